/*
 * Forwards video ad playback events to the Open Measurement SDK so that a viewability session can
 * observe the ad. At construction it activates the SDK once per process and starts an asynchronous
 * download of the SDK's JavaScript. track launches each event on the main thread into
 * handleViewabilityEvent, which creates the ad session on the first usable event once that script
 * is available. Calls that arrive before a session exists, such as setAdView or events whose
 * script could not be obtained, are queued in pendingActions and replayed against the new session.
 * A complete or error event finishes the session, and destroy finishes it and cancels all
 * coroutine work.
 */
package alneno

import android.content.Context
import android.view.View

import com.iab.omid.library.prosiebensat1digitalde.Omid
import com.iab.omid.library.prosiebensat1digitalde.adsession.AdEvents
import com.iab.omid.library.prosiebensat1digitalde.adsession.AdSession
import com.iab.omid.library.prosiebensat1digitalde.adsession.AdSessionConfiguration
import com.iab.omid.library.prosiebensat1digitalde.adsession.AdSessionContext
import com.iab.omid.library.prosiebensat1digitalde.adsession.CreativeType
import com.iab.omid.library.prosiebensat1digitalde.adsession.ErrorType
import com.iab.omid.library.prosiebensat1digitalde.adsession.ImpressionType
import com.iab.omid.library.prosiebensat1digitalde.adsession.Owner
import com.iab.omid.library.prosiebensat1digitalde.adsession.Partner
import com.iab.omid.library.prosiebensat1digitalde.adsession.VerificationScriptResource
import com.iab.omid.library.prosiebensat1digitalde.adsession.media.MediaEvents
import com.iab.omid.library.prosiebensat1digitalde.adsession.media.PlayerState
import com.iab.omid.library.prosiebensat1digitalde.adsession.media.Position
import com.iab.omid.library.prosiebensat1digitalde.adsession.media.VastProperties

import de.renmezo.oasisjsbridge.JsonObjectWrapper
import de.renmezo.oasisjsbridge.PayloadObject
import de.renmezo.oasisplayer.ad.AdEvent2
import de.renmezo.oasisplayer.ad.AdRollType
import de.renmezo.oasisplayer.ad.AdViewabilityInfo
import de.renmezo.oasisplayer.ad.ViewabilityProvider
import de.renmezo.oasisplayer.config.model.OpenMeasurementConfiguration

import ads.verification.AdVerification

import app.util2.Logger2
import app.network.HttpClientProvider

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.coroutines.CoroutineContext

