/*
 * Connects the player's ad viewability events to Open Measurement ad sessions. Construction
 * activates the OM SDK (at most once per process while it succeeds) and starts downloading the OM
 * JavaScript in the background. Each `track` call launches a main-thread coroutine that parses the
 * payload. If no session exists yet, it waits for the script, starts a session and replays the
 * work queued for it, such as ad view registration. A session ends on completion, error or
 * `destroy`, and the next tracked event starts a new one.
 */
package de.renmezo.oasisplayer.tracking.om

import android.content.Context
import android.view.View

import com.iab.omid.library.sevenonemediade.Omid
import com.iab.omid.library.sevenonemediade.adsession.AdEvents
import com.iab.omid.library.sevenonemediade.adsession.AdSession
import com.iab.omid.library.sevenonemediade.adsession.AdSessionConfiguration
import com.iab.omid.library.sevenonemediade.adsession.AdSessionContext
import com.iab.omid.library.sevenonemediade.adsession.ErrorType
import com.iab.omid.library.sevenonemediade.adsession.Owner
import com.iab.omid.library.sevenonemediade.adsession.Partner
import com.iab.omid.library.sevenonemediade.adsession.VerificationScriptResource
import com.iab.omid.library.sevenonemediade.adsession.video.PlayerState
import com.iab.omid.library.sevenonemediade.adsession.video.Position
import com.iab.omid.library.sevenonemediade.adsession.video.VastProperties
import com.iab.omid.library.sevenonemediade.adsession.video.VideoEvents

import de.renmezo.commons.network.NetworkClient
import de.renmezo.oasisjsbridge.JsonObjectWrapper
import de.renmezo.oasisjsbridge.PayloadObject
import ads.verification.AdVerification
import de.renmezo.oasisplayer.ad.AdRollType
import de.renmezo.oasisplayer.ad.AdViewabilityInfo
import de.renmezo.oasisplayer.ad.ViewabilityEvent
import de.renmezo.oasisplayer.ad.ViewabilityProvider
import de.renmezo.oasisplayer.config.model.OpenMeasurementConfiguration

import java.lang.ref.WeakReference

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request

import timber.log.Timber

/**
 * Acts as its own coroutine scope, so `launch` and `async` inside it run as children of `mainJob`
 * on the main thread. A null app version is reported to the partner as a fixed placeholder.
 */
