/*
 * Forwards a fixed set of player analytics events to a remote feedback endpoint as GET query
 * parameters. track drops unknown or untracked event names and parses the JSON payload into a map.
 * A background coroutine then flattens the runtime, content and ad sections, together with device
 * details, into a string map and sends it through the shared Retrofit API. Send failures are only
 * logged and never rethrown. The API object lives in the companion object, so every instance
 * shares it, and it is built on the first send.
 */
package app.tracking2

import android.content.Context
import app.log.DeviceUtils
import app.util2.Logger2
import app.network.HttpClientProvider
import app.oasis.json.JsonUtils
import app.player.analytics.VideoEvent
import okhttp3.ResponseBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url
import java.util.Locale

class EventTracker(
    private val context: Context,
    private val baseUrl: String,
    private val clientName: String?
) : app.tracking.EventTracker {
    override fun track(eventName: String, payloadJson: String) {
        // Unknown names and events outside trackableEvents are dropped here, before any parsing.
        val videoEvent = VideoEvent.fromName(eventName) ?: return
        if (!isTrackable(videoEvent)) return
        // Parsed into a raw Map, Gson turns JSON numbers into Double, which is why position is
        // cast to Double below. This parse runs on the caller's thread, outside the coroutine's
        // try.
        val payload = JsonUtils.getGson().fromJson(payloadJson, Map::class.java) as Map<String, Any?>
        // GlobalScope ties the send to no lifecycle, so track returns at once and the request may
        // outlive the caller.
        GlobalScope.launch(Dispatchers.IO) {
            val requestMap = buildPayload(videoEvent, payload)
            // The @Url value replaces Retrofit's base URL for this request, and a relative value
            // resolves against that base.
            val call = api.sendEvent(baseUrl, requestMap)
            try {
                val response = call.execute()
                Logger2.log("Tracking event sent, response code: ${response.code()} ${response.message()}")
            } catch (throwable: Throwable) {
                // Cancelled calls are not reported as errors.
                if (!call.isCanceled) {
                    Logger2.error(throwable, "Tracking event send failed")
                }
            }
            // Logged whether or not the send succeeded.
            Logger2.log("sendTrackingEvent($baseUrl, $requestMap)")
        }
    }

    private fun isTrackable(videoEvent: VideoEvent): Boolean {
        // The set is rebuilt on each call before the membership check.
        return trackableEvents().contains(videoEvent)
    }

    // The events the player feedback service receives
    private fun trackableEvents() = setOf(
        VideoEvent.LIFECYCLE_CREATE, VideoEvent.LIFECYCLE_START, VideoEvent.LIFECYCLE_END, VideoEvent.LIFECYCLE_ABORT,
        VideoEvent.CONTENT_BEGIN, VideoEvent.CONTENT_COMPLETE, VideoEvent.PAUSE, VideoEvent.POSITION_SEEK, VideoEvent.ERROR,
        VideoEvent.AD_ROLL_START, VideoEvent.AD_ROLL_END, VideoEvent.AD_BEGIN, VideoEvent.AD_COMPLETE, VideoEvent.AD_OMIT
    )

    /**
     * Every value is sent as a string. A key that is absent or null in the payload is left out
     * rather than sent empty.
     */
    private suspend fun buildPayload(videoEvent: VideoEvent, payload: Map<String, Any?>): Map<String, String> {
        return mutableMapOf<String, String>().apply {
            put("eventName", videoEvent.label)
            // clientName is omitted when it was constructed as null.
            clientName?.also { put("clientName", it) }
            put("technologyType", "oasis-android")
            put("deviceModel", DeviceUtils.describeDevice(context))
            put("deviceOsVersion", DeviceUtils.getOsVersion())
            put("playerVersion", DeviceUtils.getLibraryVersion())
            // If a section is missing or is not a map, the whole section is skipped.
            val runtimePayload = payload["runtime"] as? Map<String, Any>
            if (runtimePayload != null) {
                // position is formatted with two decimals under Locale.US so the separator is
                // always a dot (12.3456 becomes "12.35"). isInFullscreen is sent as the literal
                // "true" or "false".
                runtimePayload["lifecycleId"]?.toString()?.also { put("lifecycleId", it) }
                runtimePayload["contentDeliveryNetwork"]?.toString()?.also { put("contentDeliveryNetwork", it) }
                runtimePayload["lifecycleAbortReason"]?.toString()?.also { put("lifecycleAbortReason", it) }
                (runtimePayload["position"] as? Double)?.also { put("position", "%.2f".format(Locale.US, it)) }
                (runtimePayload["isInFullscreen"] as? Boolean)?.also { put("isInFullscreen", if (it) "true" else "false") }
                // errorCode is sent under the key "error".
                runtimePayload["errorCode"]?.also { put("error", it.toString()) }
            }
            val contentPayload = payload["content"] as? Map<String, Any>
            if (contentPayload != null) {
                // The content id is sent twice, once as "id" and once as "contentId".
                contentPayload["id"]?.toString()?.also {
                    put("id", it)
                    put("contentId", it)
                }
                contentPayload["contentType"]?.toString()?.also { put("contentType", it) }
                contentPayload["vasLifecycleId"]?.toString()?.also { put("vasLifecycleId", it) }
            }
            val adPayload = payload["ad"] as? Map<String, Any>
            if (adPayload != null) {
                // Ad fields get an "ad" prefix, and vmapUrl is sent as "adURL".
                adPayload["id"]?.toString()?.also { put("adId", it) }
                adPayload["vmapUrl"]?.toString()?.also { put("adURL", it) }
                adPayload["positionIndex"]?.toString()?.also { put("adPositionIndex", it) }
                adPayload["rollName"]?.toString()?.also { put("adRollName", it) }
            }
        }
    }

    companion object {

        /**
         * Kotlin's default lazy is synchronized, so one instance is built per process even if
         * several sends start at once.
         */
        private val api: TrackingApi by lazy {
            Retrofit.Builder()
                .client(HttpClientProvider.client)
                .baseUrl("https://player-feedback.example/pf/")
                .build()
                .create(TrackingApi::class.java)
        }
    }

    interface TrackingApi {
        @GET
        fun sendEvent(
            @Url url: String,
            @QueryMap requestMap: Map<String, String>
        ): Call<ResponseBody>
    }
}
