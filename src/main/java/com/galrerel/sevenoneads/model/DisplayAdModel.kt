/*
 * Holds serializable display-ad settings; every field has a default, so decoding does not require
 * any of them in the input.
 */
package com.galrerel.sevenoneads.model

import kotlinx.serialization.Serializable

@Serializable
data class DisplayAdModel(
        val mapping: List<AdUnitMapping>? = null,
        val target: SomTargeting? = null,
        val frequency: FrequencyMapping? = null,
        val adExclusions: Array<String>? = null,
        val adReload: Long? = null,
        var criteoEnabled: Boolean = false
)
