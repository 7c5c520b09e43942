/*
 * Turns named player events with JSON payloads into Google Analytics video events. track checks
 * consent, parses the payload into PlayerData with Gson and maps each VideoEvent to an
 * AnalyticsVideoEvent. trackVideoEvent then appends dimension and metric params and passes the
 * event, an action string and the fixed video details to the injected video logger.
 * Position-change events build up ad and content playtime and feed PercentWatchedTracker, and
 * later events read this per-instance state into their metrics, so one instance should receive one
 * video's events in order.
 */
package de.renmezo.galileo.tracker.video

import analytics2.AnalyticsEvent
import analytics2.VideoEvent as AnalyticsVideoEvent
import com.google.gson.Gson
import de.renmezo.galileo.tracker.TrackingConsent
import org.koin.core.component.KoinComponent as InjectionComponent
import org.koin.core.component.inject
import app.tracking.EventTracker
import app.player.analytics.VideoEvent
import timber.log.Timber
import tracking.events.AnalyticsEventValue
import tracking.events.TrackingParam
import app.analytics2.AnalyticsEventLogger as SendTrackingEventUseCase
import analytics3.AnalyticsEventLogger as SendVideoEventUseCase
import kotlin.math.roundToInt

/**
 * videoDetails comes from the constructor and supplies the theme, category, label, screen name and
 * ad-free flag used on every event this instance sends.
 */
