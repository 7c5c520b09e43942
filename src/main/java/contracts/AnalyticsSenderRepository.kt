package contracts

import tracking.events.TrackingRequest

/**
 * Sends a tracking request to the providers it names.
 */
interface AnalyticsSenderRepository {
    fun trackEvent(trackingRequest: TrackingRequest)
}
