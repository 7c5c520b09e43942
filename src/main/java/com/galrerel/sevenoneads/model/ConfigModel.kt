/*
 * Configuration decoded via kotlinx.serialization, with headerBidding kept as an untyped
 * JsonElement.
 */
package com.galrerel.sevenoneads.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Each property defaults to null, so input missing any key still decodes and leaves that property
 * null.
 */
@Serializable
data class ConfigModel(
    val appName: String? = null,
    val platform: String? = null,
    val logLevels: Array<String>? = null,
    val displayAd: DisplayAdModel? = null,
    val videoAd: InStreamConfig? = null,
    val nuggAd: NuggAdConfigModel? = null,
    val headerBidding: JsonElement? = null,
    val customKeyMapping: Array<CustomMapping>? = null
)
