package analytics.screen

import contracts.AnalyticsSenderRepository
import analytics2.ScreenEvent
import tracking.events.TrackingParam
import tracking.events.TrackingRequest

class PrimaryScreenTracker(private val analyticsSenderRepository: AnalyticsSenderRepository) {

    companion object Defaults {}

    /**
     * Sends a PrimaryScreenView event to tracking provider
     *
     * @param eventName Name of the event to be sent
     * @param category Category of the event to be sent
     * @param label Label of the event to be sent
     * @param isRegular Flag indicating if the event is a regular screen event
     */
    fun sendPrimaryScreenView(
        eventName: String,
        category: String? = null,
        label: String? = null,
        isRegular: Boolean = false,
    ) {
        // The three params are appended to PrimaryScreenView's params on every call.
        val screenViewEvent = ScreenEvent.PrimaryScreenView.apply {
            type = TrackingRequest.TrackingType.ScreenViewType(screenName = eventName)
            // A null category is sent as "not set" and an empty one as "home"; any other value
            // passes through.
            params.add(
                TrackingParam.CategoryParam(
                    value = category?.ifEmpty { "home" } ?: "not set"
                )
            )
            // Dimension 25 carries isRegular as "1" or "0".
            params.add(TrackingParam.DimensionParam(
                key = 25,
                value = if (isRegular) "1" else "0"
            ))
            // Dimension 24 falls back to eventName when no label is given.
            params.add(
                TrackingParam.DimensionParam(
                    key = 24,
                    value = label ?: eventName
                )
            )
        }

        analyticsSenderRepository.trackEvent(screenViewEvent)
    }
}
