package analytics

import android.content.Context
import de.cellular.galileo.R
import i9.d_2
import i9.e_2
import i9.h_2
import i9.k_2
import tracking.events.TrackingParam
import timber.log.Timber

class GoogleAnalyticsSdkWrapper(context: Context) {
    /**
     * Initializers run in declaration order, so tracker must stay above defaultTracker, which is
     * built from it and the global_tracker XML config.
     */
    private val tracker: d_2 = d_2.k(context)
    private val defaultTracker: k_2 = tracker.n(R.xml.global_tracker)

    fun setUserId(value: String) {
        defaultTracker.R0(value)
    }

    fun setScreenName(value: String) {
        defaultTracker.T0(value)
    }

    fun setAnalyticsEnabled(isEnabled: Boolean) {
        tracker.o(isEnabled)
    }

    fun setDebugEnabled(isEnabled: Boolean) {
        tracker.p(isEnabled)
    }

    fun setOptOut(isOptingOut: Boolean) {
        defaultTracker.Q0(isOptingOut)
    }

    fun setCustomDimensions(dimensions: Map<String, String>) {
        defaultTracker.O0(dimensions)
    }

    /**
     * Builds the map for one event. A sessionControl of 0 and a false nonInteraction are left out
     * rather than passed on.
     */
    fun buildEventParams(eventName: String, params: List<TrackingParam>, sessionControl: Int, nonInteraction: Boolean): Map<String, String> {
        val eventBuilder = e_2()
            .i(eventName)
        if(sessionControl != 0) {
            eventBuilder.k(sessionControl)
        }
        if (nonInteraction) {
            eventBuilder.f(nonInteraction)
        }
        params.forEach {
            when(it) {
                is TrackingParam.CategoryParam -> {
                    // A blank category is skipped, not sent as an empty value.
                    if(it.value.isNotBlank()) {
                        eventBuilder.d(19, it.value)
                    }
                }
                is TrackingParam.ActionParam -> {
                    eventBuilder.h(it.value)
                }
                is TrackingParam.LabelParam -> {
                    eventBuilder.j(it.value)
                }
                is TrackingParam.DimensionParam -> {
                    eventBuilder.d(it.key, it.value)
                }
                is TrackingParam.MetricParam -> {
                    eventBuilder.e(it.key, it.value)
                }
                is TrackingParam.VideoDetailsParam -> {
                    // Writes fixed values alongside the video's own. Flags become strings, e.g.
                    // isAdFree true gives "1" and isAutoPlay false gives "Off".
                    eventBuilder.d(1, "Galileo")
                    eventBuilder.d(2, "app")
                    eventBuilder.d(3, "galileo")
                    eventBuilder.d(4, it.value.videoType)
                    eventBuilder.d(5, it.value.title)
                    eventBuilder.d(6, it.value.videoClipId)
                    eventBuilder.d(7, if (it.value.isAdFree) "1" else "0")
                    eventBuilder.d(11, it.value.playerVersion)
                    eventBuilder.d(12, "no")
                    eventBuilder.d(32, it.value.videoStyle)
                    eventBuilder.d(33, "examplechannel")
                    eventBuilder.d(42, if (it.value.isAutoPlay) "On" else "Off")
                    eventBuilder.d(60, "Galileo")
                    eventBuilder.d(85, it.value.duration.toString())
                    eventBuilder.d(109, it.value.videoOrientation)
                }
                is TrackingParam.ScreenParam -> {
                    eventBuilder.d(24, it.value)
                }
            }
        }
        return eventBuilder.a()
    }

    fun buildCustomMap(params: List<TrackingParam>): Map<String, String> {
        val eventBuilder = h_2()
        // Only dimension and metric params are used; any other kind is ignored.
        params.forEach {
            when(it) {
                is TrackingParam.DimensionParam -> {
                    eventBuilder.d(it.key, it.value)
                }
                is TrackingParam.MetricParam -> {
                    eventBuilder.e(it.key, it.value)
                }
            }
        }
        return eventBuilder.a()
    }

    fun getClientId(): String {
        return try {
            // Never throws: a null value or any exception yields an empty string, and the
            // exception is logged first.
            defaultTracker.N0("&cid") ?: ""
        } catch (e: Exception) {
            Timber.tag("GoogleAnalyticsSdkWrapper").e(e)
            ""
        }
    }

    fun parseUrlParams(url: String): Map<String, String> {
        val hitStringBuilder = h_2().c(url)
        return hitStringBuilder.a()
    }
}
