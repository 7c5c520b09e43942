package com.galrerel.sevenoneads.controllers

import kotlinx.serialization.Serializable

/**
 * Tracking-Consent Model class.
 *
 */
@Serializable
data class TrackingConsentModel (
    val fullConsent: Boolean = false
)
