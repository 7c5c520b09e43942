/*
 * Holds configuration decoded with kotlinx.serialization; the fallback targets and mapping stay
 * raw JsonElement trees, so their shape is not checked when decoding.
 */
package com.galrerel.sevenoneads.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class NuggAdConfigModel (
    val networkId : String,
    val appId: String,
    val domain: String,
    val delimiter: String,
    val fallbackTarget: List<JsonElement>,
    val mapping: JsonElement,
    val somqueryBaseUrl: String
)
