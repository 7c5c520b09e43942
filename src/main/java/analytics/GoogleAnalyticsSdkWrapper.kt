/*
 * Wraps the Google Analytics SDK: construction fetches the shared GoogleAnalytics instance and
 * creates one tracker from the global_tracker XML config, and every method then reads or writes
 * one of those two objects. App-wide switches (opt-out, dry run) go to the shared instance, while
 * client ID, screen name, IP anonymization and sent hits go to the tracker. The build and parse
 * methods only assemble hit maps from HitBuilders and send nothing. setCustomDimensions sends
 * whatever map it is given through the tracker.
 */
package analytics

import android.content.Context
import de.cellular.galileo.R
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import tracking.events.TrackingParam
import timber.log.Timber

class GoogleAnalyticsSdkWrapper(context: Context) {
    /**
     * Holds app-wide settings, while per-hit fields go to defaultTracker, which is created from
     * this instance and so must be initialized after it.
     */
    private val tracker: GoogleAnalytics = GoogleAnalytics.getInstance(context)
    private val defaultTracker: Tracker = tracker.newTracker(R.xml.global_tracker)

    fun setUserId(value: String) {
        defaultTracker.setClientId(value)
    }

    fun setScreenName(value: String) {
        defaultTracker.setScreenName(value)
    }

    fun setAnalyticsOptOut(isOptedOut: Boolean) {
        tracker.setAppOptOut(isOptedOut)
    }

    fun setDebugEnabled(isEnabled: Boolean) {
        tracker.setDryRun(isEnabled)
    }

    fun setOptOut(isOptingOut: Boolean) {
        defaultTracker.setAnonymizeIp(isOptingOut)
    }

    fun setCustomDimensions(dimensions: Map<String, String>) {
        defaultTracker.send(dimensions)
    }

    /**
     * Builds an event hit map with eventName as its category. A zero sessionControl leaves the
     * event value unset, so 5 yields value 5 but 0 yields none, and nonInteraction is only written
     * when true. Params apply in list order, so a later param writing the same field or index
     * replaces an earlier one.
     */
    fun buildEventParams(eventName: String, params: List<TrackingParam>, sessionControl: Int, nonInteraction: Boolean): Map<String, String> {
        val eventBuilder = HitBuilders.EventBuilder()
            .setCategory(eventName)
        if(sessionControl != 0) {
            eventBuilder.setValue(sessionControl.toLong())
        }
        if (nonInteraction) {
            eventBuilder.setNonInteraction(nonInteraction)
        }
        params.forEach {
            when(it) {
                is TrackingParam.CategoryParam -> {
                    // Blank category values are skipped, so the index stays unset rather than
                    // empty.
                    if(it.value.isNotBlank()) {
                        eventBuilder.setCustomDimension(19, it.value)
                    }
                }
                is TrackingParam.ActionParam -> {
                    eventBuilder.setAction(it.value)
                }
                is TrackingParam.LabelParam -> {
                    eventBuilder.setLabel(it.value)
                }
                is TrackingParam.DimensionParam -> {
                    eventBuilder.setCustomDimension(it.key, it.value)
                }
                is TrackingParam.MetricParam -> {
                    eventBuilder.setCustomMetric(it.key, it.value)
                }
                is TrackingParam.VideoDetailsParam -> {
                    // Writes fixed values and video fields in one go: the flags become "1"/"0" and
                    // "On"/"Off", and duration is written as its toString text.
                    eventBuilder.setCustomDimension(1, "Galileo")
                    eventBuilder.setCustomDimension(2, "app")
                    eventBuilder.setCustomDimension(3, "galileo")
                    eventBuilder.setCustomDimension(4, it.value.videoType)
                    eventBuilder.setCustomDimension(5, it.value.title)
                    eventBuilder.setCustomDimension(6, it.value.videoClipId)
                    eventBuilder.setCustomDimension(7, if (it.value.isAdFree) "1" else "0")
                    eventBuilder.setCustomDimension(11, it.value.playerVersion)
                    eventBuilder.setCustomDimension(12, "no")
                    eventBuilder.setCustomDimension(32, it.value.videoStyle)
                    eventBuilder.setCustomDimension(33, "examplechannel")
                    eventBuilder.setCustomDimension(42, if (it.value.isAutoPlay) "On" else "Off")
                    eventBuilder.setCustomDimension(60, "Galileo")
                    eventBuilder.setCustomDimension(85, it.value.duration.toString())
                    eventBuilder.setCustomDimension(109, it.value.videoOrientation)
                }
                is TrackingParam.ScreenParam -> {
                    eventBuilder.setCustomDimension(24, it.value)
                }
            }
        }
        return eventBuilder.build()
    }

    /**
     * Builds a screen-view hit map from dimension and metric params only, and ignores every other
     * param type.
     */
    fun buildCustomMap(params: List<TrackingParam>): Map<String, String> {
        val eventBuilder = HitBuilders.ScreenViewBuilder()
        params.forEach {
            when(it) {
                is TrackingParam.DimensionParam -> {
                    eventBuilder.setCustomDimension(it.key, it.value)
                }
                is TrackingParam.MetricParam -> {
                    eventBuilder.setCustomMetric(it.key, it.value)
                }
                else -> Unit
            }
        }
        return eventBuilder.build()
    }

    fun getClientId(): String {
        return try {
            // Reads the client ID field. A missing value or any thrown exception yields an empty
            // string, and the exception is logged.
            defaultTracker.get("&cid") ?: ""
        } catch (e: Exception) {
            Timber.tag("GoogleAnalyticsSdkWrapper").e(e)
            ""
        }
    }

    fun parseUrlParams(url: String): Map<String, String> {
        val hitStringBuilder = HitBuilders.ScreenViewBuilder().setCampaignParamsFromUrl(url)
        return hitStringBuilder.build()
    }
}
