/*
 * Serializable holder of a single fullConsent flag; an absent field deserializes to false.
 */
package com.galrerel.sevenoneads.controllers

import kotlinx.serialization.Serializable

@Serializable
data class BiddingConsentModel(
    val fullConsent: Boolean = false
)
