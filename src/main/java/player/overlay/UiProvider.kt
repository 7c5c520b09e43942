/*
 * Connects a JavaScript-side player UI to a native OasisUi. JS values passed to setActions and
 * setAdActions are registered as native callback interfaces and stored in one AdPlaybackHandler,
 * which is the PlayerActions object every attached ui receives. JSON state from setState is
 * parsed, remembered in lastState and forwarded to the current ui. Seek actions start a 1.2 s
 * throttle window, and state updates arriving inside that window are held back. Only the newest
 * held update is applied once the window closes.
 */
package player.overlay

import de.renmezo.oasisjsbridge.JsBridgeError
import de.renmezo.oasisjsbridge.JsValue
import de.renmezo.oasisjsbridge.JsonObjectWrapper
import de.renmezo.oasisplayer.chameleon.AdUiActions as AdUiActionsJsInterface
import de.renmezo.oasisplayer.chameleon.UiActions as UiActionsJsInterface
import de.renmezo.oasisplayer.chameleon.UiInterfaceProvider
import de.renmezo.oasisplayer.player.Subtitle

import java.lang.ref.WeakReference

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import app.coroutine.CoroutineErrorHandlers.createExceptionHandler
import app.host.OasisCoreClient
import app.util2.Logger2 as Logger

class UiProvider(coroutineContext: CoroutineContext, client: OasisCoreClient) : UiInterfaceProvider {
    /**
     * Exceptions thrown inside launched blocks, such as registration errors, go to the handler
     * created here.
     */
    private val scope = CoroutineScope(coroutineContext + createExceptionHandler("UiInterfaceProvider"))
    /**
     * Held weakly so this provider does not keep the client alive; forceSkip does nothing once the
     * client is collected.
     */
    private val clientRef = WeakReference(client)
    /**
     * One instance is shared by all attached uis, so swapping the JS callbacks takes effect
     * without calling setActions on the ui again.
     */
    private val actionsBridge = AdPlaybackHandler()

    private var ui: OasisUi? = null
    /**
     * Null until the first state is parsed; setUi replays it so a newly attached ui starts from
     * the latest state.
     */
    private var lastState: OasisUiState? = null

    // throttle
    private var throttleTimer: Job? = null
    /**
     * Stays active for 1.2 s after the latest seek; while it is active, setState defers its work.
     */
    private var pendingUpdate: Deferred<Unit>? = null

    init {
        // Shared by all instances; it is only used for the init and finalize log lines.
        instanceCount += 1
        Logger.info("UiInterfaceProviderImpl INIT - $instanceCount instances")
    }

    protected fun finalize() {
        instanceCount -= 1
        Logger.info("UiInterfaceProviderImpl FINALIZE - $instanceCount instances")
    }

    fun getUi() = ui
    /**
     * Passing null detaches the ui without notifying it.
     */
    fun setUi(value: OasisUi?) {
        ui = value
        ui?.apply {
            setActions(actionsBridge)
            lastState?.let { setState(it) }
        }
    }

    /**
     * Cancelling the old delay extends the window: seeks at 0 s and 0.5 s keep updates held until
     * 1.7 s.
     */
    private fun restartThrottle() {
        scope.launch {
            val oldJob = pendingUpdate
            val oldJobRunning = oldJob?.isActive ?: false
            oldJob?.cancel()
            pendingUpdate = async {
                if (oldJobRunning) Logger.debug("Throttle timer restarted")
                else Logger.debug("Throttle timer started")
                delay(1_200)
            }
        }
    }

    // UiInterfaceProvider implementation -------------------------------------------------
    // we inject the java api callback here into the our callable interface
    override fun setActions(actions: JsValue?) {
        scope.launch {
            actionsBridge.setUiActions(actions?.let {
                // If the interpreter is gone, this throws before setUiActions runs, so the
                // previous callbacks stay in place.
                val jsBridge = it.jsBridge ?: throw JsBridgeError.NativeToJsRegistrationError(
                    UiActionsJsInterface::class,
                    null,
                    "Cannot map JS value to native object because the JS interpreter has been destroyed"
                )
                // Null actions skip registration and clear the callbacks, which makes later UI
                // actions no-ops.
                jsBridge.registerNativeToJsInterfaceBlocking(
                    it,
                    UiActionsJsInterface::class,
                    false,
                    null
                )
            })
        }
    }

