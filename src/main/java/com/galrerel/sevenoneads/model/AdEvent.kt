package com.galrerel.sevenoneads.model

import kotlinx.serialization.Serializable

/**
 * A serializable key/value pair; both fields default to null.
 */
@Serializable
data class AdEvent(val key: String? = null, val value: String? = null)
