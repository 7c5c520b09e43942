package analytics.screen

import contracts.AnalyticsSenderRepository
import analytics2.ScreenEvent
import tracking.events.TrackingParam
import tracking.events.TrackingRequest

class SecondaryScreenTracker(private val analyticsSenderRepository: AnalyticsSenderRepository) {

    /**
     * Sends a SecondaryScreenView event to tracking provider
     *
     * @param screenName Name of the screen to be sent
     * @param isRegular Flag indicating if the event is a regular screen event
     */
    fun sendSecondaryScreenView(screenName: String, isRegular: Boolean = false) {
        // Unlike the primary view, this sends no category or label, only the regular flag.
        val screenViewEvent = ScreenEvent.SecondaryScreenView.apply {
            this.type = TrackingRequest.TrackingType.ScreenViewType(screenName = screenName)
            // Dimension 25 is "1" for regular screens and "0" otherwise.
            this.params.add(TrackingParam.DimensionParam(
                key = 25,
                value = if (isRegular) "1" else "0"
            ))
        }

        analyticsSenderRepository.trackEvent(screenViewEvent)
    }
}