    override fun setAdActions(actions: JsValue?) {
        scope.launch {
            actionsBridge.setAdUiActions(actions?.let {
                val jsBridge = it.jsBridge ?: throw JsBridgeError.NativeToJsRegistrationError(
                    AdUiActionsJsInterface::class,
                    null,
                    "Cannot map JS value to native object because the JS interpreter has been destroyed"
                )
                jsBridge.registerNativeToJsInterfaceBlocking(
                    it,
                    AdUiActionsJsInterface::class,
                    false,
                    null
                )
            })
        }
    }

    override fun setState(state: JsonObjectWrapper) {
        scope.launch {
            // Cancelling the earlier timer means only the newest state received during the window
            // is applied.
            pendingUpdate?.takeIf { it.isActive }?.let { currentUpdate ->
                throttleTimer?.cancel()
                throttleTimer = launch {
                    currentUpdate.join()
                    Logger.debug("Triggering pending state update after throttle")
                    // Re-running setState checks the throttle again, so an update that a later
                    // seek pushes back is deferred once more.
                    setState(state)
                }
                return@launch
            }
            throttleTimer = null
            pendingUpdate = null

            // Saved even when no ui is attached, so setUi can deliver it later.
            OasisUiState.parse(state.jsonString).also {
                lastState = it
            }.let { ui?.setState(it) }
        }
    }
    // ----------------------------------------------------------------------------------

    // This class is injected in the UiInterface to be called back for user interaction
    inner class AdPlaybackHandler : PlayerActions {
        /**
         * Each action is ignored while the matching JS interface is unset.
         */
        private var uiActions: UiActionsJsInterface? = null
        private var adUiActions: AdUiActionsJsInterface? = null

        fun setUiActions(value: UiActionsJsInterface?) {
            uiActions = value
        }

        fun setAdUiActions(value: AdUiActionsJsInterface?) {
            adUiActions = value
        }

        override fun adSlotClicked() {
            adUiActions?.adSlotClicked()
        }

        override fun selectSubtitle(subtitle: Subtitle?) {
            // A null subtitle sends an object with all three fields null.
            uiActions?.selectSubtitle(JsonObjectWrapper(
                "id" to subtitle?.id,
                "label" to subtitle?.label,
                "language" to subtitle?.language))
        }

        override fun play() {
            uiActions?.play()
        }

        override fun pause() {
            uiActions?.pause()
        }

        override fun enterFullscreen() {
            uiActions?.enterFullscreen()
        }

        override fun exitFullscreen() {
            uiActions?.exitFullscreen()
        }

        override fun seekStart() {
            // Holds incoming state updates until 1.2 s after the last seekStart or seekTo call.
            restartThrottle()
            uiActions?.seekStart()
        }

        override fun seekTo(position: Double) {
            restartThrottle()
            uiActions?.seekTo(JsonObjectWrapper("position" to position))
        }

        /**
         * Does not restart the throttle; any window already running continues.
         */
        override fun seekEnd() {
            uiActions?.seekEnd()
        }

        override fun skipToPlaylistIndex(playlistIndex: Int) {
            uiActions?.skipToPlaylistIndex(JsonObjectWrapper("playlistIndex" to playlistIndex))
        }

        override fun playRecommendationIndex(recommendationIndex: Int) {
            uiActions?.playRecommendationIndex(
                JsonObjectWrapper(
                    "recommendationIndex" to recommendationIndex
                )
            )
        }

        /**
         * Goes directly to the native client rather than through the JS callbacks.
         */
        fun forceSkip() {
            clientRef.get()?.skipAds()
        }
    }

    companion object {
        private var instanceCount = 0
    }
}
