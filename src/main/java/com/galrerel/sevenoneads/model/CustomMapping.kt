/*
 * Holds one serializable string key/value pair; decoding fails if either field is missing.
 */
package com.galrerel.sevenoneads.model

import kotlinx.serialization.Serializable

@Serializable
data class CustomMapping(
        val key: String,
        val value: String
)
