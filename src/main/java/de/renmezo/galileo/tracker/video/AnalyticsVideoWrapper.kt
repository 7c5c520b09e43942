/*
 * Builds the tracking values for one video play from a topic teaser, a plain video or both. The
 * init block computes every stored field once, and a custom topic always takes precedence over the
 * video. isAutoPlay, playerVersion, action and videoOrientation are getters that are recomputed on
 * each read.
 */
package de.renmezo.galileo.tracker.video

import androidx.annotation.Keep
import de.renmezo.galileo.service.models.wordpress.CustomTopic
import de.renmezo.galileo.service.models.wordpress.Video
import de.renmezo.galileo.service.models.wordpress.VideoRatio
import de.renmezo.galileo.tracker.TrackingScreen
import de.renmezo.galileo.tracker.VideoStyle
import tracking.events.AnalyticsEventValue

@Keep
class AnalyticsVideoWrapper(
    video: Video?,
    customTopic: CustomTopic?,
    teaserOnly: Boolean,
    screenName: TrackingScreen? = null,
    val videoStyleEnum: VideoStyle
) : AnalyticsEventValue {
    companion object {
        const val VIDEO_ORIENTATION_FALLBACK = "horizontal 16:9"
        const val VIDEO_ORIENTATION_HORIZONTAL_PREFIX = "horizontal "
        const val VIDEO_ORIENTATION_VERTICAL_PREFIX = "vertical "
    }

    override val theme: String
    override val title: String
    override val duration: Int
    override val isAutoPlay: Boolean
        get() = true
    override val videoClipId: String
    override val screenName: String
    override val videoType: String
    override val isAdFree: Boolean
    override val playerVersion: String
        get() = "14.1.2"
    override val videoStyle: String = videoStyleEnum.value
    override val label: String
    override val action: String
        get() = "${videoType}_galileo"
    /**
     * "9:16" gives "vertical 9:16" and "16:9" gives "horizontal 16:9". A missing or empty ratio
     * gives the fallback, and a non-numeric part such as "a:b" gives an empty string.
     */
    override val videoOrientation: String?
        get() = run {
            if (ratioString.isNullOrEmpty())
                VIDEO_ORIENTATION_FALLBACK
            else {
                ratioString.split(":").let { ratioList ->
                    try {
                        if (ratioList.first().toInt() < ratioList.last().toInt())
                            "$VIDEO_ORIENTATION_VERTICAL_PREFIX${ratioString}"
                        else
                            "$VIDEO_ORIENTATION_HORIZONTAL_PREFIX${ratioString}"
                    } catch (e: Exception) {
                        ""
                    }
                }
            }
        }

    private val ratioString: String?

    init {
        title = customTopic?.title ?: video?.title ?: ""
        // With a custom topic this branch always yields a string, so the video's clip id is never
        // used, even when the topic has no related video.
        videoClipId = customTopic?.run {
            relatedVideo?.clipIds?.main?.toString() ?: ""
        } ?: video?.run {
            "$clipId"
        } ?: ""
        duration = customTopic?.run {
            relatedVideo?.duration ?: 0
        } ?: video?.videoDuration ?: 0
        videoType = video?.contentType ?: "short"
        // An explicit screen wins. Otherwise a teaser-only topic reports Home and a full topic
        // reports the topics page.
        this.screenName = screenName?.label ?: customTopic?.run {
            if (teaserOnly) {
                TrackingScreen.HOME.label
            } else {
                TrackingScreen.TOPIC_DETAIL.label
            }
        } ?: video?.run {
            TrackingScreen.VIDEO_DETAIL.label
        } ?: ""

        theme = customTopic?.run {
            category ?: "not set"
        } ?: video?.run {
            "Mediathek"
        } ?: "not set"

        // 16:9 topic videos are ad free only up to 90 seconds, other ratios always
        isAdFree =
            customTopic?.run {
                // Topic durations are compared to 90 directly, while a plain video's videoDuration
                // is divided by 1000 first, so 95000 becomes 95 and is not ad free. With neither
                // source the value is true.
                if (VideoRatio.fromString(relatedVideo?.ratio ?: "") == VideoRatio.SIXTEEN_TO_NINE) {
                    (relatedVideo?.duration ?: 0) <= 90
                } else {
                    true
                }
            }
                ?: video?.run { videoDuration / 1000 <= 90 } ?: true

        ratioString = customTopic?.relatedVideo?.ratio ?: video?.ratio
        // Example: type "short", title "Ocean" and clip id "42" make the label end in
        // short/Ocean_42.
        label = "www.videoportal.example/app/portal/${videoType}/${title}_${videoClipId}"
    }
}
