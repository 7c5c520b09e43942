/*
 * Connects a JavaScript player plugin to a native ExoPlayer-based player. On construction it
 * registers itself with a JS bridge, obtains the JS-side API object and emits a ready event. JS
 * calls arrive as interface methods that either post work to the main thread, block the caller
 * until the main thread answers, or run as async coroutines in the class's own scope. Player
 * callbacks flow back through PlayerStateListenerImpl, which turns them into named events sent to
 * JS through emitEvent. Volume and mute requested before the player is prepared are kept in
 * pendingPlayerState and applied on the PREPARED event, and destroy cancels the root job before it
 * removes the listeners and drops the JS references.
 */
package de.renmezo.oasisplayer.orca

import android.content.Context
import android.os.Looper

import com.google.android.exoplayer2.Format
import com.google.gson.GsonBuilder

import de.renmezo.commons.error.OasisError
import de.renmezo.commons.error.OasisErrorMessage
import de.renmezo.commons.error.OasisErrorType
import de.renmezo.commons.models.input.JSSource
import de.renmezo.commons.models.input.VideoSource
import de.renmezo.oasisjsbridge.JsBridge
import de.renmezo.oasisjsbridge.JsBridgeError
import de.renmezo.oasisjsbridge.JsValue
import de.renmezo.oasisjsbridge.JsonObjectWrapper
import de.renmezo.oasisplayer.player.ExoPlayerInterfaceImpl
import de.renmezo.oasisplayer.player.PlayerInterface
import de.renmezo.oasisplayer.player.PlayerState
import de.renmezo.oasisplayer.player_api.FullscreenCoordinator
import ads.session.FullscreenListener
import de.renmezo.oasisplayer.utils.LogUtil
import de.renmezo.oasisplayer.vas.VideoSourceUtils
import de.renmezo.oasisplayer.widget.video.PlayerView

import java.lang.ref.WeakReference
import java.util.Date

import kotlin.coroutines.AbstractCoroutineContextElement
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
import kotlinx.coroutines.runBlocking

import timber.log.Timber

/**
 * The OrcaNativeClient acts as a bridge between the OrcaNative JS player and the Oasis Native Video Player.
 *
 * Once an instance of it is created, the player can be accessed from JavaScript by the OrcaNative JS plugin.
 *
 * After an instance is created, a reference to it must be retained until [destroy] is called on the instance
 * to allow it to be correctly disposed of.
 *
 *
 * @property[context] the Android context
 * @property[jsBridge] a JS bridge to register this main client
 * @property[fullscreenCoordinator] a FullscreenCoordinator to share the same coordinator instance with Orca
 *
 */
class OrcaNativeClient(context: Context, jsBridge: JsBridge, private var fullscreenCoordinator: FullscreenCoordinator) : OrcaNativePlayerApi, CoroutineScope {

