/*
 * Serializable holder of one fullConsent flag, which decodes as false when the field is missing.
 */
package com.galrerel.sevenoneads.controllers

import kotlinx.serialization.Serializable

@Serializable
data class BehaviouralTargetingConsentModel(
    val fullConsent: Boolean = false
)