class AlneNoTracker(
    context: Context,
    configuration: OpenMeasurementConfiguration,
    version: String?
): ViewabilityProvider, CoroutineScope
{
    companion object {
        /**
         * Shared by all instances, so Omid.activate runs only on the first construction in the
         * process.
         */
        private var omActivated = false
    }

    // SupervisorJob lets one failed event coroutine fail without cancelling the script download or
    // other events; destroy cancels it, which stops all of them.
    private val job = SupervisorJob()
    // Resolves to null when the URL is missing or unparseable or the server answers with an error
    // status, and holds the exception if the request itself throws; every session-creating event
    // awaits it.
    private val omSdkJs: Deferred<String?>
    // A missing version is reported with a placeholder text instead of null.
    private val partner = Partner.createPartner(configuration.partnerName, version ?: "<unknown_version>")
    private val httpClient: OkHttpClient = HttpClientProvider.client
    // Null until an event with a loaded script creates a session, and null again after endSession;
    // a non-null value means a session is running.
    private var adSessionHolder: AdSessionHolder? = null
    // Work that needs a session, queued while none exists; it runs in order with the new holder
    // right after startSession succeeds, and is then cleared.
    private val pendingActions = mutableListOf<suspend (AdSessionHolder) -> Unit>()

    // Children run on the main dispatcher, so the queue and holder are touched from one thread,
    // though await can suspend between steps.
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    // region lifecycle
    init {
        if (!omActivated) { Omid.activate(context); omActivated = true }
        // Runs after job and httpClient are initialized above, which async and the download rely
        // on.
        omSdkJs = fetchOmSdkJs(configuration)
    }

    fun destroy() {
        endSession()
        job.cancel()
    }

    fun setAdView(adView: View) {
        Logger2.debug("Setting OM ad view...")
        // Without a session the view is held only weakly in the queue, so a view released before
        // the first session starts is simply not registered.
        if (adSessionHolder == null) {
            val adViewRef = WeakReference(adView)
            pendingActions += { adViewRef.get()?.let { v -> registerAdView(it, v) } }
        } else {
            registerAdView(adSessionHolder, adView)
        }
    }

    // Acts only on a running session; called before one exists, the obstruction is not kept for
    // later.
    fun addFriendlyObstruction(view: View) {
        try {
            adSessionHolder?.adSession?.addFriendlyObstruction(view)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun track(eventName: String, payload: JsonObjectWrapper) {
        Logger2.debug("Attempt to track event $eventName for viewability measurement...")

        // Each event is its own coroutine; JSON errors from AdViewabilityInfo.parse and any other
        // throwable are logged here instead of failing the job.
        launch {
            try {
                handleViewabilityEvent(eventName = eventName, payload = payload)
            } catch(ex: AdViewabilityInfo.Error.JsonPayloadError) {
                Logger2.error("Could not parse ViewabilityPayload (event: $eventName): $ex")
                Logger2.info("-> payload object: ${ex.payloadObject.toJsonString()}")
            } catch (ex: Throwable) {
                Logger2.error("OM tracker error: $ex")
            }
        }
    }
    // endregion

    // region Omid
    private fun fetchOmSdkJs(omSdkConfig: OpenMeasurementConfiguration): Deferred<String?> =
        async { downloadOmSdkJs(omSdkConfig) }

    internal suspend fun downloadOmSdkJs(omSdkConfig: OpenMeasurementConfiguration): String? {
        val omSdkJsUrl = omSdkConfig.omSdkJsUrl
        // Each failure path returns null: a missing URL here, an unparseable URL below, or a
        // non-successful response.
        if (omSdkJsUrl == null) {
            Logger2.error("WARNING: no omSdkJsUrl found in the configuration!")
            return null
        }

        omSdkJsUrl.toHttpUrlOrNull()?.let { url ->
            val request = Request.Builder().url(url).method("GET", null).build()

            // The blocking call runs on the IO dispatcher; use closes the response in both
            // branches, and an IOException from execute propagates into the Deferred.
            return withContext(Dispatchers.IO) {
                httpClient.newCall(request).execute().use { response ->
                    if (response.isSuccessful) {
                        response.body?.string()
                    } else {
                        Logger2.error("Could not fetch JS code: $response")
                        null
                    }
                }
            }

        } ?: run {
            Logger2.error("Cannot parse OM JS URL: $omSdkJsUrl")
            return null
        }
     }

    private fun endSession() {
        adSessionHolder?.adSession?.finish()
        // Clearing the holder makes the next event start a fresh session.
        adSessionHolder = null
    }

    // OM life cycle
    private fun sendLoadedEvent(position: Position) {
        // Reports the ad as non-skippable with autoplay set to true at the given roll position.
        val vastProperties = VastProperties.createVastPropertiesForNonSkippableMedia(true, position)
        try {
            adSessionHolder?.adEvents?.loaded(vastProperties)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun registerAdView(adSessionHolder: AdSessionHolder?, adView: View?) {
        adSessionHolder?.let {
            try { it.adSession.registerAdView(adView) } catch (e: Exception) { e.printStackTrace() }
        }
    }

    private fun startSession(omSdkJsScript: String, verifications: List<AdVerification>): AdSessionHolder? {
        // Only one session per tracker may run; a second start returns null, so the caller drops
        // its event.
        if (this.adSessionHolder != null) {
            Logger2.error("Cannot start OpenMeasurement tracker session: there is already a session running!")
            return null
        }
        var adSessionHolder : AdSessionHolder? = null

        try {
            // A verification with both vendorKey and params becomes a resource with parameters; if
            // either is null only its url is used.
            val verificationResources = verifications.map { verification ->
                if (verification.vendorKey != null && verification.params != null) {
                    VerificationScriptResource.createVerificationScriptResourceWithParameters(verification.vendorKey,
                            verification.url, verification.params)
                } else {
                    VerificationScriptResource.createVerificationScriptResourceWithoutParameters(verification.url)
                }
            }

            val context = AdSessionContext.createNativeAdSessionContext(partner, omSdkJsScript, verificationResources, null, null)
            // Video creative, impressions counted when viewable, and both impression and media
            // events sent from native code.
            val config = AdSessionConfiguration.createAdSessionConfiguration(
                    CreativeType.VIDEO,
                    ImpressionType.VIEWABLE,
                    Owner.NATIVE,
                    Owner.NATIVE,
                    false)
            val adSession = AdSession.createAdSession(config, context)
            val adEvents = AdEvents.createAdEvents(adSession)
            val mediaEvents = MediaEvents.createMediaEvents(adSession)
            adSession.start()

            adSessionHolder = AdSessionHolder(adSession, adEvents, mediaEvents)
        } catch (e: Exception) {
            e.printStackTrace();
        }

        return adSessionHolder
    }

    // endregion

    // region impl
    internal suspend fun handleViewabilityEvent(eventName: String, payload: JsonObjectWrapper) {
        // Unparseable payloads and unknown event names return before any session is created.
        val payloadObject = PayloadObject.fromJsonString(payload.jsonString) ?: return
        val adEvent = AdEvent2.fromName(eventName) ?: return

        // Lazy, so these fields are read only by the events that use them; viewabilityInfo is
        // parsed at most once per event.
        val duration by lazy { payloadObject.getDouble("duration")?.toFloat() }
        val isMuted by lazy { payloadObject.getBoolean("isMuted") }
        val volume by lazy { payloadObject.getDouble("volume")?.toFloat() }
        val viewabilityInfo by lazy { AdViewabilityInfo.parse(payloadObject) }

        // Any audible volume is reported as full: muted or volume 0 gives 0.0, while unmuted with
        // volume 0.4 or a missing volume gives 1.0.
        val effectiveVolume = if (isMuted == true || volume == 0.0f) { 0.0f } else { 1.0f }

        val position by lazy { when(viewabilityInfo.adRollType) {
            AdRollType.Preroll -> Position.PREROLL
            AdRollType.Midroll -> Position.MIDROLL
            AdRollType.Postroll -> Position.POSTROLL
        }}

        val holder = adSessionHolder ?: run {
            val jsCode = try {
                // A null script is turned into an exception so that both failure kinds share one
                // path: the event itself is queued and replayed only if a later event starts a
                // session.
                omSdkJs.await() ?: throw Exception()
            } catch (ex: Throwable) {
                pendingActions += { handleViewabilityEvent(eventName, payload) }
                return
            }
            // await may suspend, and another event coroutine can create the session meanwhile;
            // that session is reused instead of attempting a second one, which startSession would
            // refuse.
            adSessionHolder?.let { return@run it }

            // Queued actions run before the current event, so queued view registrations and
            // earlier events reach the SDK first; if startSession returns null the outer elvis
            // drops this event.
            startSession(jsCode, viewabilityInfo.adVerifications).also { adSessionHolder = it }?.also {
                pendingActions.forEach { act -> act(it) }
                pendingActions.clear()
            }
        } ?: return

        Logger2.debug("Sending tracking event $eventName for viewability measurement...")

        when (adEvent) {
            AdEvent2.AD_LOADED -> {
                sendLoadedEvent(position)
            }

            AdEvent2.AD_ERROR -> {
                // The payload's message is reported, or "no message" if it has none, and the
                // session is then finished.
                holder.adSession.error(ErrorType.VIDEO, viewabilityInfo.errorMessage ?: "no message")
                endSession()
            }

            AdEvent2.AD_VIDEO_START -> {
                // Without a duration in the payload no start is reported.
                if (duration != null) {
                    holder.mediaEvents.start(duration!!, effectiveVolume)
                }
            }

            AdEvent2.AD_IMPRESSION -> {
                holder.adEvents.impressionOccurred()
            }

            AdEvent2.AD_VIDEO_FIRST_QUARTILE -> {
                holder.mediaEvents.firstQuartile()
            }

            AdEvent2.AD_VIDEO_MIDPOINT -> {
                holder.mediaEvents.midpoint()
            }

            AdEvent2.AD_VIDEO_THIRD_QUARTILE -> {
                holder.mediaEvents.thirdQuartile()
            }

            AdEvent2.AD_VIDEO_COMPLETE -> {
                holder.mediaEvents.complete()
                // A completed ad ends the session, so a following ad gets a new one.
                endSession()
            }

            AdEvent2.AD_PLAYING -> {
                // isActive is set on pause and checked here, so resume is sent once per pause and
                // a play without a prior pause sends nothing.
                if (holder.isActive) {
                    holder.mediaEvents.resume()
                    holder.isActive = false
                }
            }

            AdEvent2.AD_PAUSED -> {
                holder.isActive = true
                holder.mediaEvents.pause()
            }

            AdEvent2.AD_STALL_STARTED -> {
                holder.mediaEvents.bufferStart()
            }

            AdEvent2.AD_STALL_ENDED -> {
                holder.mediaEvents.bufferFinish()
            }

            AdEvent2.AD_VOLUME_CHANGE -> {
                // Reports the same 0.0 or 1.0 value computed above, not the raw volume.
                holder.mediaEvents.volumeChange(effectiveVolume)
            }

            AdEvent2.AD_SKIPPED -> {
                holder.mediaEvents.skipped()
            }

            AdEvent2.AD_EXPANDED_CHANGE -> {
                val isFullscreen = payloadObject.getBoolean("isFullscreen")
                // A missing or false flag counts as the normal player state.
                val playerState = when (isFullscreen) {
                    true -> PlayerState.FULLSCREEN
                    else -> PlayerState.NORMAL
                }

                holder.mediaEvents.playerStateChange(playerState)
            }

            else -> { } // other events are not forwarded to OM
        }
    }

    // endregion

    private class AdSessionHolder(
        val adSession: AdSession,
        val adEvents: AdEvents,
        val mediaEvents: MediaEvents
    ) {
        // set while playback is paused, cleared on resume
        var isActive = false;
    }
}