class OpenMeasurementTracker(
        context: Context,
        configuration: OpenMeasurementConfiguration,
        appVersion: String?
) : ViewabilityProvider, CoroutineScope {

    /**
     * Fetched once, in `init`, and awaited by every session start. A null result means the URL was
     * missing or unparsable, or the HTTP response was unsuccessful.
     */
    private val jsCode: Deferred<String?>
    private val partner: Partner
    private val okHttpClient = NetworkClient.okHttpClient
    /**
     * A supervisor job, so one failing child (a throwing fetch or tracking coroutine) does not
     * cancel the scope or its siblings.
     */
    private val mainJob = SupervisorJob()

    // mutable state
    private var sessionData: SessionData? = null
    /**
     * Actions waiting for a session. They run in insertion order against the new SessionData right
     * after it is published, then the list is cleared. Entries are only added while no session
     * exists.
     */
    private val sessionInitialTracking: MutableList<suspend SessionData.() -> Unit> = mutableListOf()

    override val coroutineContext: CoroutineContext
        get() = mainJob + Dispatchers.Main

    private class SessionData(
            val adSession: AdSession,
            val adEvents: AdEvents,
            val videoEvents: VideoEvents
    ) {
        /**
         * Set by AD_PAUSED and read by AD_PLAYING, so `resume` is only reported after a pause.
         * Every new session starts unpaused, so the first play event reports nothing.
         */
        var isAdPaused: Boolean = false
    }

    init {
        // The flag lives in the companion object and is shared by all trackers. A failed
        // activation leaves it false, so the next tracker constructed tries again.
        if (!activated) {
            activated = Omid.activateWithOmidApiVersion(Omid.getVersion(), context)
            if (!activated) {
                Timber.e("Cannot activate OpenMeasurement SDK!")
            }
        }
        // `async` needs `coroutineContext`, which needs `mainJob`. That works because the property
        // initializers above run before this block.
        jsCode = fetchJsCodeAsync(configuration)
        partner = Partner.createPartner(
                /* partner name = */ configuration.partnerName,
                /* partner version = */ appVersion ?: "<unknown_version>"
        )
    }

    /**
     * Finishes any running session first, then cancels the job, which also cancels a pending
     * script fetch and any tracking coroutines still in flight.
     */
    fun destroy() {
        stopSession()
        mainJob.cancel()
    }

    private fun registerAdView(sessionData: SessionData?, adView: View) {
        try {
            // Does nothing without a session. Exceptions thrown by the SDK during registration are
            // printed and swallowed.
            sessionData?.adSession?.registerAdView(adView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setAdView(adView: View) {
        Timber.d("Setting OM ad view...")

        val sessionData = this.sessionData

        // Without a session yet, the ad view gets registered once the session has started.
        if (sessionData == null) {
            // Held weakly so the queued action does not keep the view alive. If the view is
            // collected before a session starts, registration is skipped.
            val weakViewRef = WeakReference(adView)
            sessionInitialTracking.add {
                // `return@add` leaves only this queued lambda, not `setAdView`.
                registerAdView(this, weakViewRef.get() ?: return@add)
            }
        } else  {
            registerAdView(sessionData, adView)
        }
    }

    override fun track(eventName: String, payload: JsonObjectWrapper) {
        Timber.d("Attempt to track event $eventName for viewability measurement...")
        // Returns right away. Parse failures and any other throwable from the coroutine are logged
        // and never reach the caller.
        launch {
            try {
                trackHelper(eventName, payload)
            } catch (e: AdViewabilityInfo.Error.JsonPayloadError) {
                Timber.w("Could not parse ViewabilityPayload (event: $eventName): $e")
                Timber.v("-> payload object: ${e.payloadObject.toJsonString()}")
            } catch (e: Throwable) {
                Timber.w("OM tracker error: $e")
            }
        }
    }

    /*
     * Fetching the JS code.
     * The JS code is fetched only once per tracker and reused for every session.
     */

    private fun fetchJsCodeAsync(
            configuration: OpenMeasurementConfiguration
    ): Deferred<String?> = async {
        fetchJsCode(configuration)
    }

    /**
     * Returns null for a missing URL, an unparsable URL or a non-success status. An exception
     * thrown by `execute` propagates into the Deferred and resurfaces when `trackHelper` awaits
     * it.
     */
    internal suspend fun fetchJsCode(
            configuration: OpenMeasurementConfiguration
    ): String? {
        val urlString = configuration.omSdkJsUrl ?: run {
            Timber.w("WARNING: no omSdkJsUrl found in the configuration!")
            return@fetchJsCode null
        }
        val url = urlString.toHttpUrlOrNull() ?: run {
            Timber.w("Cannot parse OM JS URL: $urlString")
            return@fetchJsCode null
        }
        val request = Request.Builder()
                .url(url)
                .method("GET", null)
                .build()
        // The blocking call runs on the IO dispatcher. A successful body is read completely into a
        // string; an unsuccessful response is closed explicitly.
        return withContext(Dispatchers.IO) {
            val response = okHttpClient.newCall(request).execute()
            if (response.isSuccessful) {
                return@withContext response.body?.string()
            }
            response.close()
            Timber.w("Could not fetch JS code: $response")
            return@withContext null
        }
    }

    /*
     * Tracking events
     */

    internal suspend fun trackHelper(eventName: String, payload: JsonObjectWrapper) {
        // Prepare for tracking, get the session and prepare its initialization.
        val payloadObject = PayloadObject.fromJsonString(payload.jsonString) ?: return@trackHelper
        // Unparsable payloads and unknown event names are dropped without a log entry.
        val event = ViewabilityEvent.fromName(eventName) ?: return@trackHelper

        // Lazy values are parsed only for the events that use them. `AdViewabilityInfo.parse` can
        // throw JsonPayloadError, which is caught in `track`.
        val lazyDuration = lazy { payloadObject.getDouble("duration")?.toFloat() }
        val lazyVolume = lazy { payloadObject.getDouble("volume")?.toFloat() }
        val lazyAdUnitInfo = lazy { AdViewabilityInfo.parse(payloadObject) }
        // Maps the roll type one to one; for example, Midroll becomes Position.MIDROLL.
        val lazyPosition = lazy {
            when (lazyAdUnitInfo.value.adRollType) {
                AdRollType.Preroll -> Position.PREROLL
                AdRollType.Midroll -> Position.MIDROLL
                AdRollType.Postroll -> Position.POSTROLL
            }
        }

        // Sessions are only created here, on the first event that arrives while none exists.
        val sessionData = this.sessionData ?: run {
            val jsCode: String = try {
                // A null script is turned into an exception, so a missing script and a failed
                // fetch both land in the catch branch.
                this.jsCode.await() ?: throw Exception()
            } catch (e: Throwable) {
                // The JS code is not available: postpone the tracking until a session has started.
                sessionInitialTracking.add {
                    trackHelper(eventName, payload)
                }
                return@trackHelper
            }
            // The verification scripts come from the payload of whichever event starts the
            // session.
            val adVerifications = lazyAdUnitInfo.value.adVerifications
            val newSessionData = this.startSession(jsCode, adVerifications)
            this.sessionData = newSessionData
            // The session is published before the queue is replayed, so replayed `trackHelper`
            // calls use it instead of starting another. If the start fails, the queue is kept and
            // the current event is dropped.
            newSessionData?.also { sessionData ->
                sessionInitialTracking.forEach { it(sessionData) }
                sessionInitialTracking.clear()
            } ?: return@trackHelper
        }

        Timber.d("Sending tracking event $eventName for viewability measurement...")
        when (event) {
            ViewabilityEvent.AD_LOADED -> {
                registerAdLoadEvent(lazyPosition.value)
            }
            ViewabilityEvent.AD_IMPRESSION -> {
                sessionData.adEvents.impressionOccurred()
            }
            ViewabilityEvent.AD_STARTED -> {
                // Both duration and volume are required; if either is missing, `start` is not
                // reported.
                val duration = lazyDuration.value ?: return@trackHelper
                val volume = lazyVolume.value ?: return@trackHelper
                sessionData.videoEvents.start(duration, volume)
            }
            ViewabilityEvent.AD_VIDEO_FIRST_QUARTILE -> {
                sessionData.videoEvents.firstQuartile()
            }
            ViewabilityEvent.AD_VIDEO_MIDPOINT -> {
                sessionData.videoEvents.midpoint()
            }
            ViewabilityEvent.AD_VIDEO_THIRD_QUARTILE -> {
                sessionData.videoEvents.thirdQuartile()
            }
            ViewabilityEvent.AD_VIDEO_COMPLETE -> {
                sessionData.videoEvents.complete()
                // Ending the session here means a later event starts a fresh session with newly
                // parsed verification scripts.
                this.stopSession()
            }
            ViewabilityEvent.AD_PLAYING -> {
                // This `return` exits `trackHelper`; a play event without a preceding pause is
                // ignored.
                if (!sessionData.isAdPaused) return
                sessionData.videoEvents.resume()
                sessionData.isAdPaused = false
            }
            ViewabilityEvent.AD_PAUSED -> {
                sessionData.isAdPaused = true
                sessionData.videoEvents.pause()
            }
            ViewabilityEvent.AD_STALL_STARTED -> {
                sessionData.videoEvents.bufferStart()
            }
            ViewabilityEvent.AD_STALL_ENDED -> {
                sessionData.videoEvents.bufferFinish()
            }
            ViewabilityEvent.AD_VOLUME_CHANGE -> {
                val volume = lazyVolume.value ?: return
                sessionData.videoEvents.volumeChange(volume)
            }
            ViewabilityEvent.AD_SKIPPED -> {
                sessionData.videoEvents.skipped()
            }
            ViewabilityEvent.AD_SIZE_CHANGE -> {
                // A missing flag counts as false, so the player state reported is NORMAL.
                val isFullscreen = payloadObject.getBoolean("isFullscreen") ?: false
                val playerState = if (isFullscreen) PlayerState.FULLSCREEN else PlayerState.NORMAL
                sessionData.videoEvents.playerStateChange(playerState)
            }
            ViewabilityEvent.AD_ERROR -> {
                // Reports the payload's message, or a fixed fallback text, then ends the session.
                sessionData.adSession.error(ErrorType.VIDEO, lazyAdUnitInfo.value.errorMessage ?: "no message")
                this.stopSession()
            }
            else -> {
                // Other events are not tracked.
            }
        }
    }

    private fun registerAdLoadEvent(position: Position) {
        // For example, a preroll ad produces non-skippable VAST properties with autoplay true and
        // position PREROLL.
        val vastProperties = VastProperties
                .createVastPropertiesForNonSkippableVideo(true, position)
        try {
            this.sessionData?.videoEvents?.loaded(vastProperties)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /*
     * Starting / finishing tracking sessions
     */

    private fun startSession(jsCode: String, adVerifications: List<AdVerification>): SessionData? {
        // Prevents a second concurrent session. The null it returns makes `trackHelper` drop the
        // event.
        if (sessionData != null) {
            Timber.w("Cannot start OpenMeasurement tracker session: there is already a session running!")
            return null
        }

        return try {
            val resources = ArrayList<VerificationScriptResource>(adVerifications.size)
            for (adVerification in adVerifications) {
                val vendorKey = adVerification.vendorKey
                val params = adVerification.params
                // Without both a vendor key and parameters, only the script URL is used.
                val resource = if (vendorKey == null || params == null) {
                    VerificationScriptResource.createVerificationScriptResourceWithoutParameters(adVerification.url)
                } else {
                    VerificationScriptResource.createVerificationScriptResourceWithParameters(vendorKey, adVerification.url, params)
                }
                resources.add(resource)
            }
            val adSessionContext = AdSessionContext.createNativeAdSessionContext(
                    partner,
                    jsCode,
                    resources,
                    null
            )
            // Both owner arguments are NATIVE, matching this class reporting impressions through
            // `adEvents` and playback through `videoEvents` itself.
            val videoProperties = AdSessionConfiguration.createAdSessionConfiguration(
                    Owner.NATIVE,
                    Owner.NATIVE,
                    false
            )
            val adSession = AdSession.createAdSession(
                    videoProperties,
                    adSessionContext
            )
            // The event handles are created from the session before `start()` is called on it.
            val adEvents = AdEvents.createAdEvents(adSession)
            val videoEvents = VideoEvents.createVideoEvents(adSession)
            adSession.start()
            SessionData(
                    adSession = adSession,
                    adEvents = adEvents,
                    videoEvents = videoEvents
            )
        } catch (e: Exception) {
            // Any SDK failure while building the session yields null; no partial session is
            // stored.
            e.printStackTrace()
            null
        }
    }

    private fun stopSession() {
        // Finishes the session, then clears the reference so the next event builds a new one. With
        // no session, this has no effect.
        this.sessionData?.adSession?.finish()
        this.sessionData = null
    }

    companion object {
        /**
         * Process-wide flag, set only by the first successful activation.
         */
        private var activated: Boolean = false
    }
}
