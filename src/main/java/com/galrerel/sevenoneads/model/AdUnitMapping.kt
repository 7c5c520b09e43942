/*
 * Serializable pair of page and adUnitId map; fields absent when decoding default to null.
 */
package com.galrerel.sevenoneads.model

import kotlinx.serialization.Serializable

@Serializable
data class AdUnitMapping(
    val page: String? = null,
    val adUnitId: Map<String, String>? = null
)
