/*
 * Turns a VideoEvent into a video tracking request and hands it to the sender repository. It
 * retags the event's type, appends action, category, label and screen-name params, and turns each
 * missing value into "not set". Video details are added only when given.
 */
package analytics3

import contracts.AnalyticsSenderRepository
import analytics2.VideoEvent
import tracking.events.AnalyticsEventValue
import tracking.events.TrackingParam
import tracking.events.TrackingRequest.TrackingType

class AnalyticsEventLogger(private val analyticsSenderRepository : AnalyticsSenderRepository)  {

    fun logEvent(event : VideoEvent, action : String? = null, label : String? = null,
                 category : String? = null, videoDetails : AnalyticsEventValue? = null,
                 screenName : String? = null) {
        event.type = TrackingType.VideoType(event.type.eventName);
        event.params.add(TrackingParam.ActionParam( action ?: "not set"));
        event.params.add(TrackingParam.CategoryParam(category ?: "not set"))
        event.params.add(TrackingParam.LabelParam(label ?: "not set"));
        // The screen name goes into dimension slot 24.
        event.params.add(TrackingParam.DimensionParam(24, screenName ?: "not set"))

        if (videoDetails != null) {
            event.also { it.params.add(TrackingParam.VideoDetailsParam(videoDetails)) }
        }

        analyticsSenderRepository.trackEvent(event);
    }

}
