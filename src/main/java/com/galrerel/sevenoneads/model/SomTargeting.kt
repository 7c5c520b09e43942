/*
 * Describes targeting data decoded by kotlinx.serialization, with one nested string array per ad
 * format plus an events map keyed by string.
 */
package com.galrerel.sevenoneads.model

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so input that omits a key still decodes.
 */
@Serializable
data class SomTargeting(
    val banner: Array<Array<String>>? = null,
    val performanceBanner: Array<Array<String>>? = null,
    val rectangle: Array<Array<String>>? = null,
    val performanceRectangle: Array<Array<String>>? = null,
    val interstitial: Array<Array<String>>? = null,
    val sponsor: Array<Array<String>>? = null,
    val billboard: Array<Array<String>>? = null,
    val tabletBanner: Array<Array<String>>? = null,
    val tabletBillboard: Array<Array<String>>? = null,
    val events: Map<String, AdEvent>? = null
)
