/*
 * Connects native playback controls to a JavaScript Hornet player API and turns its events into
 * native listener callbacks. The init block creates the JS API asynchronously and then registers a
 * weakly held callback for every HornetEvent. Public commands such as play, seek and mute are
 * queued through launchWithJsApi, which waits for that API on the main dispatcher before calling
 * it. Incoming events go through handleHornetEvent. It first updates the volatile position and
 * duration fields, then maps the event to ContentEvent and AdEvent values that are sent to
 * listeners, each from its own coroutine. destroy cancels the shared root job, then tears down the
 * JS API.
 */
package de.renmezo.oasisplayer.hornet

import com.google.gson.GsonBuilder
import de.renmezo.commons.error.OasisError
import de.renmezo.commons.error.OasisErrorMessage
import de.renmezo.commons.error.OasisErrorType
import de.renmezo.commons.models.input.JSSource
import de.renmezo.commons.models.output.RuntimeInfo
import de.renmezo.oasisjsbridge.JsBridge
import de.renmezo.oasisjsbridge.JsValue
import de.renmezo.oasisjsbridge.JsonObjectWrapper
import de.renmezo.oasisjsbridge.PayloadArray
import de.renmezo.oasisjsbridge.PayloadObject
import de.renmezo.oasisplayer.ad.AdEvent
import de.renmezo.oasisplayer.ad.ViewabilityProvider
import de.renmezo.oasisplayer.orca.OrcaNativeClient
import de.renmezo.oasisplayer.player.ContentEvent
import de.renmezo.oasisplayer.player.ExoPlayerInterfaceImpl
import de.renmezo.oasisplayer.player_api.VideoBundle
import de.renmezo.oasisplayer.utils.Utils
import de.renmezo.oasisplayer.vas.VideoSourceUtils
import de.renmezo.oasisplayer.widget.video.PlayerView
import timber.log.Timber
import java.lang.ref.WeakReference
import java.util.Date
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

/**
 * As a CoroutineScope, every launch and async in this class runs as a child of rootJob on the main
 * dispatcher, so cancelling rootJob stops all queued commands and notifications.
 */
