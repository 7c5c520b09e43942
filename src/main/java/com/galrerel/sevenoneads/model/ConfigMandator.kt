/*
 * Serializable record of mandateId and platform with VersionMapping entries; every field is
 * required when decoding.
 */
package com.galrerel.sevenoneads.model

import kotlinx.serialization.Serializable

@Serializable
data class ConfigMandator(
    val mandateId: String,
    val platform: String,
    val versions: List<VersionMapping>
)