class VideoEventTracker(
    private val videoDetails: AnalyticsEventValue
) : EventTracker, InjectionComponent {

    companion object {
        const val TAG = "VideoEventTracker"
        /**
         * This is the largest forward step in position that still counts as playtime; larger jumps
         * and backward moves only update the last known position.
         */
        const val POSITION_DELTA = 1
    }

    private val sendVideoEventUseCase: SendVideoEventUseCase by inject()
    private val sendTrackingEventUseCase: SendTrackingEventUseCase by inject()
    private val percentWatchedTracker = PercentWatchedTracker()

    /**
     * These totals only grow on POSITION_CHANGE; CONTENT_BEGIN resets the content total to zero.
     */
    private var currentAdPlaytime: Double = 0.0
    private var currentContentPlaytime: Double = 0.0
    /**
     * The last positions are the baseline for the next position delta; AD_COMPLETE resets
     * lastAdPosition to 0 so the next ad is measured from its start.
     */
    private var lastAdPosition: Double = 0.0
    private var lastContentPosition: Double = 0.0

    private fun addDimensionParameter(params: MutableList<TrackingParam>, key: Int, value: String) {
        params.add(TrackingParam.DimensionParam(key = key, value = value))
    }

    private fun addMetricParameter(params: MutableList<TrackingParam>, key: Int, value: Float) {
        params.add(TrackingParam.MetricParam(key = key, value = value))
    }

    /**
     * Builds the action string from the event name. For the six roll-ad names, the roll index goes
     * between the two words, so "MidrollAd Start" with rollIndex 2 gives "MidrollAd 2 Start", and
     * a missing ad gives 0. "Video %" becomes, for example, "Video 30%" using the current
     * percentage. A null name or any other name returns null.
     */
    private fun getFinalCategory(playerData: PlayerData, category: String?): String? {
        return category?.let {
            when (category) {
                "PostrollAd Completed",
                "PrerollAd Start",
                "MidrollAd Start",
                "PrerollAd Completed",
                "PostrollAd Start",
                "MidrollAd Completed" -> {
                    val split = category.split(" ")
                    val categoryWithRollName = split.getOrNull(0)
                    val categoryWithAdCompleted = split.getOrNull(1)
                    if (categoryWithRollName != null && categoryWithAdCompleted != null) {
                        "$categoryWithRollName ${playerData.ad?.rollIndex ?: 0} $categoryWithAdCompleted"
                    } else {
                        category
                    }
                }
                "Video %" -> {
                    val split = category.split(" ")
                    val categoryWithVideoKeyword = split.getOrNull(0)
                    val categoryWithPercentWatchedValue = split.getOrNull(1)
                    if (categoryWithVideoKeyword != null && categoryWithPercentWatchedValue != null) {
                        "$categoryWithVideoKeyword ${percentWatchedTracker.getPercentage()}$categoryWithPercentWatchedValue"
                    } else {
                        category
                    }
                }
                else -> null
            }
        }
    }

    /**
     * Maps the watched-percentage milestones 10 to 90 onto metric keys 49 to 57 in steps of one,
     * so 30 gives 51; any other value, including 0 or 100, gives null and no milestone metric.
     */
    private fun getMetricKeyForPercentage(): Int? {
        return when (percentWatchedTracker.getPercentage()) {
            10 -> 49
            20 -> 50
            30 -> 51
            40 -> 52
            50 -> 53
            60 -> 54
            70 -> 55
            80 -> 56
            90 -> 57
            else -> null
        }
    }

    /**
     * Configure custom dimensions of [AnalyticsVideoEvent] which will be sent to GA.
     */
    private fun setCustomDimensions(playerData: PlayerData, event: AnalyticsVideoEvent) {
        // custom dimensions - always must be set
        addDimensionParameter(
            params = event.params,
            key = 9,
            value = playerData.runtime?.adBlockerState ?: "noab"
        )
        // Each base dimension falls back to a fixed string when its payload field is absent, so
        // every event carries all five of them.
        addDimensionParameter(
            params = event.params,
            key = 14,
            value = playerData.ad?.id ?: "not set"
        )
        addDimensionParameter(
            params = event.params,
            key = 40,
            value = playerData.runtime?.lifecycleId ?: "not set"
        )
        addDimensionParameter(
            params = event.params,
            key = 48,
            value = if (playerData.runtime?.isInFullscreen == true) "fullscreen" else "embedded"
        )
        // The theme comes from the constructor details rather than the payload, so it is the same
        // on every event.
        addDimensionParameter(
            params = event.params,
            key = 19, // Theme
            value = videoDetails.theme
        )

        // Only Ad Start and Lifecycle Abort choose one extra dimension here; for other events both
        // variables stay null and the check below adds nothing.
        var customDimensionKey: Int? = null
        var customDimensionValue: String? = null

        when (event.type.eventName) {
            "Ad Start" -> {
                // add dimensions for AD start
                addDimensionParameter(
                    params = event.params,
                    key = 38,
                    value = if (playerData.runtime?.duration != null) playerData.runtime?.duration.toString() else "not set"
                )
                // Ad Start has already added key 38 with the duration's Double text, so 15.0 is
                // sent as "15.0". Key 10 takes the ad position string.
                customDimensionKey = 10
                customDimensionValue = playerData.ad?.getAdPosition() ?: "not set"
            }
            "Lifecycle Abort" -> {
                // add dimension for lifecycle abort
                customDimensionKey = 13
                // When the payload gives no abort reason, "user action" is sent as the default.
                customDimensionValue = playerData.runtime?.lifecycleAbortReason ?: "user action"
            }
            else -> {
                // no more custom dimensions
            }
        }

        // add custom dimension value if exists
        if (customDimensionKey != null && customDimensionValue != null) {
            addDimensionParameter(
                params = event.params,
                key = customDimensionKey,
                value = customDimensionValue
            )
        }
    }

    /**
     * Every metric value is rounded to a whole number and then sent as a Float, so a position of
     * 12.6 becomes 13.0. The five base metrics are added to every event, and a missing position or
     * duration counts as 0.
     */
    private fun setCustomMetrics(playerData: PlayerData, event: AnalyticsVideoEvent) {
        val position = playerData.runtime?.position ?: 0.0
        // Combined playtime is the sum of the counters built up by earlier POSITION_CHANGE events,
        // not a value read from the payload.
        val adAndContentPlaytime = currentAdPlaytime + currentContentPlaytime

        addMetricParameter(
            params = event.params,
            key = 1,
            value = position.roundToInt().toFloat()
        )

        addMetricParameter(
            params = event.params,
            key = 2,
            value = adAndContentPlaytime.roundToInt().toFloat()
        )

        addMetricParameter(
            params = event.params,
            key = 3,
            value = (playerData.runtime?.duration ?: 0.0).roundToInt().toFloat()
        )

        addMetricParameter(
            params = event.params,
            key = 14,
            value = currentContentPlaytime.roundToInt().toFloat()
        )

        addMetricParameter(
            params = event.params,
            key = 15,
            value = currentAdPlaytime.roundToInt().toFloat()
        )

        // Each event name adds at most one counter metric with value 1. For "Video %" the key
        // depends on the current percentage and may be null.
        var key: Int? = null

        when (event.type.eventName) {
            "Init" -> {
                key = 17
            }
            "Video Initial Play" -> {
                key = 18
            }
            "Lifecycle Abort" -> {
                key = 13
            }
            "Video Completed" -> {
                key = 58
            }
            "Video %" -> {
                key = getMetricKeyForPercentage()
            }
            "Ad Start" -> {
                key = 5
            }
            "Video Start" -> {
                key = 4
                // Video Start also adds key 16 with value 1 unless the video is ad-free, so it can
                // carry two counter metrics.
                if (!videoDetails.isAdFree) {
                    addMetricParameter(
                        params = event.params,
                        key = 16,
                        value = 1.0f
                    )
                }
            }
            else -> {
                // no more custom metrics
            }
        }

        // A null key, from an unmatched event name or a percentage that is not a milestone, adds
        // no counter metric.
        if (key != null) {
            addMetricParameter(
                params = event.params,
                key = key,
                value = 1.0f
            )
        }
    }

    /**
     * Dimensions are appended before metrics, and both go into event.params before logging. The
     * log call passes videoDetails.action as category and the getFinalCategory result as action,
     * which is null except for the roll-ad and percentage events.
     */
    private fun trackVideoEvent(playerData: PlayerData, event: AnalyticsVideoEvent) {
        // setup dimensions
        setCustomDimensions(playerData, event)

        // setup metrics
        setCustomMetrics(playerData, event)

        // send event
        sendVideoEventUseCase.logEvent(
            event = event,
            category = videoDetails.action,
            label = videoDetails.label,
            action = getFinalCategory(playerData, event.type.eventName),
            videoDetails = videoDetails,
            screenName = videoDetails.screenName
        )
    }

    /**
     * Consent is checked first. When Google Analytics is denied, nothing is sent and no state
     * changes, including playtime counters and positions.
     */
    override fun track(eventName: String, payloadJson: String) {
        if (TrackingConsent.isVendorDenied(TrackingConsent.Vendor.GoogleAnalytics)) {
            // Do not track GA events
            return
        }

        val playerEvent = VideoEvent.fromName(eventName)

        // Only payloads starting with "{" are parsed. Otherwise playerData is null and most
        // branches do nothing, but CONTENT_BEGIN still resets content playtime and AD_COMPLETE
        // still resets the ad position. Gson throws on malformed JSON, and that exception leaves
        // track.
        val playerData = if (payloadJson.startsWith("{")) {
            val gson = Gson()
            gson.fromJson(payloadJson, PlayerData::class.java)
        } else {
            null
        }

        when (playerEvent) {
            VideoEvent.LIFECYCLE_ABORT -> {
                if (playerData != null) {
                    trackVideoEvent(playerData, AnalyticsVideoEvent.LifecycleAbort)
                }
            }
            VideoEvent.LIFECYCLE_CREATE -> {
                // A comparison with false fails when playerData or runtime is null, so
                // content-only events need a runtime whose mediaType is not "ad"; unknown media
                // types count as content.
                if (playerData?.runtime?.isAd() == false) {
                    trackVideoEvent(playerData, AnalyticsVideoEvent.Init)
                }
            }
            VideoEvent.LIFECYCLE_START -> {
                if (playerData != null) {
                    trackVideoEvent(playerData, AnalyticsVideoEvent.VideoInitialPlay)
                }
            }
            VideoEvent.CONTENT_COMPLETE -> {
                if (playerData?.runtime?.isAd() == false) {
                    trackVideoEvent(playerData, AnalyticsVideoEvent.VideoCompleted)
                }
            }
            VideoEvent.CONTENT_BEGIN -> {
                // The reset happens before the ad check and even without a payload, so each
                // content start counts playtime from zero.
                currentContentPlaytime = 0.0
                if (playerData?.runtime?.isAd() == false) {
                    // A separate general tracking event is logged together with the VideoStart
                    // event.
                    sendTrackingEventUseCase.logEvent(AnalyticsEvent.ZC0W98)
                    trackVideoEvent(playerData, AnalyticsVideoEvent.VideoStart)
                }
            }
            VideoEvent.AD_BEGIN -> {
                // AD_BEGIN needs a runtime whose mediaType is exactly "ad".
                if (playerData?.runtime?.isAd() == true) {
                    trackVideoEvent(playerData, AnalyticsVideoEvent.AdStart)
                }
            }
            VideoEvent.AD_COMPLETE -> {
                // no event
                lastAdPosition = 0.0
            }
            // Roll start only needs a payload, while roll end also needs the runtime to report an
            // ad. rollName must be one of the three lowercase names, or the event is ignored.
            VideoEvent.AD_ROLL_START -> {
                if (playerData != null) {
                    when (playerData.ad?.rollName) {
                        "preroll" -> trackVideoEvent(playerData, AnalyticsVideoEvent.PrerollAdStart)
                        "postroll" -> trackVideoEvent(playerData, AnalyticsVideoEvent.PostrollAdStart)
                        "midroll" -> trackVideoEvent(playerData, AnalyticsVideoEvent.MidrollAdStart)
                        else -> {
                            // do nothing
                        }
                    }
                }
            }
            VideoEvent.AD_ROLL_END -> {
                if (playerData?.runtime?.isAd() == true) {
                    when (playerData.ad?.rollName) {
                        "preroll" -> trackVideoEvent(playerData, AnalyticsVideoEvent.PrerollAdCompleted)
                        "postroll" -> trackVideoEvent(playerData, AnalyticsVideoEvent.PostrollAdCompleted)
                        "midroll" -> trackVideoEvent(playerData, AnalyticsVideoEvent.MidrollAdCompleted)
                        else -> {
                            // do nothing
                        }
                    }
                }
            }
            VideoEvent.POSITION_CHANGE -> {
                if (playerData != null) {
                    val currentPosition = playerData.runtime?.position
                    val duration = playerData.runtime?.duration

                    // The update is skipped unless both position and duration are present.
                    if (currentPosition != null && duration != null) {
                        if (playerData.runtime?.isAd() == true) {
                            // For example, with lastAdPosition 4.2, a position of 5.0 adds 0.8. A
                            // jump to 30.0 adds nothing but moves the baseline to 30.0.
                            if (currentPosition - lastAdPosition > 0 && currentPosition - lastAdPosition <= POSITION_DELTA) {
                                currentAdPlaytime += currentPosition - lastAdPosition
                            }
                            lastAdPosition = currentPosition
                        } else {
                            if (currentPosition - lastContentPosition > 0 && currentPosition - lastContentPosition <= POSITION_DELTA) {
                                currentContentPlaytime += currentPosition - lastContentPosition
                            }
                            lastContentPosition = currentPosition
                            // a watched percentage needs a positive duration
                            if (duration > 0) {
                                // Progress is rounded to a whole percent, so position 37.4 of 120
                                // gives 31.17 and then 31. PercentWatchedTracker decides whether a
                                // percentage event is sent. Its stored percentage later feeds the
                                // action text and the milestone metric key.
                                percentWatchedTracker.setCurrentPercent(
                                    ((currentPosition / duration) * 100).roundToInt())
                                if (percentWatchedTracker.shouldSendEvent()) {
                                    trackVideoEvent(playerData, AnalyticsVideoEvent.VideoPercentage)
                                }
                            }
                        }
                    }
                }
            }
            VideoEvent.PAUSE -> {
                // Pause and resume are only reported for content, not during ads.
                if (playerData?.runtime?.isAd() == false) {
                    trackVideoEvent(playerData, AnalyticsVideoEvent.VideoPause)
                }
            }
            VideoEvent.RESUME -> {
                if (playerData?.runtime?.isAd() == false) {
                    trackVideoEvent(playerData, AnalyticsVideoEvent.VideoResume)
                }
            }
            VideoEvent.SEEK_START -> {
                if (playerData != null) {
                    trackVideoEvent(playerData, AnalyticsVideoEvent.VideoSeek)
                }
            }
            VideoEvent.FULLSCREEN_CHANGE -> {
                if (playerData != null) {
                    trackVideoEvent(
                        playerData,
                        if (playerData.runtime?.isInFullscreen == true) AnalyticsVideoEvent.FullscreenOn else AnalyticsVideoEvent.FullscreenOff
                    )
                }
            }
            else -> {
                // Events without a branch here are only logged locally and never reach analytics.
                Timber.tag(TAG).i("eventName not handled=$eventName")
            }
        }
    }
}
