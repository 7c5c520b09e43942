/*
 * Puts a player facade over a Mockingbird client that runs inside a JS bridge. create fetches the
 * configuration asynchronously and builds the player once it arrives. The constructor starts the
 * bridge, evaluates the native script, builds the optional Open Measurement and Conviva trackers
 * and hands them, with the fullscreen coordinator, to the client. UI views and trackers reach the
 * client through two holders. This class itself manages audio focus across play, pause, stop, the
 * activity callbacks and destroy. Bridge errors are reported to Conviva and logged, and fatal ones
 * are forwarded to the client as content errors.
 */
package de.renmezo.oasisplayer.player_api

import ads.session.FullscreenListener
import android.app.Activity
import android.content.Context
import android.media.AudioManager

import de.renmezo.commons.error.OasisError
import de.renmezo.commons.error.OasisErrorType
import de.renmezo.oasisjsbridge.JsBridge
import de.renmezo.oasisjsbridge.JsBridgeError
import de.renmezo.oasisplayer.chameleon.UiHolder
import de.renmezo.oasisplayer.chameleon.UiInterface
import de.renmezo.oasisplayer.config.OasisConfiguration
import de.renmezo.oasisplayer.config.model.Configuration
import de.renmezo.oasisplayer.config.model.RuntimeConfiguration
import de.renmezo.oasisplayer.mockingbird.MockingbirdClient
import de.renmezo.oasisplayer.tracking.conviva.ConvivaTracker
import de.renmezo.oasisplayer.tracking.coral.CoralNativeTracker
import de.renmezo.oasisplayer.tracking.coral.TrackerHolder
import app.tracking.EventTracker as TrackerInterface
import de.renmezo.oasisplayer.tracking.om.OpenMeasurementTracker
import de.renmezo.oasisplayer.utils.LogUtil
import de.renmezo.oasisplayer.utils.Utils
import de.renmezo.oasisplayer.widget.control.ChameleonRemoteController
import de.renmezo.oasisplayer.widget.video.PlayerView

import java.util.Date

import kotlinx.coroutines.Dispatchers

import timber.log.Timber

/**
 * All wiring happens in init. Construction can throw OasisConfigurationException, which create
 * turns into a callback error.
 */
