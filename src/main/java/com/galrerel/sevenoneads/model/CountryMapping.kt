/*
 * Pairs a country code with a config URL, and both keys are required when decoding.
 */
package com.galrerel.sevenoneads.model

import kotlinx.serialization.Serializable

@Serializable
data class CountryMapping(
    val countryCode: String, val configUrl: String
)
