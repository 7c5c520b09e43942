package tracking.events

interface TrackingRequest {
    val type: TrackingType
    val params: List<TrackingParam>
    val events: List<TrackingProvider>


    /**
     * EventType, ScreenViewType and VideoType names default to empty; only CampaignType takes a null url.
     */
    sealed class TrackingType {

        data class EventType(val eventName: String = "") : TrackingType()

        data class ScreenViewType(val screenName: String = "") : TrackingType()

        data class CampaignType(val url: String?) : TrackingType()

        data class VideoType(val eventName: String = "") : TrackingType()

    }
}