    // a top level job, whose children are all coroutines launched by the OrcaNativeClient or any of its components
    private val rootJob: CompletableJob = SupervisorJob()
    /**
     * Uncaught exceptions from coroutines started with launch in this scope end up here and are
     * reported to JS as an error event. Exceptions inside async blocks are held in their Deferred
     * instead and do not reach this handler.
     */
    private val coroutineExceptionHandler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            handleCoroutineException(context, exception)
        }
    }
    /**
     * Because of the SupervisorJob, one failing child does not cancel its siblings. Because of
     * Dispatchers.Main, every launch and async started here runs on the main thread.
     * runBlockingInMainThread reuses this same context.
     */
    override val coroutineContext: CoroutineContext = rootJob + Dispatchers.Main + coroutineExceptionHandler

    internal val videoPlayer: ExoPlayerInterfaceImpl = ExoPlayerInterfaceImpl(context, "contentPlayer")
    /**
     * The view is only weakly held, so this client does not keep it alive. When it has been
     * cleared, the size queries answer 0 and aspect-ratio updates are skipped.
     */
    var playerViewRef: WeakReference<PlayerView?> = WeakReference(null)

    private val playerStateListener = PlayerStateListenerImpl()
    /**
     * loadSource sets this to false and the PREPARED event sets it to true. While it is false,
     * seeks are ignored and volume or mute changes are only recorded in pendingPlayerState.
     */
    private var isPlayerPrepared: Boolean = false

    /**
     * Holds the last requested volume and mute. loadSource does not reset it, so every later
     * PREPARED event applies it again to the new content.
     */
    private var pendingPlayerState: PlayerState = PlayerState()

    private val fullscreenListener: FullscreenListener = object : FullscreenListener {
        override fun onFullscreenChanged(isFullscreen: Boolean) {
            Timber.d("GOT fullscreenListener isFullscreen = $isFullscreen")
            // Each coordinator change is forwarded to JS as an entered or exited event, including
            // changes requested through enterFullscreen and exitFullscreen.
            val name = if (isFullscreen) OrcaNativePlayerEvent.ON_FULLSCREEN_ENTERED else OrcaNativePlayerEvent.ON_FULLSCREEN_EXITED
            emitEvent(name)
        }
    }

    /*
     * JS value of the API implemented by the main Orca JS plugin
     */
    var jsApiValue: JsValue? = null

    /*
     * JavaScript API implemented by the main Orca JS plugin to act as the main entry point
     */
    private var jsApi: OrcaNativeJsApi? = null

    /*
     * Initialisation.
     * The nativePlayer is registered with the JS bridge to create a 1:1 mapping between
     * nativePlayer in JS and the OrcaNativeClient object created in native.
     * Necessary event listeners are added to the nativePlayer and the player component.
     */
    init {
        // The listeners are attached before JS registration so that no player or fullscreen change
        // is missed. emitEvent does nothing until jsApi is assigned below.
        videoPlayer.playWhenReady = false
        videoPlayer.addPlayerStateListener(playerStateListener)
        fullscreenCoordinator.addFullscreenListener(fullscreenListener)

        val jsValue = jsBridge.registerJsToNativeInterface(OrcaNativeClient::class, this)
        // The JS expression builds the plugin's API object and hands it the freshly registered
        // native interface. The resulting JS value is then mapped back to the OrcaNativeJsApi
        // interface.
        val apiValue = JsValue(jsBridge, "oasisNative.createOrcaNativeApi({nativePlayerApi: $jsValue})")
        jsApiValue = apiValue
        // A null bridge means the interpreter is gone. The constructor then throws, and no client
        // is created.
        val apiJsBridge = apiValue.jsBridge
                ?: throw JsBridgeError.NativeToJsRegistrationError(OrcaNativeJsApi::class, null,
                        "Cannot map JS value to native object because the JS interpreter has been destroyed")
        val api = apiJsBridge.registerNativeToJsInterface(apiValue, OrcaNativeJsApi::class)
        Timber.d("Registered OrcaNativeClient nativeToJs API, JS value = ${jsApiValue}")
        jsApi = api
        // This runs only after jsApi is set, so the ready event actually reaches JS.
        emitEvent(OrcaNativePlayerEvent.ON_READY)
    }

    fun isSeeking(): Boolean = videoPlayer.isSeeking

    protected fun finalize() {
        Timber.v("OrcaNativeClient finalized")
    }

    fun setVolume(volume: Float) {
        Timber.d("setVolume($volume: Float)")
        // A call from another thread is only logged. The update below still runs on that thread.
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            Timber.w("setVolume(volume: Float) can only be called in the main thread!")
        }
        pendingPlayerState = pendingPlayerState.copy(volume = volume)
        if (isPlayerPrepared) {
            videoPlayer.setVolume(volume)
        }
    }

    /*
     * Call the destroy method for correct disposal of the OrcaNativeClient.
     */
    override fun destroy() {
        Timber.v("destroy()")
        // Once cancellation has started the job is no longer active, so a second destroy call
        // returns here without queuing a second cleanup.
        if (!rootJob.isActive) {
            Timber.d("OrcaNativeClient won't be destroyed because the main coroutine Job is not active")
            return
        }
        // The cleanup is launched in GlobalScope because a coroutine in this client's own scope
        // would be cancelled together with rootJob.
        GlobalScope.launch(Dispatchers.Main) {
            rootJob.cancelAndJoin() // will immediately cancel all active coroutines and wait until all coroutines have stopped
            // after the main Job has stopped, release resources:
            fullscreenCoordinator.removeFullscreenListener(fullscreenListener)
            videoPlayer.removePlayerStateListener(playerStateListener)
            jsApi = null
            jsApiValue = null
        }
    }

    /*
     * Sets the source for a player to initialize it with a video.
     */
    override fun loadSource(source: JsonObjectWrapper, initialPositionSec: Double?): Deferred<Unit> = async {
        // This runs as async on the main dispatcher. Callers get a Deferred that completes once
        // the content has been handed to the player, not once the player is prepared.
        LogUtil.checkpoint("about to load source - initialPositionSec = $initialPositionSec")
        Timber.d("loadSource(${source.jsonString})")

        // disable auto play until play() is called explicitly
        videoPlayer.playWhenReady = false

        // Seeks and immediate volume or mute changes stay blocked until the new content reports
        // PREPARED.
        isPlayerPrepared = false
        val gson = GsonBuilder().create()
        try {
            // A null parse result is turned into an exception so that it fails the same way as
            // malformed JSON.
            val jsSource = gson.fromJson<JSSource>(source.jsonString, JSSource::class.java)
                    ?: throw Exception("Cannot parse source")
            val videoSource = VideoSourceUtils.jsSourceToVideoSource(jsSource)
            // Seconds become milliseconds, for example 12.5 gives 12500. A null start position
            // stays null.
            val initialPosition = initialPositionSec?.times(1000)?.toLong()
            videoPlayer.setContent(videoSource, initialPosition)
        } catch (e: Exception) {
            Timber.e(e)
            // Rethrowing makes the returned Deferred complete exceptionally, so an awaiting caller
            // sees the failure.
            throw e
        }
    }

    /**
     * When called off the main thread, this returns at once and the change takes effect later on
     * the main thread.
     */
    override fun play() = runInMainThread {
        Timber.d("play()")
        videoPlayer.playWhenReady = true
    }

    override fun pause() = runInMainThread {
        Timber.d("pause()")
        videoPlayer.playWhenReady = false
    }

    override fun reset() = runInMainThread {
        Timber.d("reset()")
        videoPlayer.stop()
    }

    /**
     * The calling thread waits until the main thread has read the volume.
     */
    override fun getVolume() = runBlockingInMainThread {
        Timber.v("getVolume()")
        videoPlayer.volume.toDouble()
    }

    override fun setVolume(volume: Double) = runInMainThread {
        Timber.d("setVolume($volume: Double)")
        // This is already on the main thread here, so the thread warning in the Float overload
        // does not fire.
        setVolume(volume.toFloat())
    }

    override fun isMuted() = runBlockingInMainThread {
        Timber.v("isMuted()")
        videoPlayer.isMuted
    }

    override fun mute() = runInMainThread {
        Timber.d("mute()")
        // Like setVolume, the value is recorded first so that it survives until the next PREPARED
        // even if the player is not ready yet.
        pendingPlayerState = pendingPlayerState.copy(muted = true)
        if (isPlayerPrepared) {
            videoPlayer.mute(true)
        }
    }

    override fun unmute() = runInMainThread {
        Timber.d("unmute()")
        pendingPlayerState = pendingPlayerState.copy(muted = false)
        if (isPlayerPrepared) {
            videoPlayer.mute(false)
        }
    }

    override fun enterFullscreen() = runInMainThread {
        Timber.d("enterFullscreen()")
        // Only the coordinator is changed here. JS learns about the result through
        // fullscreenListener.
        fullscreenCoordinator.isFullscreen = true
    }

    override fun exitFullscreen() = runInMainThread {
        Timber.d("exitFullscreen()")
        fullscreenCoordinator.isFullscreen = false
    }

    // JS uses seconds but Android times are in milliseconds
    // might return "undefined" in JS --> return null in this case
    override fun getDuration(): Double? = runBlockingInMainThread {
        // A duration of 90000 ms gives 90.0. A null or negative duration becomes null, which JS
        // sees as undefined.
        val durationMs = videoPlayer.duration?.toDouble()
        if (durationMs != null && durationMs >= 0) durationMs / 1000.0 else null
    }

    // JS uses seconds but Android times are in milliseconds
    override fun getCurrentPositionInfo(): JsonObjectWrapper = runBlockingInMainThread {
        // For example, 15300 ms becomes 15.3 seconds. The buffered position is converted the same
        // way.
        val currentPosition = videoPlayer.currentPosition.toDouble() / 1000.0
        val bufferedPosition = videoPlayer.bufferedPosition.toDouble() / 1000.0
        val currentTimestamp = videoPlayer.currentTimestamp?.time
        val distanceToLive = videoPlayer.distanceToLive?.let { it / 1000.0 }
        // The absent timestamp and distance to live are sent as Undefined. The buffered ranges are
        // a single range from the current position to the buffered position.
        JsonObjectWrapper(
                "position" to currentPosition,
                "msecsSinceEpoch" to (currentTimestamp ?: JsonObjectWrapper.Undefined),
                "distanceToLive" to (distanceToLive ?: JsonObjectWrapper.Undefined),
                "isSeeking" to this@OrcaNativeClient.isSeeking(),
                "bufferedTimeRanges" to arrayOf(arrayOf(currentPosition, bufferedPosition))
        )
    }

    override fun seek(seekTo: Double): Deferred<Unit> = async {
        Timber.d("seek($seekTo) - isPlayerPrepared = $isPlayerPrepared")

        // JS seek uses seconds but Android times are in milliseconds
        val seekToMs: Long = (seekTo * 1000).toLong()

        if (isPlayerPrepared) {
            // ON_SEEK is sent before the seek starts. The matching ON_SEEKED comes later from
            // onSeekTo in the listener.
            emitEvent(OrcaNativePlayerEvent.ON_SEEK)
            videoPlayer.seekTo(seekToMs)
        } else {
            Timber.w("OrcaNativeClient.seek() was called before the player has been prepared and will be ignored.")
        }
    }

    override fun seekToMsecsSinceEpoch(msecs: Long): Deferred<Unit> = async {
        Timber.d("seekToMsecsSinceEpoch($msecs) - isPlayerPrepared = $isPlayerPrepared")

        // The epoch milliseconds are wrapped in a Date so that the player seeks by wall-clock time
        // rather than by offset.
        val date = Date(msecs)
        if (isPlayerPrepared) {
            emitEvent(OrcaNativePlayerEvent.ON_SEEK)
            videoPlayer.seekTo(date)
        } else {
            Timber.w("OrcaNativeClient.seekTo() was called before the player has been prepared and will be ignored.")
        }
    }

    override fun seekToLive(): Deferred<Unit> = async {
        Timber.d("seekToLive() - isPlayerPrepared = $isPlayerPrepared")
        if (isPlayerPrepared) {
            emitEvent(OrcaNativePlayerEvent.ON_SEEK)
            // seekToLive follows the same gating and event order as the other seeks.
            videoPlayer.seekToLive()
        } else {
            Timber.w("OrcaNativeClient.seekToLive() was called before the player has been prepared and will be ignored.")
        }
    }

    override fun isStalled() = runBlockingInMainThread {
        videoPlayer.isStalled
    }

    override fun isLivestream() = runBlockingInMainThread {
        // answer as long as the player is not prepared is not defined
        val answer = if (isPlayerPrepared) videoPlayer.duration == null else null
        Timber.v("isLivestream = $answer")
        answer
    }

    /**
     * These four getters return fixed values whatever content is loaded, and they do not switch to
     * the main thread.
     */
    override fun getSupportedDRM(): JsonObjectWrapper {
        return JsonObjectWrapper("[]")
    }

    override fun getStreamType(): String {
        return "progressive"
    }

    override fun getPlaybackVideoData(): JsonObjectWrapper {
        return JsonObjectWrapper("{}")
    }

    override fun getAvailableVideoQualities(): JsonObjectWrapper {
        return JsonObjectWrapper("[]")
    }

    override fun isFullscreen() = runBlockingInMainThread {
        val answer = fullscreenCoordinator.isFullscreen
        Timber.d("isFullscreen = $answer")
        answer
    }

    override fun getBoundingClientRect() = runBlockingInMainThread {
        val playerView = playerViewRef.get()
        // When the view is gone, both width and height are reported as 0.
        JsonObjectWrapper(
                "width" to (playerView?.width ?: 0),
                "height" to (playerView?.height ?: 0)
        )
    }

    override fun getPreferredSource(sources: Array<JsonObjectWrapper>): JsonObjectWrapper {
        return runBlockingInMainThread {
            Timber.d("Available sources: $sources")
            val gson = GsonBuilder().create()
            // Every entry is parsed before selection. The empty-array check protects
            // selectPreferredSource from an empty input.
            val jsSources = Array(sources.size) { i -> gson.fromJson(sources[i].jsonString, JSSource::class.java) }
            if (jsSources.isEmpty()) {
                throw Exception("Cannot select preferred source in OrcaNative: source array is empty!")
            }
            val selectedSource = VideoSourceUtils.selectPreferredSource(jsSources)
            // Only the jsSource of the selected result is serialized back to JSON for JS.
            val result = gson.toJson(selectedSource.jsSource)
            JsonObjectWrapper(result)
        }
    }

    /**
     * On the main thread the block runs synchronously. From any other thread it is launched in
     * this scope, and the caller does not wait for it. After destroy has cancelled rootJob, such a
     * launch never runs.
     */
    private fun runInMainThread(block: () -> Unit) {
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            block.invoke()
        } else {
            launch {
                block.invoke()
            }
        }

    }

    /**
     * From another thread, runBlocking with this scope's context runs the block on the main
     * dispatcher while the calling thread waits for its result.
     */
    private fun <T> runBlockingInMainThread(block: () -> T): T {
        return if (Thread.currentThread() == Looper.getMainLooper().thread) {
            block.invoke()
        } else {
            runBlocking(coroutineContext) { block.invoke() }
        }
    }

    /**
     * This does nothing while jsApi is null, which is before the end of init and after destroy has
     * cleaned up. Events with no payload send Undefined.
     */
    private fun emitEvent(nativePlayerEvent: OrcaNativePlayerEvent, payload: JsonObjectWrapper = JsonObjectWrapper.Undefined) {
        jsApi?.emitNativePlayerEvent(nativePlayerEvent.eventName, payload)
    }

    /**
     * Only the fields that were actually requested are applied. A null volume or mute leaves the
     * player's own value untouched.
     */
    private fun applyPendingPlayerState() {
        pendingPlayerState.volume?.let { videoPlayer.setVolume(it) }
        pendingPlayerState.muted?.let { videoPlayer.mute(it) }
    }

    private inner class PlayerStateListenerImpl : PlayerInterface.PlayerStateListener {

        override fun onPlayerEvent(event: PlayerInterface.PlayerEvent) {
            Timber.v("onPlayerEvent: $event")
            when (event) {
                PlayerInterface.PlayerEvent.PREPARING -> {
                }
                // The flag is set before the pending state is applied, and the event reads volume
                // and mute only afterwards, so JS receives the values that are actually in effect.
                PlayerInterface.PlayerEvent.PREPARED -> {
                    isPlayerPrepared = true
                    applyPendingPlayerState()
                    emitEvent(OrcaNativePlayerEvent.ON_SOURCE_LOADED, JsonObjectWrapper(
                            "volume" to this@OrcaNativeClient.getVolume(),
                            "isMuted" to this@OrcaNativeClient.isMuted()
                    ))
                }
                PlayerInterface.PlayerEvent.RELEASED -> {
                }
                // Buffering and ready are reported to JS as the start and end of a stall.
                PlayerInterface.PlayerEvent.BUFFERING -> {
                    emitEvent(OrcaNativePlayerEvent.ON_STALL_STARTED)
                }
                PlayerInterface.PlayerEvent.READY -> {
                    emitEvent(OrcaNativePlayerEvent.ON_STALL_ENDED)
                }
                PlayerInterface.PlayerEvent.PLAY -> {
                    emitEvent(OrcaNativePlayerEvent.ON_PLAYING)
                }
                PlayerInterface.PlayerEvent.PAUSE -> {
                    emitEvent(OrcaNativePlayerEvent.ON_PAUSED)
                }
                PlayerInterface.PlayerEvent.ENDED -> {
                    emitEvent(OrcaNativePlayerEvent.ON_PLAYBACK_FINISHED)
                }
            }
        }

        override fun onVideoSizeChanged(width: Int, height: Int) {
            playerViewRef.get()?.let { playerView ->
                val aspectRatio = if (height == 0) 1.0f else width / height.toFloat()
                Timber.d("Updating aspect ratio: $aspectRatio")
                playerView.setAspectRatio(aspectRatio)
                emitEvent(OrcaNativePlayerEvent.ON_VIDEO_SIZE_CHANGED, JsonObjectWrapper("width" to width, "height" to height))
            }
        }

        override fun onVideoInputFormatChanged(format: Format) {
            // Only the bitrate of the new video format is forwarded, as the target quality.
            emitEvent(OrcaNativePlayerEvent.ON_VIDEO_PLAYBACK_QUALITY_CHANGED, JsonObjectWrapper(
                    "targetQuality" to JsonObjectWrapper("bitrate" to format.bitrate)
            ))
        }

        override fun onVolumeChanged(volume: Float) {
            // The volume comes from the callback, but the mute flag is read back from the player
            // through isMuted.
            this@OrcaNativeClient.emitEvent(OrcaNativePlayerEvent.ON_VOLUME_CHANGED, JsonObjectWrapper(
                    "volume" to volume.toDouble(),
                    "isMuted" to this@OrcaNativeClient.isMuted()
            ))
        }

        override fun onMute(muted: Boolean) {
            emitEvent(OrcaNativePlayerEvent.ON_MUTED, JsonObjectWrapper(
                    "volume" to this@OrcaNativeClient.getVolume(),
                    "isMuted" to muted
            ))
        }

        /**
         * The target in milliseconds is sent in seconds, so 45000 becomes 45.0.
         */
        override fun onSeekTo(from: Long, to: Long) {
            emitEvent(OrcaNativePlayerEvent.ON_SEEKED, JsonObjectWrapper("position" to to.toDouble() / 1000.0))
        }

        override fun onSeekTo(from: Date, to: Date) {
            // For time-based seeks, the target is sent as epoch milliseconds instead of a
            // position.
            emitEvent(OrcaNativePlayerEvent.ON_SEEKED, JsonObjectWrapper("msecsSinceEpoch" to to.time))
        }

        override fun onContentSet(video: VideoSource) {
        }

        override fun onError(e: OasisError) {
            // The message is the error's own message, then ". ", then the escaped cause summary,
            // which is empty when there is no cause.
            val jsonWrapper = JsonObjectWrapper(
                    "code" to e.code,
                    "type" to e.type.errorName,
                    "message" to e.message + ". " + escape(extractTopStackTraces(e.cause))
            )
            emitEvent(OrcaNativePlayerEvent.ON_ERROR, jsonWrapper)
        }

        private fun extractTopStackTraces(cause: Throwable?): String {
            Timber.d("cause : $cause")
            if (cause == null) return ""

            val stackTraceElements = cause.stackTrace
            // The result is the cause's message followed by at most the first three stack frames,
            // each separated by ".\n".
            return cause.message + ".\n" +
                    stackTraceElements.take(3).joinToString(".\n")
        }

        private fun escape(s: String): String {
            // Quotes and control characters are escaped so the text can sit inside a JSON string
            // value on the JS side.
            return s
                    .replace("\"", "\\\"")
                    .replace("\n", "\\n")
                    .replace("\b", "\\b")
                    .replace("\t", "\\t")
                    .replace("\r", "\\r")
        }
    }

    /**
     * Coroutine failures are wrapped as INTERNAL errors and sent through the same onError path as
     * player errors, so JS receives them as ON_ERROR.
     */
    internal fun handleCoroutineException(context: CoroutineContext, t: Throwable) {
        val oasisError = OasisError(
                type = OasisErrorType.INTERNAL,
                message = OasisErrorMessage.UnhandledCoroutineException("OrcaNative"),
                cause = t
        )
        playerStateListener.onError(oasisError)
    }

}
