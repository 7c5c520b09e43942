package de.renmezo.oasisplayer.chameleon

import de.renmezo.commons.error.OasisError
import de.renmezo.commons.error.OasisErrorMessage
import de.renmezo.commons.error.OasisErrorType
import de.renmezo.oasisjsbridge.JsBridgeError
import de.renmezo.oasisjsbridge.JsValue
import de.renmezo.oasisjsbridge.JsonObjectWrapper
import de.renmezo.oasisplayer.mockingbird.MockingbirdClient
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Stores current controls state and observes its changes.
 *
 * As a UI garage, keeps references to all labelled controls instances and delegates all updates
 * to them.
 */
internal class UiHolder(
        private val mockingbirdClient: MockingbirdClient
) : CoroutineScope, UiInterfaceProvider {

    companion object {
        /**
         * Quiet period in milliseconds after a throttle() call, during which state updates are
         * held back. Each new call restarts the full 1200 ms.
         */
        private const val THROTTLE_DELAY = 1200L
    }

    /**
     * A supervisor job, so one failed child coroutine, such as a failed JS registration, does not
     * cancel the scope or stop later launches.
     */
    private val rootJob = SupervisorJob()

    /**
     * Exceptions from launched coroutines are only logged and never reach the caller.
     */
    private val coroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) = handleCoroutineException(context, exception)
    }

    /**
     * Coroutines run on the main dispatcher, so the fields they write are touched from one thread.
     */
    override val coroutineContext = rootJob + Dispatchers.Main + coroutineExceptionHandler

    /**
     * Represents JS object external provider
     */
    private var actions: UiActions? = null
    private var adActions: AdUiActions? = null
    private var latestUiState: UiState? = null
    private var pendingStateUpdateJob: Job? = null
    private var throttleTimer: Deferred<Unit>? = null

    /**
     * Sends default auto hide duration to all labeled UI controls
     */
    internal var uiAutoHideDuration: Long? = null
        set(value) {
            field = value
            // A null value is stored but not forwarded. addUi sends the stored duration to UIs
            // added later.
            value?.let {
                uiInterfaces.forEach { ui ->
                    ui.updateUiAutoHideDuration(it)
                }
            }
        }

    /**
     * Contains all UI interfaces that receive a new state
     */
    private val uiInterfaces = CopyOnWriteArraySet<UiInterface>()

    private val utils = object : UiUtils {
        override fun throttle() = this@UiHolder.throttle()
        override fun skipAdsInDebugMode() = mockingbirdClient.skipAds()
    }

    init {
        mockingbirdClient.setChameleonProvider(this)
    }

    /**
     * Sends actions references to all ui controls
     */
    private fun setActions(value: UiActions?) {
        uiInterfaces.forEach {
            it.actions = value
        }
        actions = value
    }

    /**
     * Sends adActions references to all ui controls
     */
    private fun setAdActions(value: AdUiActions?) {
        uiInterfaces.forEach {
            it.adActions = value
        }
        adActions = value
    }

    /**
     * Stores UI in the set, delivers all available data to it
     */
    fun addUi(ui: UiInterface) {
        // Actions and utils are attached before the UI is stored and before it gets the latest
        // state, so it can act on that first state.
        actions?.let {
            ui.actions = it
        }

        adActions?.let {
            ui.adActions = it
        }

        ui.utils = utils

        uiAutoHideDuration?.let {
            ui.updateUiAutoHideDuration(it)
        }

        uiInterfaces += ui

        latestUiState?.let {
            ui.setState(it)
        }
    }

    /**
     * Unrefers control from the root, cleans corresponding links on this object
     */
    fun removeUi(ui: UiInterface) {
        ui.actions = null
        ui.adActions = null
        ui.utils = null
        ui.onControlsVisibilityChangedHandler = null
        uiInterfaces -= ui
    }

    /**
     * Unrefers all ui controls from the root, cleans corresponding links on this object
     */
    fun removeAllUis() {
        uiInterfaces.forEach {
            it.actions = null
            it.adActions = null
            it.utils = null
            it.onControlsVisibilityChangedHandler = null
        }
        uiInterfaces.clear()
    }

    fun changeControlsVisibility(isVisible: Boolean) {
        uiInterfaces.forEach {
            it.changeControlsVisibility(isVisible)
        }
    }

    /**
     * Sends a new state to all ui controls, cleans previous data
     */
    override fun setState(state: JsonObjectWrapper) {
        launch {
            // While the throttle timer runs, defer the update until it completes
            throttleTimer.let { timer ->
                if (timer?.isActive == true) {
                    pendingStateUpdateJob?.cancel()
                    pendingStateUpdateJob = launch {
                        timer.join()
                        Timber.v("Triggering pending state update after throttle")
                        setState(state)
                    }

                    return@launch
                }
            }

            // The timer is no longer active, so both references are dropped before the state is
            // applied.
            pendingStateUpdateJob = null
            throttleTimer = null

            UiState.fromJsonObjectWrapper(state).let {
                latestUiState = it
                uiInterfaces.forEach { ui ->
                    ui.setState(it)
                }
            }
        }
    }

    /**
     * Stores data from external JS object to uiActions
     */
    override fun setActions(actions: JsValue?) {
        launch {
            setActions(actions?.let {
                // If this throws, the exception handler logs it and the current actions stay
                // unchanged.
                val jsBridge = it.jsBridge
                        ?: throw JsBridgeError.NativeToJsRegistrationError(UiActions::class, null,
                                "Cannot map JS value to native object because the JS interpreter has been destroyed")
                jsBridge.registerNativeToJsInterface(it, UiActions::class)
            })
        }
    }

    override fun setAdActions(adActions: JsValue?) {
        launch {
            setAdActions(adActions?.let {
                val jsBridge = it.jsBridge
                        ?: throw JsBridgeError.NativeToJsRegistrationError(AdUiActions::class, null,
                                "Cannot map JS value to native object because the JS interpreter has been destroyed")
                jsBridge.registerNativeToJsInterface(it, AdUiActions::class)
            })
        }
    }

    /**
     * Restarts the quiet period by cancelling the running timer and replacing it. State updates
     * then wait until 1200 ms after the last call.
     */
    private fun throttle() {
        launch {
            throttleTimer.let {
                val wasPreviousTimerActive = it?.isActive ?: false
                it?.cancel()
                throttleTimer = async {
                    if (wasPreviousTimerActive) {
                        Timber.v("Throttle timer restarted")
                    } else {
                        Timber.v("Throttle timer started")
                    }
                    delay(THROTTLE_DELAY)
                }
            }
        }
    }

    private fun handleCoroutineException(context: CoroutineContext, t: Throwable) {
        Timber.e(OasisError(
                type = OasisErrorType.INTERNAL,
                message = OasisErrorMessage.UnhandledCoroutineException("OasisPlayerControls"),
                cause = t)
        )
    }
}
