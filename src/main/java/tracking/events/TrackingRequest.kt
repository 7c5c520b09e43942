package tracking.events

interface TrackingRequest {
    val type: TrackingType
    val params: List<TrackingParam>
    val events: List<TrackingProvider>


    /**
     * Event, ScreenView and Video names default to empty; only Campaign takes a null url.
     */
    sealed class TrackingType {

        data class Event(val eventName: String = "") : TrackingType()

        data class ScreenView(val screenName: String = "") : TrackingType()

        data class Campaign(val url: String?) : TrackingType()

        data class Video(val eventName: String = "") : TrackingType()

    }
}
