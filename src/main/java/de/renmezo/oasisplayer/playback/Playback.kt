/*
 * Connects an ExoOasisPlayer to a JavaScript playback API. At construction it registers itself as
 * the native side of a JS-to-native interface, evaluates a JS expression that builds the JS
 * playback API around it, and maps that JS value back to a PlaybackJsApi for sending events. Calls
 * from JS (play, seek, mute and the getters) are carried out on the main thread. Player state
 * changes, fullscreen changes and app foreground or background transitions go back to JS through
 * emitNativeEvent. Audio focus is requested on play or unmute and abandoned on pause or destroy,
 * while the playerPrepared and sourceLoaded flags gate seeks and separate stalls from initial
 * buffering.
 */
package de.renmezo.oasisplayer.playback

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import de.renmezo.oasisjsbridge.JsBridge
import de.renmezo.oasisjsbridge.JsBridgeError
import de.renmezo.oasisjsbridge.JsValue
import de.renmezo.oasisjsbridge.JsonObjectWrapper
import de.renmezo.oasisjsbridge.JsonObjectWrapper.Undefined
import de.renmezo.oasisplayer.error.ErrorType2
import de.renmezo.oasisplayer.error.OasisError
import de.renmezo.oasisplayer.playback.PlaybackEvent.*
import de.renmezo.oasisplayer.player.ExoOasisPlayer
import de.renmezo.oasisplayer.player.JSSource
import de.renmezo.oasisplayer.player.PlayerControls
import de.renmezo.oasisplayer.player.Subtitle
import de.renmezo.oasisplayer.player.SubtitleState
import de.renmezo.oasisplayer.widget.video.PlayerView
import app.coroutine.PlayerError as ErrorReason
import ads.session.FullscreenCoordinator
import ads.session.FullscreenListener
import app.oasis.json.JsonUtils
import app.util2.Logger2
import app.log.PerfTimer
import selection.SourceSelector
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import java.lang.ref.WeakReference
import java.util.Date

/**
 * The class is its own CoroutineScope, so the async bodies of loadSource and the seek methods, and
 * blocks posted by runOnMainThread, run as children of job on the main dispatcher.
 */
