/*
 * Adds four tracking parameters to an analytics event and forwards it to the sender repository.
 * The event object is changed in place, so the caller's instance ends up with the new type and the
 * extra params.
 */
package app.analytics2

import contracts.AnalyticsSenderRepository
import analytics2.AnalyticsEvent
import tracking.events.TrackingRequest.TrackingType
import tracking.events.TrackingParam.ActionParam
import tracking.events.TrackingParam.CategoryParam
import tracking.events.TrackingParam.DimensionParam
import tracking.events.TrackingParam.LabelParam

class AnalyticsEventLogger(private val analyticsSenderRepository: AnalyticsSenderRepository) {

    // logs an event from AnalyticsEvent objects
    fun logEvent(event: AnalyticsEvent, name: String? = null, category: String? = null, value: String? = null, action: String? = null) {
        event.type = TrackingType.EventType(event.type.eventName)
        // Any argument that is absent is sent as the literal "not set" rather than being left out.
        event.params.add(ActionParam(name ?: "not set"))
        event.params.add(CategoryParam(value ?: "not set"))
        event.params.add(LabelParam(category ?: "not set"))
        event.params.add(DimensionParam(24, action ?: "not set"))
        analyticsSenderRepository.trackEvent(event)
    }
}
