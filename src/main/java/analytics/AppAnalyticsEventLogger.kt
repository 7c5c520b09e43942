package analytics

import analytics2.AnalyticsEvent
import app.analytics2.AnalyticsEventLogger

/**
 * Logs an event with the page it leads to, the hook that triggered it and the screen of the call to action.
 */
class AppAnalyticsEventLogger(private val logger: AnalyticsEventLogger) {
    fun log(event: AnalyticsEvent, page: String? = null, hook: String? = null, cta: String? = null) =
        logger.logEvent(event, page, hook, action = cta)
}
