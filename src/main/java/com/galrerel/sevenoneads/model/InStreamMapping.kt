package com.galrerel.sevenoneads.model

import kotlinx.serialization.Serializable

/**
 * Data class to represent the in-stream mapping object
 */
@Serializable
data class InStreamMapping(
    val format: String? = null,
    val category: Map<String, String>? = null
)