@Suppress("unused")
class Playback(context: Context, jsBridge: JsBridge, private var fullscreenCoordinator: FullscreenCoordinator) :
    DefaultLifecycleObserver, PlaybackPlayerApi, CoroutineScope {

    /**
     * Cleared at the start of each loadSource and set only when the player reports PREPARED. While
     * it is false, seek, seekToLive and seekToMsecsSinceEpoch log a warning and do nothing.
     */
    private var playerPrepared = false
    /**
     * Mirrors whether the last focus request was granted. requestAudioFocus and abandonAudioFocus
     * return early on it, so a second play() does not request focus again and a pause without
     * focus releases nothing.
     */
    private var audioFocusGranted = false

    // Set once the source has been loaded; buffering before that is initial buffering, not a stall.
    private var sourceLoaded = false

    // Playback module has its own parent coroutine job, cancelled in destroy()
    private val job = SupervisorJob()

    // General catch all coroutine error handling for any job created as a child of `job`
    private val exceptionHandler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        // Uncaught failures from coroutines in this scope are turned into an OasisError and
        // reported through the same onError path as player errors.
        override fun handleException(context: CoroutineContext, throwable: Throwable) {
            handleCoroutineError(context, throwable)
        }
    }

    /**
     * Every launch or async body here runs on the Android main thread, and because job is the
     * parent, the cancelAndJoin in destroy() stops them.
     */
    override val coroutineContext: CoroutineContext =
        job + Dispatchers.Main + exceptionHandler

    /**
     * Builds an INTERNAL OasisError tagged "Playback" with the throwable as its cause. JS receives
     * it as an ON_ERROR event whose message lists the cause chain and its top stack frames, as
     * assembled in PlayerListener.onError.
     */
    private fun handleCoroutineError(context: CoroutineContext, throwable: Throwable) {
        val errorName = "Playback"
        val oasisError =
            OasisError(ErrorType2.INTERNAL, ErrorReason.UnhandledCoroutineError(errorName), throwable)
        playerListener.onError(oasisError)
    }

    /**
     * The weak reference does not keep the view alive, so every reader must handle a null view.
     * getBoundingClientRect reports 0 by 0 in that case, and onVideoSizeChanged skips the update.
     */
    private var playerViewRef = WeakReference<PlayerView>(null)

    val player: ExoOasisPlayer = ExoOasisPlayer(context, "oasisExoPlayer")
    private val playerListener = PlayerListener()

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * The same listener is attached through the AudioFocusRequest on API 26 and above, and passed
     * directly to the deprecated stream-based calls below that.
     */
    private val audioFocusListener = AudioFocusListener(this)
    /**
     * Built only on API 26 and above in init. It stays null on older devices, where the
     * stream-based focus calls are used instead.
     */
    private var audioFocusRequest: AudioFocusRequest? = null

    /**
     * Forwards each fullscreen change that the coordinator reports to JS as an entered or exited
     * event.
     */
    private val fullscreenListener = object : FullscreenListener {
        override fun onFullscreenChanged(isFullscreen: Boolean) {
            emitNativeEvent(
                if (isFullscreen) ON_FULLSCREEN_ENTERED else ON_FULLSCREEN_EXITED
            )
        }
    }

    /*** JS interface ***/
    var jsValue: JsValue? = null
    /**
     * Proxy for calling into JS. It is null after destroy finishes; emitNativeEvent then drops
     * events without error, and destroy() returns at once.
     */
    private var jsApi: PlaybackJsApi? = null

    init {
        // The listeners are registered before jsApi exists. Any event fired before the blocking
        // registration below completes is dropped by the null-safe call in emitNativeEvent.
        player.addStateListener(playerListener)
        fullscreenCoordinator.addListener(fullscreenListener)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        // The value returned for this native object is interpolated into the JS expression, so the
        // JS playback API is created around it.
        val playbackApi = jsBridge.registerJsToNativeInterface(Playback::class, this)

        val jsValueVal = JsValue(
            jsBridge,
            "oasisNative.createPlaybackApi({nativePlayerApi: $playbackApi})"
        )
        jsValue = jsValueVal

        // If the JsValue no longer has a bridge, construction fails with a registration error
        // rather than leaving jsApi null.
        val valueJsBridge = jsValueVal.jsBridge
            ?: throw JsBridgeError.NativeToJsRegistrationError(
                PlaybackJsApi::class,
                null,
                "Cannot map JS value to native object because the JS interpreter has been destroyed"
            )
        // Blocking registration means jsApi is set when the constructor returns, so an attachView
        // call right afterwards can already deliver ON_READY.
        jsApi = valueJsBridge.registerNativeToJsInterfaceBlocking(
            jsValueVal,
            PlaybackJsApi::class,
            false,
            null
        )
        Logger2.debug("Registered Playback nativeToJs API, JS value = $jsValue")

        // Media usage with movie content type. Delayed gain is refused, so a request is either
        // granted or fails at once. Focus callbacks are delivered on the main looper.
        if (Build.VERSION.SDK_INT >= 26) {
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build()
            audioFocusRequest =
                AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(audioAttributes)
                    .setAcceptsDelayedFocusGain(false)
                    .setWillPauseWhenDucked(false)
                    .setOnAudioFocusChangeListener(audioFocusListener, Handler(Looper.getMainLooper()))
                    .build()
        }

        // Shared counter of live instances across the process. It is decremented only in finalize,
        // so the logged count includes instances not yet garbage-collected.
        instanceCount++
        Logger2.debug("Playback INIT - $instanceCount instances")
    }

    /**
     * Only a GRANTED result sets the flag. A failed result leaves it false, so the next play or
     * unmute tries again.
     */
    private fun requestAudioFocus() {
        if (audioFocusGranted) return

        val focusRequestResult =
            if (Build.VERSION.SDK_INT >= 26) audioFocusRequest?.let {
                audioManager.requestAudioFocus(
                    it
                )
            }
            else {
                @Suppress("DEPRECATION")
                audioManager.requestAudioFocus(
                    audioFocusListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN
                )
            }

        // A null result from a missing request object compares unequal to GRANTED, so it also
        // counts as not granted.
        audioFocusGranted = focusRequestResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        Logger2.verbose("Audio focus requested, ret = $focusRequestResult")
    }

    /**
     * Used by the getters that JS calls. On the main thread the block runs directly, which avoids
     * the main thread blocking while it waits on itself. On any other thread the caller blocks
     * while the block runs on the main dispatcher, and the block's value or exception is passed
     * back.
     */
    private fun <T> runBlockingOnMain(block: () -> T): T {
        return if (Thread.currentThread() == Looper.getMainLooper().thread) {
            block()
        } else {
            runBlocking(coroutineContext) {
                block()
            }
        }
    }

    /**
     * Fire-and-forget counterpart of runBlockingOnMain. Off the main thread the caller returns
     * before the player changes. Once destroy() has cancelled job, a block launched this way never
     * runs.
     */
    private fun runOnMainThread(block: () -> Unit) {
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            block()
        } else {
            launch {
                block()
            }
        }
    }

    /**
     * Only a GRANTED release clears the flag. Otherwise it stays true and a later pause or destroy
     * tries again.
     */
    private fun abandonAudioFocus() {
        if (!audioFocusGranted) return

        val focusReleaseResult =
            if (Build.VERSION.SDK_INT >= 26) audioFocusRequest?.let {
                audioManager.abandonAudioFocusRequest(it)
            }
            else {
                @Suppress("DEPRECATION")
                audioManager.abandonAudioFocus(audioFocusListener)
            }

        if (focusReleaseResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            audioFocusGranted = false
        }
        Logger2.verbose("Audio focus abandoned, ret = $focusReleaseResult")
    }

    fun isSeeking(): Boolean {
        return player.hasPendingSeek
    }

    /**
     * The event name comes from the enum. The second argument carries the payload for every event
     * type, not only errors, and defaults to Undefined.
     */
    private fun emitNativeEvent(playerEvent: PlaybackEvent, error: JsonObjectWrapper = Undefined) {
        jsApi?.emitNativePlayerEvent(playerEvent.eventName, error)
    }

    /**
     * Each call replaces the view reference and emits ON_READY, including when the view passed is
     * null.
     */
    fun attachView(view: PlayerView?) {
        playerViewRef = WeakReference(view)

        emitNativeEvent(ON_READY)
    }

    /**
     * Unlike pause(), this keeps audio focus and logs nothing.
     */
    fun pausePlayer() {
        runOnMainThread {
            player.setPlayWhenReady(false)
        }
    }

    /**
     * When the player is muted, the call is skipped entirely.
     */
    fun setPlaying(isPlaying: Boolean) {
        if (!player.isMuted) player.duck(isPlaying)
    }

    fun getPlayerView(): PlayerView? {
        return playerViewRef.get()
    }

    /**
     * jsApi is nulled only at the end of the cleanup coroutine, so a repeated call made earlier
     * launches a second coroutine. The job.isActive check then stops that second one before it
     * releases anything twice.
     */
    override fun destroy() {
        if (jsApi == null) return

        Logger2.debug("Playback DESTROY")

        // GlobalScope is used because a coroutine in this object's own scope would be cancelled by
        // the cancelAndJoin it performs.
        GlobalScope.launch(Dispatchers.Main) {
            if (job.isActive) {
                job.cancelAndJoin()
            } else {
                Logger2.debug("Playback won't be destroyed because the main coroutine Job is not active")
                return@launch
            }

            // This cleanup runs only after job has finished cancelling, so no child coroutine of
            // this scope is still using the player when it is released.
            ProcessLifecycleOwner.get().lifecycle.removeObserver(this@Playback)
            fullscreenCoordinator.removeListener(fullscreenListener)
            playerViewRef = WeakReference<PlayerView>(null)

            player.removeStateListener(playerListener)
            abandonAudioFocus()
            player.release()
            // With jsApi null, later events are no-ops and later destroy() calls return
            // immediately.
            jsApi = null
            jsValue = null
        }
    }

    override fun enterFullscreen() {
        runOnMainThread {
            Logger2.debug("enterFullscreen()")
            fullscreenCoordinator.setFullscreen(true)
        }
    }

    override fun exitFullscreen() {
        runOnMainThread {
            Logger2.debug("exitFullscreen()")
            fullscreenCoordinator.setFullscreen(false)
        }
    }

    override fun getBoundingClientRect(): JsonObjectWrapper {
        return runBlockingOnMain {
            val playerView = playerViewRef.get()
            JsonObjectWrapper(
                "width" to (playerView?.width ?: 0),
                "height" to (playerView?.height ?: 0)
            )
        }
    }

    /**
     * Millisecond positions become seconds: 12345 ms gives 12.345. msecsSinceEpoch and
     * distanceToLive are Undefined when the player reports no window start time or live offset.
     * bufferedTimeRanges is a single range from the current to the buffered position, for example
     * [[12.345, 20.0]].
     */
    override fun getCurrentPositionInfo(): JsonObjectWrapper {
        return runBlockingOnMain {
            val position = player.currentPosition.toDouble() / 1000
            val bufferedPosition = player.bufferedPosition.toDouble() / 1000

            val currentWindowStartTime = player.currentWindowStartTime
            val currentWindowLiveDuration = player.liveOffset

            JsonObjectWrapper(
                "position" to position,
                "msecsSinceEpoch" to (currentWindowStartTime?.time ?: Undefined),
                "distanceToLive" to (currentWindowLiveDuration?.toLong()?.div(1000.0)
                    ?: Undefined),
                "isSeeking" to isSeeking(),
                "bufferedTimeRanges" to arrayOf(arrayOf(position, bufferedPosition))
            )
        }
    }

    /**
     * 90000 ms gives 90.0, while a missing or negative duration is reported as null.
     */
    override fun getDuration(): Double? {
        return runBlockingOnMain {
            val dur = player.duration?.toDouble()

            if (dur != null && dur >= 0) {
                dur / 1000
            } else {
                null
            }
        }
    }

    /**
     * Each source is parsed into a JSSource, the selector chooses one, and that choice is
     * serialised back to JSON. An empty array throws, and the exception reaches the JS caller
     * through runBlockingOnMain.
     */
    override fun getPreferredSource(sources: Array<JsonObjectWrapper>): JsonObjectWrapper {
        return runBlockingOnMain {
            Logger2.debug("Available sources: ${sources.joinToString { it.toJsString() }}")
            val gson = GsonBuilder().create()
            val jsSources = sources
                .map {
                    gson.fromJson(it.jsonString, JSSource::class.java)
                }
                .toTypedArray()

            if (jsSources.isEmpty()) throw Exception ("Cannot select preferred source in Playback: source array is empty!")

            val preferredSource = gson.toJson(SourceSelector.instance.select(jsSources))
            JsonObjectWrapper(preferredSource)
        }
    }

    /**
     * An empty array means the player reports no seekable range.
     */
    override fun getSeekableRange(): DoubleArray {
        return runBlockingOnMain {
            val range = player.seekableRange
            range ?: doubleArrayOf()
        }
    }

    override fun getVolume(): Float {
        return runBlockingOnMain {
            Logger2.verbose("getVolume()")
            player.volume
        }
    }

    override fun isFullscreen(): Boolean? {
        return runBlockingOnMain {
            val isFullscreen = fullscreenCoordinator.isFullscreen()
            Logger2.debug("isFullscreen = $isFullscreen")
            isFullscreen
        }
    }

    override fun isMuted(): Boolean {
        return runBlockingOnMain {
            player.isMuted
        }
    }

    /**
     * Unlike the other getters, this one reads the player on the calling thread.
     */
    override fun isSilentPlayback(): Boolean {
        return player.isSuspended
    }

    override fun isStalled(): Boolean {
        return runBlockingOnMain {
            player.isBuffering()
        }
    }

    /**
     * Observed on ProcessLifecycleOwner, so this fires when the whole app goes to the background,
     * not when a single activity stops.
     */
    override fun onStop(owner: LifecycleOwner) {
        Logger2.debug("### onStop")

        emitNativeEvent(ON_APP_BACKGROUNDED)
    }

    /**
     * Resets both flags, so seeks are ignored and the first buffering counts as initial until the
     * player reports PREPARED. Seconds become milliseconds, so 12.5 gives 12500, and a null start
     * position is passed on as null. Errors are logged and rethrown, so the Deferred completes
     * exceptionally for whoever awaits it.
     */
    override fun loadSource(source: JsonObjectWrapper, initialPositionSec: Double?): Deferred<Unit> = async {
        Logger2.debug("loading source ${source.jsonString} - initialPositionSec = $initialPositionSec")
        player.setPlayWhenReady(false)
        playerPrepared = false

        val gson = GsonBuilder().create()

        sourceLoaded = false
        try {
            val jsSource = gson.fromJson(source.jsonString, JSSource::class.java)
                ?: throw Exception("Cannot parse source")
            val initialPositionMs = initialPositionSec?.let {
                (it * 1000).toLong()
            }
            player.setContent(jsSource, initialPositionMs)

        } catch (e: Exception) {
            Logger2.error("$e")
            throw e
        }
    }

    override fun mute(origin: String?) {
        runOnMainThread {
            Logger2.debug("mute() with origin=$origin")
            player.setMuted(true, origin)
        }
    }

    /**
     * Process-wide counterpart of onStop: fires when the app returns to the foreground.
     */
    override fun onStart(owner: LifecycleOwner) {
        Logger2.debug("### onStart")

        emitNativeEvent(ON_APP_FOREGROUNDED)
    }

    /**
     * Focus is abandoned before playback is paused.
     */
    override fun pause() {
        runOnMainThread {
            Logger2.debug("pause()")
            abandonAudioFocus()
            player.setPlayWhenReady(false)
        }
    }

    /**
     * Focus is requested only when not muted, and playback is started whether or not focus was
     * granted.
     */
    override fun play() {
        runOnMainThread {
            Logger2.debug("play()")
            if (!player.isMuted) {
                requestAudioFocus()
            }
            player.setPlayWhenReady(true)
        }
    }

    /**
     * Clears sourceLoaded but leaves playerPrepared as it was, so seeks are still accepted until
     * the next loadSource.
     */
    override fun reset() {
        runOnMainThread {
            Logger2.debug("reset()")
            player.stop()
            sourceLoaded = false
        }
    }

    /**
     * Seconds are truncated to milliseconds, so 1.2345 gives 1234. ON_SEEK is emitted before the
     * seek is issued. Before PREPARED the call is ignored, yet the Deferred still completes
     * normally.
     */
    override fun seek(position: Double) = async {
        Logger2.debug("seek($position) - isPlayerPrepared = $playerPrepared")
        val positionMs = (position * 1000).toLong()
        if (playerPrepared) {
            emitNativeEvent(ON_SEEK)
            player.seekTo(positionMs)
        } else {
            Logger2.warn("Playback.seek() was called before the player has been prepared and will be ignored.")
        }
    }

    override fun seekToLive() = async {
        Logger2.debug("seekToLive() - isPlayerPrepared = $playerPrepared")
        if (playerPrepared) {
            emitNativeEvent(ON_SEEK)
            player.seekToLive()
        } else {
            Logger2.warn("Playback.seekToLive() was called before the player has been prepared and will be ignored.")
        }
    }

    /**
     * The epoch milliseconds are wrapped in a Date for the player.
     */
    override fun seekToMsecsSinceEpoch(msecsSinceEpoch: Long) = async {
        Logger2.debug("seekToMsecsSinceEpoch($msecsSinceEpoch) - isPlayerPrepared = $playerPrepared")
        val date = Date(msecsSinceEpoch)
        if (playerPrepared) {
            emitNativeEvent(ON_SEEK)
            player.seekToTimestamp(date)
        } else {
            Logger2.warn("Playback.seekTo() was called before the player has been prepared and will be ignored.")
        }
    }

    /**
     * A null language deselects the current subtitle. ON_SUBTITLE_SELECTED carries the id, label
     * and language only when the player returns a selected subtitle; otherwise it carries just the
     * origin. A parse failure is logged and no event is sent.
     */
    override fun selectSubtitle(subtitle: JsonObjectWrapper) {
        Logger2.debug("Subtitle selected($subtitle)")

        try {
            val subtitleState = JsonUtils.getGson().fromJson(subtitle.jsonString, SubtitleState::class.java)
            val subtitleToSelect = Subtitle(subtitleState.label, subtitleState.language)
            val selectedSubtitle = if (subtitleToSelect.language != null) {
                player.selectSubtitle(Subtitle(subtitleToSelect.label, subtitleToSelect.language))
            } else {
                player.deselectSubtitle()
                null
            }

            if (selectedSubtitle != null) {
                emitNativeEvent(
                    ON_SUBTITLE_SELECTED,
                    JsonObjectWrapper(
                        "id" to selectedSubtitle.id,
                        "label" to selectedSubtitle.label,
                        "language" to selectedSubtitle.language,
                        "origin" to subtitleState.origin
                    )
                )
            } else {
                emitNativeEvent(
                    ON_SUBTITLE_SELECTED,
                    JsonObjectWrapper(
                        "origin" to subtitleState.origin
                    )
                )
            }
        } catch (e: Exception) {
            Logger2.error(e, "Could not parse selected subtitle")
        }
    }

    override fun setVolume(volume: Float, origin: String?) {
        runOnMainThread {
            Logger2.debug("setVolume($volume) with origin=$origin")

            if (Thread.currentThread() != Looper.getMainLooper().thread) {
                Logger2.warn("setVolume(volume: Float, origin: String?) can only be called in the main thread!")
            }
            player.setVolume(volume, origin)
        }
    }

    override fun unmute(origin: String?) {
        runOnMainThread {
            Logger2.debug("unmute() with origin=$origin")
            requestAudioFocus()
            player.setMuted(false, origin)
        }
    }

    /**
     * Runs when the instance is garbage-collected, which can be well after destroy().
     */
    protected fun finalize() {
        instanceCount--
        Logger2.debug("Playback FINALIZE - $instanceCount instances")
    }

    /**
     * Inner class, so it can reach the flags, playerViewRef and emitNativeEvent; it translates
     * player callbacks into JS events.
     */
    private inner class PlayerListener: PlayerControls.PlayerListener {
        override fun onVideoSizeChanged(width: Int, height: Int) {
            // Auto-adjust playerView ratio when video size changes
            playerViewRef.get()?.let {
                // 1920 by 1080 gives about 1.778. A height of 0 falls back to 1 instead of
                // producing an infinite or NaN ratio.
                val ratio = if (height == 0) 1f else width.toFloat() / height.toFloat()
                Logger2.debug("Updating aspect ratio: $ratio")
                it.setAspectRatio(ratio)
            }
        }

        override fun onSourceChanged(source: JSSource) {
        }

        override fun onTracksChanged(format: com.google.android.exoplayer2.Format) {
            emitNativeEvent(ON_VIDEO_PLAYBACK_QUALITY_CHANGED,
                JsonObjectWrapper(
                    "bitrate" to format.bitrate
                )
            )
        }

        /**
         * The explicit TypeToken tells Gson the element type of the list. The JSON array is nested
         * under "subtitles" in the event payload.
         */
        override fun onSubtitlesChanged(subtitles: List<Subtitle>) {
            val gson = JsonUtils.getGson()
            val subtitlesJson = gson.toJson(subtitles, object : TypeToken<List<Subtitle>>() {}.type)

            emitNativeEvent(
                ON_SUBTITLES_UPDATED,
                error = JsonObjectWrapper(
                    "subtitles" to JsonObjectWrapper(subtitlesJson)
                )
            )
        }

        /**
         * start and end are sent as the literal string "undefined", and data is wrapped as a
         * nested object.
         */
        override fun onEvent(type: String, data: Map<String, Any>) {
            Logger2.debug("Metadata received(type: $type, data: $data)")

            emitNativeEvent(
                ON_METADATA_RECEIVED,
                JsonObjectWrapper(
                    "start" to "undefined",
                    "end" to "undefined",
                    "type" to type,
                    "data" to JsonObjectWrapper(data)
                )
            )
        }

        /**
         * The message lists every cause's message from outermost to innermost, one per line, and
         * then up to three stack frames for each cause. For an error caused by A, which is caused
         * by B: "A\nB\n\nStacktrace:…A frames…\nStacktrace:…B frames…". The error's own message is
         * not included.
         */
        override fun onError(error: OasisError) {
            val flatExceptionsMessage = StringBuilder()
            var cause = error.cause
            while (cause != null) {
                flatExceptionsMessage.append(cause.message).append("\n")
                cause = cause.cause
            }
            cause = error.cause
            while (cause != null) {
                flatExceptionsMessage.append("\n").append(stackTraceToString(cause))
                cause = cause.cause
            }

            val errorObject = JsonObjectWrapper(
                "code" to error.code,
                "type" to error.type.key,
                "message" to flatExceptionsMessage.toString()
            )

            emitNativeEvent(ON_ERROR, error = errorObject)
        }

        /**
         * The new position is sent in seconds (2500 ms gives 2.5), and previousPosition is not
         * used.
         */
        override fun onProgress(previousPosition: Long, position: Long) {
            emitNativeEvent(ON_SEEKED, JsonObjectWrapper("position" to (position / 1000.0)))
        }

        /**
         * PREPARED sets playerPrepared, emits ON_SOURCE_LOADED and only then sets sourceLoaded.
         * BUFFERING before that point is treated as initial buffering and only logs a checkpoint,
         * while later BUFFERING emits ON_STALL_STARTED. READY emits ON_STALL_ENDED every time,
         * including after initial buffering.
         */
        override fun onStateChanged(event: PlayerControls.PlayerState2) {
            Logger2.verbose("onPlayerEvent: $event")
            when (event) {
                PlayerControls.PlayerState2.PREPARING -> { // SOURCE_FETCHED
                    PerfTimer.checkpoint("player preparing (source fetched)")
                }
                PlayerControls.PlayerState2.PREPARED -> {
                    playerPrepared = true

                    PerfTimer.checkpoint("player prepared (source loaded)")
                    emitNativeEvent(ON_SOURCE_LOADED)
                    sourceLoaded = true
                }
                PlayerControls.PlayerState2.BUFFERING -> {
                    when {
                        sourceLoaded -> emitNativeEvent(ON_STALL_STARTED)
                        else -> PerfTimer.checkpoint("initial buffering (source loaded)")
                    }
                }
                PlayerControls.PlayerState2.READY -> {
                    PerfTimer.checkpoint("player ready (buffered enough to play)")
                    emitNativeEvent(ON_STALL_ENDED)
                }
                PlayerControls.PlayerState2.PLAY -> {
                    emitNativeEvent(ON_PLAYING)
                }
                PlayerControls.PlayerState2.PAUSE -> {
                    emitNativeEvent(ON_PAUSED)
                }
                PlayerControls.PlayerState2.ENDED -> {
                    emitNativeEvent(ON_PLAYBACK_FINISHED)
                }
                PlayerControls.PlayerState2.RELEASED -> {
                    // nop
                }
            }
        }

        /**
         * The rate value is forwarded to JS as the volume field, converted to a Double.
         */
        override fun onRateChanged(rate: Float, isMuted: Boolean, origin: String?) {
            Logger2.debug("emitting ON_VOLUME_CHANGED with volume=$rate, isMuted=$isMuted, origin=$origin")
            emitNativeEvent(ON_VOLUME_CHANGED,
                JsonObjectWrapper("volume" to rate.toDouble(), "isMuted" to isMuted, "origin" to origin)
            )
        }

        /**
         * Only the end of the new availability window is sent, as epoch milliseconds.
         */
        override fun onAvailabilityChanged(from: Date, to: Date) {
            emitNativeEvent(ON_SEEKED, JsonObjectWrapper("msecsSinceEpoch" to to.time))
        }

        /**
         * At most three frames are written, and fewer when the stack trace is shorter.
         */
        private fun stackTraceToString(throwable: Throwable): String {
            val maxLineCount = 3
            val stackTraceToList = throwable.stackTrace
            val builder = StringBuilder("Stacktrace:\n")
            for (i in 0 until maxLineCount) {
                val item = stackTraceToList.getOrNull(i) ?: break
                builder.append("- ").append(item).append("\n")
            }
            return builder.toString()
        }
    }

    companion object {
        /**
         * Counts instances across the whole process: incremented in init and decremented in
         * finalize.
         */
        private var instanceCount = 0
    }
}
