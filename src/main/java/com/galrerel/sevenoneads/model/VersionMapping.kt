/*
 * Serializable pairing of a version string with the country mappings that belong to it.
 */
package com.galrerel.sevenoneads.model

import kotlinx.serialization.Serializable

@Serializable
data class VersionMapping(
        val version: String,
        val countries: List<CountryMapping>
)
