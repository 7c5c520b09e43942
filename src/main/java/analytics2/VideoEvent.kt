/*
 * Enumerates the video and video-ad tracking requests, each built from a label wrapped as a video
 * tracking type, a human-readable description and the providers it goes to. Every constant here
 * targets Google Analytics only. Because enum constants are singletons, both the replaceable type
 * and the params list belong to one shared instance per event, so changes made through one caller
 * are seen by every later caller.
 */
package analytics2

import tracking.events.TrackingParam
import tracking.events.TrackingProvider
import tracking.events.TrackingRequest
import tracking.events.TrackingRequest.TrackingType

/**
 * The actions default is evaluated per constructor call, so each constant gets its own empty list
 * rather than sharing one.
 */
enum class VideoEvent(
    type: TrackingType.VideoType,
    description: String,
    private val providers: List<TrackingProvider>,
    private val actions: MutableList<TrackingParam> = mutableListOf()
) : TrackingRequest {

    /**
     * Every constant follows the same shape of label, description and provider list, so adding an
     * event means adding one more constant with those three values.
     */
    AdClick(
        TrackingType.VideoType("Ad Click"),
        "TBA",
        listOf(TrackingProvider.GOOGLE_ANALYTICS)
    ),
    AdImpression(
        TrackingType.VideoType("Ad Impression"),
        "TBA",
        listOf(TrackingProvider.GOOGLE_ANALYTICS)
    ),

    AdStart(
        TrackingType.VideoType("Ad Start"),
        "TBA",
        listOf(TrackingProvider.GOOGLE_ANALYTICS)
    ),

    FullscreenOn(
        TrackingType.VideoType("Fullscreen On"),
        "TBA",
        listOf(TrackingProvider.GOOGLE_ANALYTICS)
    ),

    FullscreenOff(
        TrackingType.VideoType("Fullscreen Off"),
        "TBA",
        listOf(TrackingProvider.GOOGLE_ANALYTICS)
    ),

    Init(
        TrackingType.VideoType("Init"),
        "Fired for autoplay on and off, Full lifecycle with INIT is started if video is restarted.",
        listOf(TrackingProvider.GOOGLE_ANALYTICS)
    ),

    LifecycleAbort(
        TrackingType.VideoType("Lifecycle Abort"),
        "TBA",
        listOf(TrackingProvider.GOOGLE_ANALYTICS)
    ),

    MidrollAdStart(
        TrackingType.VideoType("MidrollAd Start"),
        "TBA",
        listOf(TrackingProvider.GOOGLE_ANALYTICS)
    ),

    MidrollAdCompleted(
        TrackingType.VideoType("MidrollAd Completed"),
        "TBA",
        listOf(TrackingProvider.GOOGLE_ANALYTICS)
    ),

    PostrollAdStart(
        TrackingType.VideoType("PostrollAd Start"),
        "TBA",
        listOf(TrackingProvider.GOOGLE_ANALYTICS)
    ),

    PostrollAdCompleted(
        TrackingType.VideoType("PostrollAd Completed"),
        "TBA",
        listOf(TrackingProvider.GOOGLE_ANALYTICS)
    ),

    PrerollAdStart(
        TrackingType.VideoType("PrerollAd Start"),
        "TBA",
        listOf(TrackingProvider.GOOGLE_ANALYTICS)
    ),

    PrerollAdCompleted(
        TrackingType.VideoType("PrerollAd Completed"),
        "TBA",
        listOf(TrackingProvider.GOOGLE_ANALYTICS)
    ),

    VideoCompleted(
        TrackingType.VideoType("Video Completed"),
        "100% of Content Clip viewed = Completion",
        listOf(TrackingProvider.GOOGLE_ANALYTICS)
    ),

    VideoInitialPlay(
        TrackingType.VideoType("Video Initial Play"),
        "TBA",
        listOf(TrackingProvider.GOOGLE_ANALYTICS)
    ),

    VideoStart(
        TrackingType.VideoType("Video Start"),
        "Is triggered only once per video lifecycle.",
        listOf(TrackingProvider.GOOGLE_ANALYTICS)
    ),

    /**
     * One constant covers every percentage step, so the type alone cannot tell 10% from 90%; any
     * such detail has to travel in params.
     */
    VideoPercentage(
        TrackingType.VideoType("Video %"),
        "Position Change (send at least in 1 sec intervals)" +
                "Set only in content video" +
                "XX Percent of Video Played. " +
                "Video Position Update events should be set in deciles (10%, 20%, etc...) for all clips",
        listOf(TrackingProvider.GOOGLE_ANALYTICS)
    ),

    VideoPause(
        TrackingType.VideoType("Video Pause"),
        "TBA",
        listOf(TrackingProvider.GOOGLE_ANALYTICS)
    ),

    VideoResume(
        TrackingType.VideoType("Video Resume"),
        "Current video in pause is reactivated.\u00a0",
        listOf(TrackingProvider.GOOGLE_ANALYTICS)
    ),

    VideoSeek(
        TrackingType.VideoType("Video Seek"),
        "Video Seek Mode - Start",
        listOf(TrackingProvider.GOOGLE_ANALYTICS)
    );


    /**
     * A var, so it can be replaced. Because the constant is a singleton, a replacement stays in
     * place for every later read.
     */
    override var type: TrackingType.VideoType = type

    /**
     * Returns the live mutable list itself, so anything a caller adds stays on the shared constant
     * for every later request of this event.
     */
    override val params get() = actions
    /**
     * The interface's events maps to the provider list, so each constant reports Google Analytics
     * as its only target.
     */
    override val events get() = providers
}
