/*
 * Serializable wrapper that nests an optional FrequencyCapping, which is null when omitted.
 */
package com.galrerel.sevenoneads.model

import kotlinx.serialization.Serializable

@Serializable
data class FrequencyMapping(
    val preAndInterstitial: FrequencyCapping? = null,
)