class HornetClient(private val orcaNativeClient: OrcaNativeClient,
                   private val jsBridge: JsBridge) : CoroutineScope {

    /**
     * A SupervisorJob keeps one failed command or notification from cancelling its siblings or the
     * whole client.
     */
    private val rootJob: CompletableJob = SupervisorJob()
    /**
     * Uncaught exceptions from launched coroutines, including failures inside a launchWithJsApi
     * block, end up here and reach listeners as an INTERNAL error.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable ->
        handleCoroutineException(coroutineContext, throwable)
    }
    /**
     * Because of Dispatchers.Main, JS calls and listener callbacks run on the main thread.
     */
    override val coroutineContext: CoroutineContext = rootJob + Dispatchers.Main + coroutineExceptionHandler

    /**
     * Copy-on-write iteration gives each notification a snapshot, so a listener may add or remove
     * listeners during a callback; adding the same listener twice has no effect.
     */
    private val listeners = CopyOnWriteArraySet<HornetClientListener>()
    /**
     * Created in init and cleared by destroy; every command awaits it, so commands issued before
     * the JS API exists wait until it is ready.
     */
    internal var jsApiDeferred: Deferred<HornetJsApi>? = null
    /**
     * The duration and position fields are written while events are handled on the main thread and
     * are volatile so other threads can read them; JS seconds are stored as milliseconds.
     */
    @Volatile var contentDurationMs: Long? = null; private set
    @Volatile var adDurationMs: Long? = null; private set
    @Volatile var contentCurrentPositionMs: Long? = null; private set
    /**
     * Only used to build AdUnitPositionUpdated when an AD_POSITION_CHANGE event arrives.
     */
    @Volatile private var adPositionMs: Long? = null
    @Volatile var contentBufferedPositionMs: Long? = null; private set
    @Volatile var contentCurrentTimestamp: Date? = null; private set
    @Volatile var contentDistanceToLive: Long? = null; private set
    /**
     * Supplies the lifecycleId reported in currentRuntimeInfo.
     */
    internal var currentVideoBundle: VideoBundle? = null

    /**
     * Records the last requested play state. It is reset by loadVideoBundle, pause and stop, and
     * is passed along in ContentEvent.Prepared when the source loads.
     */
    var playWhenReady = false; internal set

    init {
        // If evaluation fails, the exception is kept in the Deferred and is rethrown at each
        // await, where launchWithJsApi reports it as MissingHornetJsApi.
        jsApiDeferred = async {
            // The orca client's JS value is embedded in the JS source, so the Hornet API is built
            // on top of it.
            val createHornetApiJsCode = "oasisNative.createHornetApi({orcaNativeApi: ${orcaNativeClient.jsApiValue}})"
            val createHornetApiJsValue = JsValue(jsBridge, createHornetApiJsCode).evaluate<JsValue>()
            val jsApiInstance = createHornetApiJsValue.mapToNativeObject<HornetJsApi>()
            Timber.v("Registered HornetClient nativeToJs API, value = $createHornetApiJsValue")
            jsApiInstance
        }

        // If creating the API failed, the await below throws and this coroutine fails into
        // coroutineExceptionHandler, so no event callbacks get registered.
        launch {
            // register a native callback for every Hornet event, holding this client only weakly
            val jsApi = jsApiDeferred!!.await()
            // Once the client has been collected, the registered callbacks do nothing.
            val weakThis = WeakReference<HornetClient>(this@HornetClient)
            HornetEvent.values().forEach { event ->
                jsApi.on(event.eventName) { payload: JsonObjectWrapper? ->
                    weakThis.get()?.handleHornetEvent(event, payload)
                }
            }
        }
    }

    /**
     * Only logs, which makes garbage collection of the client visible in the logs.
     */
    protected fun finalize() {
        Timber.v("HornetClient finalized")
    }

    internal val videoPlayer: ExoPlayerInterfaceImpl get() = orcaNativeClient.videoPlayer

    /**
     * The view is held weakly by the orca client; passing null clears it.
     */
    fun setPlayerView(value: PlayerView?) {
        orcaNativeClient.playerViewRef = WeakReference(value)
    }

    fun addViewabilityProvider(viewabilityProvider: ViewabilityProvider) {
        // Registration happens at once on the caller's thread, while handing the resulting JS
        // value to the API waits until the API exists.
        val viewabilityProviderJsValue = jsBridge.registerJsToNativeInterface(ViewabilityProvider::class, viewabilityProvider)
        launchWithJsApi { jsApi ->
            jsApi.addViewabilityProvider(viewabilityProviderJsValue)
        }
    }

    /**
     * These steps run synchronously. A missing video source throws to the caller before any event
     * is sent, and a serialization failure reports an error and returns without sending Preparing.
     */
    fun loadVideoBundle(videoBundle: VideoBundle) {
        currentVideoBundle = videoBundle
        playWhenReady = false
        val videoSource = videoBundle.videoSource
                ?: throw Exception("Cannot loadVideoBundle: no video source available!")
        // Mutates the bundle's own video source object, so the ad URL is included in the
        // serialized JSSource.
        videoSource.adUrl = videoBundle.adBundle.adUrl
        val jsSourcesJson: String = try {
            // setContent expects a list of sources, so the single source is serialized as a
            // one-element array.
            GsonBuilder().create().toJson(arrayOf(VideoSourceUtils.videoSourceToJSSource(videoSource)), Array<JSSource>::class.java)
        } catch (e: Throwable) {
            Timber.e(e)
            notifyError(OasisError(type = OasisErrorType.PLAYBACK_SOURCE_INVALID, message = OasisErrorMessage.PlaybackVideoSourceSerializationFailed, cause = e))
            return
        }
        notifyContentEvent(ContentEvent.Preparing)
        launchWithJsApi { jsApi ->
            val setContentResult = try {
                // An initial position in milliseconds becomes seconds (90500 becomes 90.5).
                // Otherwise the initial timestamp's epoch milliseconds are passed as a double
                // unchanged, and with neither value the position is null.
                val positionSeconds = videoBundle.initialPositionMs?.let { initialPositionMs -> initialPositionMs.toDouble() / 1000.0 } ?:
                        videoBundle.initialTimestamp?.time?.toDouble()
                val payload = JsonObjectWrapper("sources" to JsonObjectWrapper(jsSourcesJson), "position" to positionSeconds)
                // this setContent-promise will indicate the loading errors of the stream(s)
                jsApi.setContent(payload).await()
            } catch (exception: Throwable) {
                // On failure, contentDurationMs keeps its earlier value and listeners receive a
                // PLAYBACK error.
                currentVideoBundle = videoBundle
                notifyError(OasisError(type = OasisErrorType.PLAYBACK, message = OasisErrorMessage.PlaybackSetContentFailed, cause = exception))
                return@launchWithJsApi
            }
            // The setContent result reports duration in seconds: 12.345 becomes 12345 ms, and a
            // missing duration clears contentDurationMs to null.
            val durationSeconds = PayloadObject.fromJsonString(setContentResult.jsonString)?.getDouble("duration")
            contentDurationMs = durationSeconds?.let { (it * 1000).toLong() }
            currentVideoBundle = videoBundle
        }
    }

    fun play() {
        launchWithJsApi { jsApi ->
            Timber.d("play()")
            // Repeated play() calls reach JS only once until pause, stop, togglePlayPause or
            // loadVideoBundle clears playWhenReady.
            if (!playWhenReady) {
                playWhenReady = true;
                jsApi.play()
            }
        }
    }

    fun pause() {
        launchWithJsApi { jsApi ->
            Timber.d("pause()")
            // Unlike play(), pause always calls JS, even if playWhenReady is already false.
            playWhenReady = false;
            jsApi.pause()
        }
    }

    fun stop() {
        launchWithJsApi { jsApi ->
            Timber.d("stop()")
            playWhenReady = false
            jsApi.reset()
        }
    }

    fun togglePlayPause() {
        launchWithJsApi { jsApi ->
            Timber.d("togglePlayPause()")
            // The decision uses the player's actual state from JS rather than playWhenReady, which
            // is then aligned with the new state.
            val currentIsPlaying = jsApi.isPlaying().await()
            if (currentIsPlaying) {
                playWhenReady = false;
                jsApi.pause()
            } else {
                playWhenReady = true;
                jsApi.play()
            }
        }
    }

    /**
     * Position is in milliseconds and JS takes seconds: 1500 becomes 1.5.
     */
    fun seekTo(position: Long) {
        Timber.d("seekTo($position)")
        launchWithJsApi { jsApi ->
            jsApi.seekTo(position.toDouble() / 1000.0)
        }
    }

    fun seekTo(timestamp: Date) {
        Timber.d("seekTo($timestamp)")
        launchWithJsApi { jsApi ->
            jsApi.runSeekToTimestamp(timestamp)
        }
    }

    fun seekToLive() {
        Timber.d("seekToLive()")
        launchWithJsApi { jsApi ->
            jsApi.runSeekToTimestamp(Date(System.currentTimeMillis()))
        }
    }

    /**
     * Runs synchronously on the caller's thread through the orca client, not through the JS API.
     */
    fun setFullscreen(fs: Boolean) {
        if (fs) {
            orcaNativeClient.enterFullscreen()
        } else {
            orcaNativeClient.exitFullscreen()
        }
    }

    /**
     * Read synchronously from the orca client, so it works before the JS API exists.
     */
    val volume: Float get() = orcaNativeClient.getVolume().toFloat()

    fun mute() {
        launchWithJsApi { jsApi ->
            jsApi.mute()
        }
    }

    fun unmute() {
        launchWithJsApi { jsApi ->
            jsApi.unmute()
        }
    }

    /**
     * Read from the orca client, whereas toggleMute below asks the JS API for the mute state.
     */
    val isMuted: Boolean
        get() = orcaNativeClient.isMuted()

    fun toggleMute() {
        launchWithJsApi { jsApi ->
            val isMuted = jsApi.isMuted().await()
            if (isMuted) {
                jsApi.unmute()
            } else {
                jsApi.mute()
            }
        }
    }

    fun backToStart() {
        // Seeks to 0 ms, which is sent as 0.0 seconds.
        seekTo(0)
    }

    fun notifyAdClick(url: String) {
        launchWithJsApi { jsApi ->
            jsApi.notifyAdClick(url);
        }
    }

    fun destroy() {
        Timber.v("destroy()")
        // Makes repeated destroy calls harmless, since rootJob is no longer active after the first
        // one.
        if (!rootJob.isActive) {
            Timber.d("HornetNativeClient won't be destroyed because the main coroutine Job is not active")
            return
        }

        // The scope of this client is cancelled, so the JS-API is torn down from a long-lived context
        GlobalScope.launch(Dispatchers.Main) {
            // Waiting for cancellation to finish means no queued command is still talking to the
            // JS API during teardown; notifications launched afterwards in this scope do not run.
            rootJob.cancelAndJoin()
            // errors while destroying the JS-API are ignored
            jsApiDeferred?.let {
                try {
                    // If the API was still being created, it was cancelled together with rootJob
                    // and await throws, so destroy() is not called on it.
                    it.await().destroy()
                } catch (ignored: Throwable) {
                }
            }

            currentVideoBundle = null
            jsApiDeferred = null
        }
    }

    /**
     * Unknown position is reported as 0, and lifecycleId is null when no bundle is loaded.
     */
    val currentRuntimeInfo: RuntimeInfo get() = RuntimeInfo(
            currentVideoBundle?.lifecycleId,
            contentDurationMs,
            contentCurrentPositionMs ?: 0L,
            contentCurrentTimestamp,
            contentDistanceToLive)

    fun addListener(listener: HornetClientListener) {
        Utils.checkMainThread()
        // A listener added or removed before a queued notification starts is respected by that
        // notification, since each one iterates the set when it runs.
        listeners.add(listener)
    }

    fun removeListener(listener: HornetClientListener) {
        Utils.checkMainThread()
        listeners.remove(listener)
    }

    /**
     * Each command becomes its own main-dispatcher coroutine, so a call returns at once and the
     * command runs later.
     */
    private fun launchWithJsApi(block: suspend (HornetJsApi) -> Unit) {
        launch {
            val jsApi: HornetJsApi = try {
                // A cleared Deferred is reported like a failed one, as MissingHornetJsApi.
                jsApiDeferred?.await()
                        ?: throw Exception("jsApiDeferred was deleted!")
            } catch (t: Throwable) {
                // cancellation is not reported as an error
                if (t !is CancellationException) {
                    notifyError(OasisError(type = OasisErrorType.INTERNAL, message = OasisErrorMessage.MissingHornetJsApi, cause = t))
                }
                return@launch
            }
            // Exceptions thrown by the block are not caught here; they reach
            // coroutineExceptionHandler as INTERNAL errors.
            block(jsApi)
        }
    }

    /**
     * Delivery is deferred to a new coroutine, so listeners are never called inline from the event
     * source.
     */
    internal fun notifyContentEvent(event: ContentEvent) {
        launch {
            // The seeking check uses the orca client's state when the notification runs, not when
            // the event arrived.
            if (orcaNativeClient.isSeeking() && event is ContentEvent.PositionUpdated) {
                // position updates are dropped while a seek is pending
                return@launch
            }
            listeners.forEach { listener -> listener.onContentEvent(event) }
        }
    }

    private fun notifyAdEvent(event: AdEvent) = launch {
        listeners.forEach { listener -> listener.onAdEvent(event) }
    }

    private fun notifyError(error: OasisError) = launch {
        listeners.forEach { listener -> listener.onError(error) }
    }

    /**
     * This method should not be called directly unless in tests.
     */
    internal fun handleHornetEvent(event: HornetEvent, payload: JsonObjectWrapper?) {
        Timber.v("handleHornetEvent: $event")
        // Lazy, so the payload is parsed at most once and only if a branch below needs it.
        val payloadObject by lazy { PayloadObject.fromJsonString(payload?.jsonString) }

        // After the error is reported, the ERROR event still goes through the content and ad
        // mapping below.
        if (event == HornetEvent.ERROR) {
            notifyError(OasisError.fromPayloadObject(payloadObject, OasisErrorType.PLAYBACK))
        }

        // Fields are updated before mapping so that the PositionUpdated built in
        // hornetEventToContentEvent reads the fresh values.
        when (event) {
            HornetEvent.DURATION_UPDATE -> {
                contentDurationMs = payloadObject?.getDouble("duration")?.let { (it * 1000).toLong() }
            }
            HornetEvent.POSITION_CHANGE -> payloadObject?.let { payload ->
                contentCurrentPositionMs = payload.getDouble("position")?.let { (it * 1000).toLong() }
                contentBufferedPositionMs = payload.getDouble("bufferedPosition")?.let { (it * 1000).toLong() }
                // This value is already in epoch milliseconds and is not scaled.
                contentCurrentTimestamp = payload.getDouble("msecsSinceEpoch")?.let { Date(it.toLong()) }
                contentDistanceToLive = payload.getDouble("distanceToLive")?.let { (it * 1000L).toLong() }
            }
            else -> {
            }
        }

        hornetEventToContentEvent(event, payload?.jsonString)?.also { notifyContentEvent(it) }

        // adPositionMs is updated before the ad mapping so that AD_POSITION_CHANGE reports the new
        // position.
        when (event) {
            HornetEvent.AD_DURATION_CHANGE -> {
                adDurationMs = payloadObject?.getDouble("duration")?.let { (it * 1000).toLong() }
            }
            HornetEvent.AD_POSITION_CHANGE -> {
                adPositionMs = payloadObject?.getDouble("position")?.let { (it * 1000).toLong() }
            }
            else -> {
            }
        }

        try {
            // Only OasisError is caught here; any other exception from the ad mapping propagates
            // out of this method.
            hornetEventToAdEvent(event, payload?.jsonString)?.forEach(this::notifyAdEvent)
        } catch (oasisError: OasisError) {
            notifyError(oasisError)
        }
    }

    /**
     * Returns null when the event has no content counterpart or its payload lacks required values;
     * the payload is parsed here regardless of event.
     */
    private fun hornetEventToContentEvent(hornetEvent: HornetEvent, payloadJson: String?): ContentEvent? {
        val payloadObject = PayloadObject.fromJsonString(payloadJson)
        return when (hornetEvent) {
            // Carries playWhenReady as it is when the event is handled.
            HornetEvent.SOURCE_LOADED -> ContentEvent.Prepared(playWhenReady)
            HornetEvent.STALL_STARTED -> ContentEvent.StallStarted
            HornetEvent.STALL_ENDED -> ContentEvent.StallEnded
            HornetEvent.PLAYING -> ContentEvent.Playing
            HornetEvent.VIDEO_SIZE_CHANGED -> {
                val width = payloadObject?.getInt("width")
                val height = payloadObject?.getInt("height")
                // A missing or negative dimension drops the event; zero is accepted.
                if (width == null || width < 0 || height == null || height < 0) null
                else ContentEvent.VideoSizeChanged(width, height)
            }
            HornetEvent.NATIVE_PLAY -> {
                // NATIVE_PLAY only tells listeners the content is ready and yields no content
                // event.
                notifyContentReady()
                null
            }
            HornetEvent.PAUSED -> ContentEvent.Paused
            HornetEvent.PLAYBACK_STARTED -> ContentEvent.Started
            HornetEvent.PLAYBACK_FINISHED -> ContentEvent.Ended
            HornetEvent.VOLUME_CHANGED -> {
                // Volume and mute state come from the orca client, not from the payload.
                ContentEvent.VolumeChanged(volume = volume.toDouble(), muted = isMuted)
            }
            HornetEvent.POSITION_CHANGE -> {
                // A missing isSeeking flag counts as not seeking.
                val isSeeking = payloadObject?.getBoolean("isSeeking") ?: false
                if (isSeeking) {
                    // no position updates while seeking
                    null
                } else {
                    // Null when the payload lacked a position, because handleHornetEvent just
                    // cleared the field.
                    if (contentCurrentPositionMs == null) {
                        null
                    } else {
                        ContentEvent.PositionUpdated(
                                contentCurrentPositionMs!!, contentDurationMs,
                                contentCurrentTimestamp, contentDistanceToLive,
                                contentBufferedPositionMs)
                    }
                }
            }
            // The timestamp form is preferred. It needs msecsSinceEpoch in the payload and a known
            // current timestamp; otherwise "time" in seconds is used with the current position
            // (time 30.0 at position 10000 gives SeekStarted(10000, 30000)); with neither, null.
            HornetEvent.SEEK -> {
                val fromMsecsSinceEpoch = payloadObject?.let { payloadObject ->
                    payloadObject.getDouble("msecsSinceEpoch")?.let { toMsecsSinceEpoch ->
                        contentCurrentTimestamp?.let {
                            ContentEvent.SeekStarted(it, Date(toMsecsSinceEpoch.toLong()))
                        }
                    }
                }
                fromMsecsSinceEpoch ?: payloadObject?.let { payloadObject ->
                    payloadObject.getDouble("time")?.let { toPosition ->
                        contentCurrentPositionMs?.let {
                            ContentEvent.SeekStarted(it, (toPosition * 1000).toLong())
                        }
                    }
                }
            }
            // msecsSinceEpoch takes priority; otherwise "position" in seconds is converted, so
            // 42.0 gives SeekEnded(42000).
            HornetEvent.SEEKED -> {
                val toMsecsSinceEpochRef = payloadObject?.getDouble("msecsSinceEpoch")
                if (toMsecsSinceEpochRef != null) {
                    ContentEvent.SeekEnded(Date(toMsecsSinceEpochRef.toLong()))
                } else {
                    payloadObject?.getDouble("position")?.let { position ->
                        ContentEvent.SeekEnded((position * 1000).toLong())
                    }
                }
            }
            else -> null
        }
    }

    private fun notifyContentReady() = launch {
        listeners.forEach { listener -> listener.onContentReady() }
    }

    /**
     * Returns an array because some Hornet events map to two listener events, sent in array order;
     * null means no ad event.
     */
    private fun hornetEventToAdEvent(hornetEvent: HornetEvent, payloadJson: String?): Array<AdEvent>? {
        // The lazy chain means adUnitInfo forces adRollInfo, which forces parsing, while events
        // that use none of them parse nothing.
        val payloadObject by lazy { PayloadObject.fromJsonString(payloadJson)!! }
        val adRollInfo by lazy { AdEvent.AdRollInfo.createFromHornetEventPayload(payloadObject) }
        val adUnitInfo by lazy { AdEvent.AdUnitInfo.createFromHornetEventPayload(payloadObject, adRollInfo, adDurationMs, currentRuntimeInfo) }

        return when (hornetEvent) {
            HornetEvent.AD_ERROR -> {
                // For AD_ERROR, failing to build the roll or unit info is tolerated and null is
                // passed instead.
                val adRequestInfoOrNull = try {
                    adRollInfo
                } catch (ignored: Throwable) {
                    null
                }
                val adUnitInfoOrNull = try {
                    adUnitInfo
                } catch (ignored: Throwable) {
                    null
                }
                // A fallback ad's error is reported as AdOmitted instead of AdEvent.Error.
                val isFallbackAd = payloadObject.getObject("ad")?.getObject("schedulerInfo")?.getBoolean("isFallbackAd") ?: false
                if (isFallbackAd) {
                    arrayOf<AdEvent>(AdEvent.AdOmitted(adRollInfo = adRequestInfoOrNull, adUnitInfo = adUnitInfoOrNull))
                } else {
                    // The "error" object is passed to fromPayloadObject as found, including when
                    // it is absent.
                    val oasisError: OasisError = payloadObject.getObject("error").let { OasisError.fromPayloadObject(it, OasisErrorType.AD) }
                    arrayOf<AdEvent>(AdEvent.Error(adRollInfo = adRequestInfoOrNull, adUnitInfo = adUnitInfoOrNull, error = oasisError))
                }
            }
            HornetEvent.AD_ROLL_STARTED -> arrayOf(AdEvent.AdRollStarted(adRollInfo))
            HornetEvent.AD_ROLL_FINISHED -> arrayOf(AdEvent.AdRollEnded(adRollInfo))
            HornetEvent.AD_LOADED -> arrayOf(AdEvent.AdRollPrepared(adRollInfo))
            HornetEvent.AD_PAUSED -> arrayOf(AdEvent.Paused)
            HornetEvent.AD_PLAYING -> arrayOf(AdEvent.Playing)
            HornetEvent.PLAYBACK_FINISHED_FOLLOWED_BY_ADS -> arrayOf(AdEvent.AllAdsCompleted)
            // AdUnitStarted comes before the Start progress, and listeners receive them in that
            // order.
            HornetEvent.AD_VIDEO_START -> arrayOf(
                    AdEvent.AdUnitStarted(adRollInfo, adUnitInfo),
                    AdEvent.AdUnitProgress(adUnitInfo, AdEvent.AdUnitProgressInfo.Start))
            HornetEvent.AD_VIDEO_FIRST_QUARTILE -> arrayOf(AdEvent.AdUnitProgress(adUnitInfo, AdEvent.AdUnitProgressInfo.FirstQuartile))
            HornetEvent.AD_VIDEO_MIDPOINT -> arrayOf(AdEvent.AdUnitProgress(adUnitInfo, AdEvent.AdUnitProgressInfo.MidPoint))
            HornetEvent.AD_VIDEO_THIRD_QUARTILE -> arrayOf(AdEvent.AdUnitProgress(adUnitInfo, AdEvent.AdUnitProgressInfo.ThirdQuartile))
            // The End progress is sent before AdUnitEnded.
            HornetEvent.AD_VIDEO_COMPLETE -> arrayOf(
                    AdEvent.AdUnitProgress(adUnitInfo, AdEvent.AdUnitProgressInfo.End),
                    AdEvent.AdUnitEnded(adRollInfo, adUnitInfo))
            HornetEvent.AD_POSITION_CHANGE -> {
                // No event is produced while the ad position is unknown.
                adPositionMs?.let { pos ->
                    arrayOf<AdEvent>(AdEvent.AdUnitPositionUpdated(adUnitInfo, pos))
                }
            }
            HornetEvent.AD_ROLL_MARKERS_UPDATE -> {
                val adRollMarkersArray: PayloadArray? = payloadObject.getArray("adRollMarkers")
                // Null entries and markers without a position are skipped, and seconds become
                // milliseconds: [0.0, 300.5] becomes [0, 300500].
                val adRollMarkers = (0 until (adRollMarkersArray?.count ?: 0)).mapNotNull { i -> adRollMarkersArray?.getObject(i) }
                val adRollMarkerPositions = adRollMarkers.mapNotNull { it.getDouble("position") }
                arrayOf(AdEvent.CuePointsUpdated(adRollMarkerPositions.map { (it * 1000).toLong() }))
            }
            HornetEvent.AD_CLICK_THROUGH -> {
                arrayOf(AdEvent.AdClicked(adRollInfo = adRollInfo, adUnitInfo = adUnitInfo))
            }
            HornetEvent.AD_STALL_STARTED -> {
                arrayOf(AdEvent.AdStallStarted)
            }
            HornetEvent.AD_STALL_ENDED -> {
                arrayOf(AdEvent.AdStallEnded)
            }
            HornetEvent.AD_VOLUME_CHANGE -> {
                // Like VOLUME_CHANGED, the values come from the orca client.
                arrayOf(AdEvent.AdVolumeChanged(volume.toDouble(), isMuted))
            }
            else -> null
        }
    }

    /**
     * The notification is itself launched in this scope, so it is not delivered once rootJob has
     * been cancelled.
     */
    internal fun handleCoroutineException(coroutineContext: CoroutineContext, t: Throwable) {
        notifyError(OasisError(type = OasisErrorType.INTERNAL, message = OasisErrorMessage.UnhandledCoroutineException("Hornet"), cause = t))
    }
}