class MockingbirdOasisPlayer @Throws(OasisConfiguration.OasisConfigurationException::class) constructor(
    activity: Activity,
    configuration: Configuration,
    playerConfig: PlayerConfiguration
) {
    companion object {
        /**
         * The setter compares against the stored value first, so setting true twice plants only
         * one debug tree.
         */
        @JvmStatic
        var isLogEnabled: Boolean = false
            set(logEnabled) {

                if (field == logEnabled) {
                    return
                }

                field = logEnabled

                // Timber.uprootAll removes every planted tree, including trees planted outside
                // this class.
                if (!logEnabled) {
                    Timber.uprootAll()
                } else {
                    // Debug tree whose tags also carry the line number
                    Timber.plant(object : Timber.DebugTree() {
                        override fun createStackElementTag(element: StackTraceElement): String {
                            return "${super.createStackElementTag(element)}:${element.lineNumber}"
                        }
                    })
                }
            }

        /**
         * Read only in init when the bridge starts, so a change affects only players constructed
         * afterwards.
         */
        @JvmStatic
        var useJsDebugger = false

        /**
         * create builds instances only through this lambda. Because it is an internal var, code in
         * the same module can replace it to supply another instance.
         */
        internal var factory: ((Activity, Configuration, PlayerConfiguration) -> MockingbirdOasisPlayer) =
            { activity: Activity, config: Configuration, playerConfig: PlayerConfiguration ->
                MockingbirdOasisPlayer(activity, config, playerConfig)
            }

        /**
         * Uses the application cache directory for the configuration fetch. cb receives either the
         * player with a null error, or null with the failure.
         */
        @JvmStatic
        fun create(
            applicationContext: Context,
            activity: Activity,
            playerConfig: PlayerConfiguration,
            cb: (MockingbirdOasisPlayer?, Throwable?) -> Unit
        ) {
            val cacheDir = applicationContext.cacheDir

            LogUtil.checkpoint("about to fetch config")

            OasisConfiguration.fetchConfig(
                playerConfig,
                cacheDir,
                object : OasisConfiguration.OnConfigDeliveredListener {
                    override fun onConfigDelivered(configuration: Configuration) {
                        // Only configuration exceptions are caught here. Any other exception from
                        // the factory, or from cb itself, propagates out of the listener, and cb
                        // does not report it.
                        try {
                            cb(factory(activity, configuration, playerConfig), null)
                        } catch (e: OasisConfiguration.OasisConfigurationException) {
                            cb(null, e)
                        }
                    }

                    override fun onError(e: Throwable) {
                        cb(null, e)
                    }
                })
        }
    }

    private val applicationContext = activity.applicationContext
    private val fullscreenCoordinator = FullscreenCoordinator()
    private val audioManager =
        applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Has no backing field; reads and writes go straight to the coordinator that the client
     * shares.
     */
    var isFullscreen: Boolean
        get() = fullscreenCoordinator.isFullscreen
        set(value) {
            fullscreenCoordinator.isFullscreen = value
        }
    /**
     * Set only when a request returns GRANTED and cleared only when an abandon returns GRANTED. A
     * failed call leaves the flag unchanged, so the next play or resume tries again.
     */
    private var isAudioFocused = false

    /**
     * Passed to CoralNativeTracker in init.
     */
    val compat = OasisPlayerCompat()

    fun isLivestream(): Boolean? = mockingbirdClient.isLivestream

    /**
     * Trackers from addTracker collect here. The holder itself is registered once with the client
     * as its tracking provider, so later additions need no further client call.
     */
    private val trackerHolder = TrackerHolder()

    /**
     * Built with Dispatchers.Main. It is registered in init and unregistered only inside destroy's
     * completion callback.
     */
    private val jsBridgeErrorListener = object : JsBridge.ErrorListener<JsBridgeError>(Dispatchers.Main) {

        override fun onError(error: JsBridgeError) {
            handleJsBridgeError(error)
        }
    }

    /**
     * Stays null unless the configuration enables Conviva; every use is a null-checked call.
     */
    private var convivaTracker: ConvivaTracker? = null

    /**
     * Stays null unless Open Measurement is enabled, in which case the client also receives null.
     */
    private var openMeasurementTracker: OpenMeasurementTracker? = null

    /**
     * These three are assigned in init in this order: bridge, then client, then UI holder. Each
     * one needs the previous one.
     */
    private val jsBridge: JsBridge
    private val mockingbirdClient: MockingbirdClient
    private val uiHolder: UiHolder

    /**
     * Every bridge error goes to Conviva wrapped as an INTERNAL OasisError. The error type then
     * decides both the log level and whether the client is told.
     */
    private fun handleJsBridgeError(e: JsBridgeError) {
        val oasisError = OasisError(OasisErrorType.INTERNAL, cause = e)

        convivaTracker?.reportError(oasisError)

        // Start, script evaluation and registration failures count as fatal and are logged with
        // Timber.e. Every other bridge error is logged as a warning.
        val fatal =
            (e is JsBridgeError.StartError
                    || e is JsBridgeError.JsFileEvaluationError
                    || e is JsBridgeError.JsToNativeRegistrationError
                    || e is JsBridgeError.NativeToJsRegistrationError)

        fun logErrorDependingOnFatality(s: String) =
            if (fatal) Timber.e(s) else Timber.w(s)

        logErrorDependingOnFatality("JS interpreter error: $e")
        // Walks the whole cause chain. An error caused by X, which was itself caused by Y, yields
        // three log lines.
        var cause = e.cause
        while (cause != null) {
            logErrorDependingOnFatality("-> cause: $cause")
            cause = cause.cause
        }

        // Only fatal errors reach the client, as a content error carrying the same OasisError that
        // Conviva received.
        if (fatal) {
            mockingbirdClient.forwardContentError(oasisError)
        }
    }

    init {
        LogUtil.checkpoint("creating JS env")

        // The error listener is registered before start and script evaluation, so failures in
        // those steps are reported.
        jsBridge = JsBridge(applicationContext).apply {
            registerErrorListener(jsBridgeErrorListener)

            start(useJsDebugger)
            evaluateLocalFile("js/oasis-native.js", false)
            // Sends the current flag into JS, for example "oasisNative.setLoggingEnabled(true);".
            // Toggling isLogEnabled later does not update this bridge.
            evaluateNoRetVal("oasisNative.setLoggingEnabled($isLogEnabled);")
        }

        LogUtil.checkpoint("setting up OM and Conviva trackers")

        // The same app version string is given to both trackers.
        val clientVersion = RuntimeConfiguration(applicationContext).appVersion

        // A tracker is built only when its configuration block exists and isEnabled is true.
        configuration.openMeasurementConfiguration?.run {
            if (isEnabled) {
                openMeasurementTracker =
                        OpenMeasurementTracker(applicationContext, this, clientVersion)
            }
        }

        configuration.convivaConfiguration?.run {
            if (isEnabled) {
                convivaTracker = ConvivaTracker(this, applicationContext, clientVersion)
            }
        }

        LogUtil.checkpoint("starting Mockingbird")

        // The trackers must already exist here, because the client receives them, or null, at
        // construction.
        mockingbirdClient = MockingbirdClient(
            applicationContext,
            jsBridge,
            fullscreenCoordinator,
            playerConfig,
            configuration,
            openMeasurementTracker,
            convivaTracker
        )

        uiHolder = UiHolder(mockingbirdClient)

        // The Coral tracker, fed by compat, is added to the holder before the holder is registered
        // with the client.
        addTracker(CoralNativeTracker(compat))

        mockingbirdClient.addTrackingProvider(trackerHolder)
    }

    val playlistIndex: Int?
        get() = mockingbirdClient.playlistIndex

    fun setPlaylistIndex(index: Int) {
        Utils.checkMainThread()
        mockingbirdClient.setPlaylistIndex(index)
    }

    fun addFullscreenListener(listener: FullscreenListener) {
        fullscreenCoordinator.addFullscreenListener(listener)
    }

    fun removeFullscreenListener(listener: FullscreenListener) {
        fullscreenCoordinator.removeFullscreenListener(listener)
    }

    /**
     * Assigns the view to the client first and then creates its default controls. Its UI
     * interface, if it has one, is registered with the UI holder.
     */
    fun setPlayerView(playerView: PlayerView) {
        Utils.checkMainThread()
        mockingbirdClient.playerView = playerView

        // Creates the default controls
        playerView.createDefaultControls(true)

        playerView.getUiInterface()?.let { addUi(it) }
    }

    fun addUi(ui: UiInterface) {
        Utils.checkMainThread()
        uiHolder.addUi(ui)
    }

    fun removeUi(ui: UiInterface) {
        Utils.checkMainThread()
        uiHolder.removeUi(ui)
    }

    /**
     * Unlike addUi and removeUi, this does not check the calling thread.
     */
    fun changeControlsVisibility(isVisible: Boolean) {
        uiHolder.changeControlsVisibility(isVisible)
    }

    fun addTracker(tracker: TrackerInterface) {
        trackerHolder.addTracker(tracker)
    }

    fun removeTracker(tracker: TrackerInterface) {
        trackerHolder.removeTracker(tracker)
    }

    fun addContent(contentResource: ContentResource) {
        addContent(listOf(contentResource))
    }

    /**
     * Each resource is reduced to its json. An empty list is forwarded unchanged.
     */
    fun addContent(contentResources: List<ContentResource>) {
        Utils.checkMainThread()

        mockingbirdClient.addContent(contentResources.map { it.json })
    }

    /**
     * Focus is requested only when not already held. The client is told to play even when the
     * request is denied.
     */
    fun play() {
        Utils.checkMainThread()

        if (!isAudioFocused) {
            val result = audioManager.requestAudioFocus(
                    audioFocusHandler,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN
            )

            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                isAudioFocused = true
            }
        }

        mockingbirdClient.play()
    }

    /**
     * The client pauses first, and held focus is released afterwards.
     */
    fun pause() {
        Utils.checkMainThread()
        mockingbirdClient.pause()

        if (isAudioFocused) {
            val result = audioManager.abandonAudioFocus(audioFocusHandler)

            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                isAudioFocused = false
            }
        }
    }

    fun stop() {
        Utils.checkMainThread()

        if (isAudioFocused) {
            val result = audioManager.abandonAudioFocus(audioFocusHandler)

            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                isAudioFocused = false
            }
        }
    }

    /**
     * true maps to the client's mute and false to unmute, so mute(false) has the same effect as
     * unmute().
     */
    fun mute(shouldMute: Boolean) {
        Utils.checkMainThread()
        if (shouldMute) {
            mockingbirdClient.mute()
        } else {
            mockingbirdClient.unmute()
        }
    }

    fun unmute() {
        Utils.checkMainThread()
        mockingbirdClient.unmute()
    }

    fun seekTo(seconds: Double) {
        Utils.checkMainThread()
        mockingbirdClient.seekTo(seconds)
    }

    /**
     * Date.time is milliseconds since the epoch and is passed to the client as a Long, unlike the
     * seconds-based Double overload.
     */
    fun seekTo(timestamp: Date) {
        Utils.checkMainThread()
        mockingbirdClient.seekTo(timestamp.time)
    }

    /**
     * The live edge is requested as a seek to 0.0 through the client's seekTo.
     */
    fun seekToLive() {
        Utils.checkMainThread()
        mockingbirdClient.seekTo(0.0)
    }

    /**
     * Converts seconds to milliseconds for the holder, so 5 becomes 5000L. Setting null stores
     * null but leaves the holder's last duration in place.
     */
    var uiAutoHideDuration: Int? = null
        set(value) {
            field = value
            // Seconds to milliseconds
            value?.let {
                uiHolder.uiAutoHideDuration = it * 1000L
            }
        }

    /**
     * Any previous controller is removed from the UI holder before the new one is added. The new
     * controller's visibility changes are mirrored onto the player view's default UI. Assigning
     * null only removes the old controller.
     */
    var remoteController: ChameleonRemoteController? = null
        set(value) {
            field?.let { uiHolder.removeUi(it) }
            field = value
            value?.let {
                uiHolder.addUi(it)
                it.onControlsVisibilityChangedHandler = { isVisible -> defaultUi?.changeControlsVisibility(isVisible) }
            }
        }

    /**
     * Re-read on every use. It is null while no player view is set or when the view has no UI
     * interface.
     */
    private val defaultUi: UiInterface?
        get() = mockingbirdClient.playerView?.getUiInterface()

    /**
     * Call this last. Trackers, focus, UIs and fullscreen listeners are released first. Conviva
     * stops and the bridge is released only inside the client's destroy callback, after the client
     * has finished.
     */
    fun destroy() {
        Utils.checkMainThread()
        openMeasurementTracker?.destroy()
        if (isAudioFocused) {
            val result = audioManager.abandonAudioFocus(audioFocusHandler)

            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                isAudioFocused = false
            }
        }
        uiHolder.removeAllUis()
        fullscreenCoordinator.removeAllFullscreenListeners()
        mockingbirdClient.destroy {
            convivaTracker?.stopSession()
            jsBridge.unregisterErrorListener(jsBridgeErrorListener)
            jsBridge.release()
        }
    }

    /**
     * The client resumes before focus is requested again.
     */
    fun onActivityResume() {
        Timber.i("onActivityResume")
        Utils.checkMainThread()

        mockingbirdClient.onActivityResume()

        // Request audio focus again if app is in foreground, since we might have
        // lost it in onActivityPause(). If there are changes in the audio focus,
        // audioFocusHandler is not automatically called from this code; it is only
        // triggered when another app gains focus.
        if (!isAudioFocused) {
            val result = audioManager.requestAudioFocus(
                    audioFocusHandler,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN
            )

            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                isAudioFocused = true
            }
        }
    }

    fun onActivityPause() {
        Timber.i("onActivityPause")
        Utils.checkMainThread()

        // The client pauses before focus is released.
        mockingbirdClient.onActivityPause()

        // Release audio focus if app goes to background.
        // If there are changes in the audio focus, audioFocusHandler is not
        // automatically called from this code; it is only triggered when another
        // app gains focus.
        if (isAudioFocused) {
            val result = audioManager.abandonAudioFocus(audioFocusHandler)

            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                isAudioFocused = false
            }
        }
    }

    /**
     * Declared after init, which is fine because init does not use it; the methods that do use it
     * run only after construction. A transient loss pauses the client but leaves isAudioFocused
     * true, so a later GAIN calls onActivityResume without a new request. Focus-change values not
     * listed here are ignored.
     */
    private val audioFocusHandler = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when(focusChange) {
            // Pause without focus handling if we get a temporary focus loss.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> mockingbirdClient.onActivityPause()
            // Pause and abandon audio focus.
            AudioManager.AUDIOFOCUS_LOSS -> onActivityPause()
            // Resume and request audio focus again.
            AudioManager.AUDIOFOCUS_GAIN -> onActivityResume()
        }
    }
}
