package com.galrerel.sevenoneads.controllers

import kotlinx.serialization.Serializable

/**
 * Answer of the consent query for a TCF consent string.
 */
@Serializable
data class ConsentModel(
    val personalisedAds: Boolean = false,
    val behaviouralTargeting: BehaviouralTargetingConsentModel = BehaviouralTargetingConsentModel(),
    val tracking: TrackingConsentModel = TrackingConsentModel(),
    val consentProvided: Boolean = true
)
