/*
 * Defines one campaign tracking request listing GOOGLE_ANALYTICS, whose type defaults to a
 * CampaignType created with null.
 */
package analytics2

import tracking.events.TrackingParam
import tracking.events.TrackingProvider
import tracking.events.TrackingRequest
import tracking.events.TrackingRequest.TrackingType

/**
 * Unlike the other event enums, params is an immutable empty list; type is a var that can replace
 * the default.
 */
enum class CampaignEvent (
        override var type: TrackingType = TrackingType.CampaignType(null),
        private val description: String,
        private val providers: List<TrackingProvider>,
        private val triggers: List<TrackingParam> = emptyList()) : TrackingRequest {

    TrackCampaign(
            description = "Track notification campaigns",
            providers = listOf(TrackingProvider.GOOGLE_ANALYTICS));


    override val events: List<TrackingProvider>
        get() = providers

    override val params: List<TrackingParam>
        get() = triggers
}
