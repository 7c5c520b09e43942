/*
 * Drives video playback for an Android app by tying a JavaScript bridge, a source fetcher, a
 * native player strategy, ad and default controls, and several trackers together behind one player
 * API. Each call to setContent aborts the running lifecycle, wraps its input in a VideoBundle and
 * starts a new lifecycle. That lifecycle gets a random id, is announced to listeners, and its
 * video is either loaded at once from a direct URL or fetched by clip or livestream id first.
 * Content errors, stops and ends reported by the strategy flow back into the same abort and end
 * paths, and both paths clear the bundle's lifecycle id, so a lifecycle is torn down at most once.
 * Audio focus is tracked with one flag shared by the activity callbacks, the play, pause, stop and
 * destroy commands and the focus listener, and most public methods assert they run on the main
 * thread.
 */
package de.renmezo.oasisplayer.player_api

import android.app.Activity
import android.app.Application
import android.content.Context
import android.media.AudioManager
import android.view.KeyEvent

import de.renmezo.commons.error.OasisError
import de.renmezo.commons.error.OasisErrorMessage
import de.renmezo.commons.error.OasisErrorType
import de.renmezo.commons.models.input.AdMetadata
import de.renmezo.commons.models.input.ContentMetadata
import de.renmezo.commons.models.input.VideoReference
import de.renmezo.commons.models.input.VideoSource
import de.renmezo.commons.models.output.RuntimeInfo
import de.renmezo.oasisjsbridge.JsBridge
import de.renmezo.oasisjsbridge.JsBridgeError
import de.renmezo.oasisplayer.ad.AdEvent
import de.renmezo.oasisplayer.ad.PlayerEventListener
import de.renmezo.oasisplayer.config.OasisConfiguration
import de.renmezo.oasisplayer.config.model.Configuration
import de.renmezo.oasisplayer.config.model.RuntimeConfiguration
import de.renmezo.oasisplayer.player.ContentEvent
import de.renmezo.oasisplayer.player.PlayerInfoProvider
import de.renmezo.oasisplayer.player_api.LifecycleListener.LifecycleAbortReason
import de.renmezo.oasisplayer.tracking.conviva.ConvivaTracker
import de.renmezo.oasisplayer.tracking.conviva.ConvivaTracker.StreamType
import de.renmezo.oasisplayer.tracking.om.OpenMeasurementTracker
import de.renmezo.oasisplayer.tracking.playerfeedback.PlayerFeedbackTracker
import de.renmezo.oasisplayer.utils.LogUtil
import de.renmezo.oasisplayer.utils.Utils
import de.renmezo.oasisplayer.vas.JSSourceFetcherClient
import de.renmezo.oasisplayer.vas.OnVideoSourceReceivedListener
import de.renmezo.oasisplayer.widget.control.AdControlsInterface
import de.renmezo.oasisplayer.widget.control.ControlsInterface
import de.renmezo.oasisplayer.widget.control.RemoteController
import de.renmezo.oasisplayer.widget.video.PlayerView

import java.io.File
import java.util.Date
import java.util.UUID

import kotlinx.coroutines.Dispatchers

import timber.log.Timber

/**
 * Implements playback of a [VideoSource] according to the app's commands.
 * This class relies on the interaction with Javascript and native players.
 * Additionally it controls ads and tracking.
 */
class OasisPlayer(
        application: Application,
        activity: Activity,
        configuration: Configuration,
        playerConfig: PlayerConfiguration)
    : PlayerApiInterface, AudioManager.OnAudioFocusChangeListener {

    /**
     * Kept as a field so destroy can unregister the same instance that init registered; it
     * delivers bridge errors on the main dispatcher into handleJsBridgeError.
     */
    private val jsBridgeErrorListener: JsBridge.ErrorListener<JsBridgeError>
    private val jsBridge: JsBridge

    /**
     * Javascript-based source fetcher
     */
    private val jsSourceFetcherClient: JSSourceFetcherClient

    /**
     * Holds every controls object passed to addControls, including those that setPlayerView finds
     * on the view; removeControls takes single entries out and destroy empties it.
     */
    private val controlViewList: MutableList<ControlsInterface>

    /**
     * Manages list of lifecycle listeners to inform client
     */
    private val lifecycleListenerHolder: LifecycleListenerHolder

    private val audioManager: AudioManager
    /**
     * True while this player holds audio focus. It guards every request and abandon, so focus is
     * requested at most once until it is given up, and it is set or cleared only when the
     * AudioManager grants the call.
     */
    private var isAudioFocused: Boolean = false
    /**
     * Created only when the PlayerView supplies a controls view; while it is null, key events are
     * reported as not handled.
     */
    private var remoteController: RemoteController? = null
    /**
     * Null unless the configuration has an enabled measurement section; every use goes through a
     * safe call, so a disabled tracker simply skips reporting.
     */
    private var openMeasurementTracker: OpenMeasurementTracker? = null
    /**
     * Follows the same rule: it exists only for an enabled configuration. It is also handed to the
     * strategy at construction and again once media info is set.
     */
    private var convivaTracker: ConvivaTracker? = null
    private val hornetPlayerApiStrategy: HornetPlayerApiStrategy
    private val playerFeedbackTracker: PlayerFeedbackTracker
    /**
     * The bundle from the latest setContent. It outlives an ended or aborted lifecycle with its
     * lifecycle id removed, which is how the click handlers tell that a replay is needed.
     */
    private var currentVideoBundle: VideoBundle? = null

    /**
     * Creates and initializes the Android side JS Environment used by the
     * [jsSourceFetcherClient] and the player strategy, sets up the trackers and
     * registers the internal player event listener.
     */
    init {
        // Registered before the bridge starts, so failures during start and during the script
        // evaluations below are routed through handleJsBridgeError.
        jsBridgeErrorListener = object : JsBridge.ErrorListener<JsBridgeError>(Dispatchers.Main) {
            override fun onError(error: JsBridgeError) {
                handleJsBridgeError(error)
            }
        }
        val applicationContext = application.applicationContext
        LogUtil.checkpoint("creating JS env")
        jsBridge = JsBridge(application.applicationContext)
        jsBridge.registerErrorListener(jsBridgeErrorListener)

        // The bridge is started before any script is evaluated on it.
        jsBridge.start(useJsDebugger)
        jsBridge.evaluateLocalFile("js/oasis-native.js", false)
        // Passes the static logging flag into the script; for example, with logging on, the
        // evaluated text is oasisNative.setLoggingEnabled(true);. Later calls to setLogEnabled do
        // not reach a player that already exists.
        jsBridge.evaluateNoRetVal("oasisNative.setLoggingEnabled(" + isLogEnabled() +");")

        jsSourceFetcherClient = JSSourceFetcherClient(
                configuration,
                playerConfig.psfEnvironment,
                jsBridge
        )
        controlViewList = ArrayList()
        lifecycleListenerHolder = LifecycleListenerHolder()
        audioManager = applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val runtimeConfiguration = RuntimeConfiguration(applicationContext)
        // The app version string is what both trackers receive as their app name.
        val appName = runtimeConfiguration.appVersion

        configuration.openMeasurementConfiguration?.let {
            if (it.isEnabled){
                openMeasurementTracker = OpenMeasurementTracker(applicationContext, it, appName)
            }
        }

        configuration.convivaConfiguration?.let {
            if (it.isEnabled) {
                convivaTracker = ConvivaTracker(it, applicationContext, appName)
            }
        }

        // Built after both optional trackers because the strategy takes them, possibly null, at
        // construction.
        hornetPlayerApiStrategy = HornetPlayerApiStrategy(applicationContext, jsBridge, openMeasurementTracker, convivaTracker)

        // The lambda reads currentRuntimeInfo each time it is called, so the tracker gets the
        // strategy's runtime info at that moment rather than a snapshot.
        playerFeedbackTracker = PlayerFeedbackTracker(configuration, applicationContext) { currentRuntimeInfo }
        // The feedback tracker subscribes from construction on, and clearLifecycleListeners and
        // clearPlayerEventListeners remove it along with client listeners.
        addLifecycleListener(playerFeedbackTracker.lifecycleListener)
        addPlayerEventListener(playerFeedbackTracker.playerEventListener)

        // handle internal player event listener containing lifecycle triggers for certain player events
        hornetPlayerApiStrategy.addPlayerEventListener(object : PlayerEventListener {
            override fun onAdEvent(adEvent: AdEvent) {
                // do nothing
            }

            // Maps strategy content events onto lifecycle transitions. An error or a stop aborts
            // with a matching reason, an end closes the lifecycle normally, and every other event
            // is ignored here.
            override fun onContentEvent(contentEvent: ContentEvent) {
                when (contentEvent) {
                    is ContentEvent.Error -> {
                        convivaTracker?.reportError(contentEvent.error)
                        // error means player does not know what to do next, finish whole lifecycle
                        abortLifecycle(currentVideoBundle, LifecycleAbortReason.CONTENT_ERROR)
                    }
                    is ContentEvent.Stopped -> {
                        // aborts all ongoing processes and reset all players
                        abortLifecycle(currentVideoBundle, LifecycleAbortReason.CLOSE_PLAYER)
                    }
                    is ContentEvent.Ended -> {
                        // A null bundle means setContent was never called, so there is no
                        // lifecycle to end.
                        currentVideoBundle?.let { endLifecycle(it) }
                    }
                    else -> {}
                }
            }
        })
    }

    /**
     * There is only one PlayerView at a time.
     * The controls should be able to listen and react to the playback events.
     * The controls should be able to talk to the playback via playback api.
     *
     * @param playerView to be kept and passed to players
     */
    override fun setPlayerView(playerView: PlayerView) {
        Utils.checkMainThread()
        // The strategy takes the view first; the view's ad controls and default controls are then
        // wired through addControls exactly like client-supplied controls.
        hornetPlayerApiStrategy.setPlayerView(playerView)

        // create adControls
        addControls(playerView.adControlsView)

        // create controls
        playerView.createDefaultControls(false)

        // add/observe controls, if controls available
        playerView.controlsView?.let { controlsView ->
            addControls(controlsView)

            // init remoteController for TV devices
            remoteController = RemoteController(controlsView)
            // Registering this player as the listener routes remote key actions into the same
            // control callbacks that touch controls use.
            remoteController?.addControlsListener(this@OasisPlayer)
            remoteController?.setPlayerInfoProvider(getPlayerInfo())
        }
    }

    /**
     * Add ControlsInterface and its listeners to the internal listeners. This is only needed if
     * the controls view can not be passed to [PlayerApiInterface.setPlayerView].
     */
    override fun addControls(controls: ControlsInterface) {
        Utils.checkMainThread()
        // Controls report user actions back to this player, whose click handlers choose between a
        // replay and forwarding to the strategy.
        controls.addControlsListener(this)
        controls.setPlayerInfoProvider(getPlayerInfo()) // a bit weird reversed dependency
        if(controls is AdControlsInterface) {
            // Ad control actions go straight to the strategy rather than through this class.
            controls.addAdControlsListener(hornetPlayerApiStrategy)
        }
        if (controls.getPlayerEventListener() != null) {
            hornetPlayerApiStrategy.addPlayerEventListener(controls.getPlayerEventListener()!!)
        }
        if (controls.getLifecycleListener() != null) {
            addLifecycleListener(controls.getLifecycleListener()!!)
        }
        // Controls are recorded only after all their listeners are wired.
        controlViewList.add(controls)
    }

    /**
     * Undoes the player-event and lifecycle listener registrations that addControls made, then
     * forgets the controls.
     */
    override fun removeControls(controls: ControlsInterface) {
        if (controls.getPlayerEventListener() != null) {
            hornetPlayerApiStrategy.removePlayerEventListener(controls.getPlayerEventListener()!!)
        }
        if (controls.getLifecycleListener() != null) {
            removeLifecycleListener(controls.getLifecycleListener()!!)
        }
        controlViewList.remove(controls)
    }

    /**
     * Forwards TV key events to the [RemoteController], if there is one.
     */
    override fun handleRemoteControllerKey(event: KeyEvent): Boolean {
        // Returns false when there is no remote controller, so the caller can treat the key as
        // unhandled.
        return remoteController?.handleKeyEvent(event) ?: false
    }

    /**
     * @param listener listen to player and ads events
     */
    override fun addPlayerEventListener(listener: PlayerEventListener) {
        Utils.checkMainThread()
        hornetPlayerApiStrategy.addPlayerEventListener(listener)
    }

    override fun removePlayerEventListener(listener: PlayerEventListener) {
        Utils.checkMainThread()
        hornetPlayerApiStrategy.removePlayerEventListener(listener)
    }

    override fun clearPlayerEventListeners() {
        Utils.checkMainThread()
        hornetPlayerApiStrategy.removeAllPlayerEventListeners()
    }

    /**
     * @param listener receive lifecycle events to track
     */
    override fun addLifecycleListener(listener: LifecycleListener) {
        Utils.checkMainThread()
        lifecycleListenerHolder.add(listener)
    }

    override fun removeLifecycleListener(listener: LifecycleListener) {
        Utils.checkMainThread()
        lifecycleListenerHolder.remove(listener)
    }

    override fun clearLifecycleListeners() {
        Utils.checkMainThread()
        lifecycleListenerHolder.clear()
    }

    /**
     * Prepare a video for playback.
     *
     * @param videoReference either VAS url or direct video url
     * @param contentMetadata content metadata for analytic tracking
     */
    override fun setContent(videoReference: VideoReference,
                            contentMetadata: ContentMetadata) {
        // Every public overload funnels into the private setContent and passes null for what it
        // does not take; no overload passes both a start position and a start timestamp.
        setContent(videoReference, contentMetadata, null as AdMetadata?, null, null)
    }

    override fun setContent(
            videoReference: VideoReference,
            contentMetadata: ContentMetadata,
            adMetadata: AdMetadata){
        setContent(videoReference, contentMetadata, adMetadata, null, null)
    }

    override fun setContent(
            videoReference: VideoReference,
            contentMetadata: ContentMetadata,
            initialPositionMs: Long) {
        setContent(videoReference, contentMetadata, null, initialPositionMs, null)
    }

    override fun setContent(
            videoReference: VideoReference,
            contentMetadata: ContentMetadata,
            initialTimestamp: Date) {
        setContent(videoReference, contentMetadata, null, null, initialTimestamp)
    }

    override fun setContent(
            videoReference: VideoReference,
            contentMetadata: ContentMetadata,
            adMetadata: AdMetadata,
            initialPositionMs: Long){
        setContent(videoReference, contentMetadata, adMetadata, initialPositionMs, null)
    }

    override fun setContent(
            videoReference: VideoReference,
            contentMetadata: ContentMetadata,
            adMetadata: AdMetadata,
            initialTimestamp: Date){
        setContent(videoReference, contentMetadata, adMetadata, null, initialTimestamp)
    }

    private fun setContent(
            videoReference: VideoReference,
            contentMetadata: ContentMetadata,
            adMetadata: AdMetadata?,
            initialPositionMs: Long?,
            initialTimestamp: Date?){

        Utils.checkMainThread()

        // Tears down any running lifecycle of the previous bundle before the field is replaced.
        // With no bundle yet, or one whose lifecycle already ended, abortLifecycle returns at
        // once.
        abortLifecycle(currentVideoBundle, LifecycleAbortReason.SKIP_TO_PLAYLIST_ITEM)

        currentVideoBundle = VideoBundle(
                videoReference = videoReference,
                contentMetadata = contentMetadata,
                adMetadata = adMetadata,
                initialPositionMs = initialPositionMs,
                initialTimestamp = initialTimestamp
        )

        // The let only satisfies the nullable property type; the bundle was assigned just above.
        currentVideoBundle?.let { createLifecycle(it) }
    }

    /**
     *
     * @return PlayerInformation object to query variable information about ongoing playback
     */
    override fun getPlayerInfo(): PlayerInfoProvider =
        hornetPlayerApiStrategy.getCurrentPlayerInfo()

    /**
     * A getter, not a stored value: each read asks the strategy anew.
     */
    private val currentRuntimeInfo: RuntimeInfo
        get() = hornetPlayerApiStrategy.getCurrentRuntimeInfo()

    /**
     * Returns early when the bundle is null or has no lifecycle id, so repeated aborts, or an
     * abort after endLifecycle, do nothing. Otherwise it stops an active Conviva session, cancels
     * outstanding fetches, resets the strategy and reports the reason to the lifecycle listeners.
     * Only then does it clear the id, so the source callback in retrieveVideoFromSourceFetcher
     * drops a late result.
     */
    private fun abortLifecycle(videoBundle: VideoBundle?, lifecycleAbortReason: LifecycleAbortReason) {
        // only lifecycles that haven't been ended yet can be aborted
        if (videoBundle?.lifecycleId == null) return

        // should only be called for ongoing video
        convivaTracker?.let {
            if (it.hasActiveSession) {
                it.stopSession()
            }
        }

        // Asks the fetcher to abandon outstanding requests before the strategy is reset.
        abortPendingNetworkRequests()
        hornetPlayerApiStrategy.reset()
        lifecycleListenerHolder.onLifecycleAbort(lifecycleAbortReason, currentRuntimeInfo, videoBundle.contentMetadata)
        // The id is cleared last, after the listeners were notified, because its presence is what
        // marks the lifecycle as running.
        videoBundle.removeLifecycleId()
    }

    private fun abortPendingNetworkRequests() {
        jsSourceFetcherClient.abortPendingRequests()
    }

    /**
     * Resets the strategy and stops any active Conviva session. Listeners get a RuntimeInfo built
     * from the bundle's id, which is read before removeLifecycleId clears it.
     */
    private fun endLifecycle(videoBundle: VideoBundle) {
        hornetPlayerApiStrategy.reset()
        // video finished
        convivaTracker?.let {
            if (it.hasActiveSession) {
                it.stopSession()
            }
        }
        lifecycleListenerHolder.onLifecycleEnd(RuntimeInfo(videoBundle.lifecycleId), videoBundle.contentMetadata)
        videoBundle.removeLifecycleId()
    }

    /**
     * Assigns a new lifecycle id, informs the lifecycle listeners about the new lifecycle
     * and starts retrieving the video.
     */
    private fun createLifecycle(videoBundle: VideoBundle) {
        Timber.d("createLifecycle()")
        // The id must exist before anything else, because the feedback tracker, the listener
        // callbacks, Conviva media info and the source-fetch guard all read it.
        updateVideoWithLifecycleId(videoBundle)
        // The bundle is loaded into the feedback tracker here and again in loadVideoBundle once
        // the source has been resolved.
        playerFeedbackTracker.loadVideoBundle(videoBundle)

        convivaTracker?.let {
            // The session id falls back from clip id to livestream id to the literal non_vas; for
            // example, a bundle that has only a videoUrl starts a session named non_vas.
            val clipId = videoBundle.videoReference.clipId ?: videoBundle.videoReference.livestreamId ?: "non_vas"
            it.startSession(clipId, videoBundle.contentMetadata.title)
        }

        lifecycleListenerHolder.onLifecycleCreate(RuntimeInfo(videoBundle.lifecycleId), videoBundle.contentMetadata)
        // Retrieval finishes within this call for a direct URL, so onLifecycleStart can follow
        // onLifecycleCreate before createLifecycle returns.
        retrieveVideo(videoBundle)
    }

    private fun updateVideoWithLifecycleId(videoBundle: VideoBundle) {
        // A random UUID, so a replay of the same bundle gets an id distinct from its earlier
        // lifecycle.
        val lifecycleId = UUID.randomUUID().toString()
        videoBundle.assignLifecycleId(lifecycleId)
    }

    /**
     * Chooses the route from the reference. With no clip id, livestream id or URL it reports an
     * empty-reference content error. With only a URL it loads directly. If either id is non-empty,
     * the source fetcher is used even when a URL is also present. For example, clipId null,
     * livestreamId empty and videoUrl set takes the direct route.
     */
    private fun retrieveVideo(videoBundle: VideoBundle) {
        val clipId = videoBundle.videoReference.clipId
        val livestreamId = videoBundle.videoReference.livestreamId
        val videoUrl = videoBundle.videoReference.videoUrl

        if (clipId.isNullOrEmpty()
                && livestreamId.isNullOrEmpty()
                && videoUrl.isNullOrEmpty()) {
            val e = OasisError(OasisErrorType.CONTENT, OasisErrorMessage.SourceFetcherEmptyVideoReference)
            // The error is handed to the strategy, the same channel used for fetch failures and
            // fatal bridge errors.
            hornetPlayerApiStrategy.forwardContentError(e)
        } else if (clipId.isNullOrEmpty() && livestreamId.isNullOrEmpty()) {
            onVideoRetrieved(videoBundle)
        } else {
            retrieveVideoFromSourceFetcher(videoBundle)
        }
    }

    private fun retrieveVideoFromSourceFetcher(videoBundle: VideoBundle) {
        // Snapshots the id at request time so the callback can tell whether this request still
        // belongs to the running lifecycle.
        val requestLifecycleId = videoBundle.lifecycleId
        val playerSourceCallback = object : OnVideoSourceReceivedListener {
            override fun onReceived(videoSource: VideoSource) {
                // The check compares the captured bundle and its lifecycle id with the current
                // ones, so a source that arrives after the lifecycle was aborted, ended or
                // replaced is dropped instead of being loaded into a reset player.
                if (currentVideoBundle !== videoBundle || videoBundle.lifecycleId != requestLifecycleId) return // lifecycle aborted or ended
                videoBundle.videoSource = videoSource
                onVideoRetrieved(videoBundle)
            }

            override fun onFailure(oasisError: OasisError) {
                hornetPlayerApiStrategy.forwardContentError(oasisError)
            }
        }

        // When both ids are non-empty, both fetches are started and share one callback.
        try {
            val clipId = videoBundle.videoReference.clipId
            val contentMetadata = videoBundle.contentMetadata
            if (!clipId.isNullOrEmpty()) {
                retrieveVideoByClipId(clipId, contentMetadata, playerSourceCallback)
            }

            val livestreamId = videoBundle.videoReference.livestreamId
            if (!livestreamId.isNullOrEmpty()) {
                retrieveVideoByLivestreamId(livestreamId, contentMetadata, playerSourceCallback)
            }
        } catch (oasisError: OasisError) {
            // An OasisError thrown synchronously by a fetch call is reported through the same
            // failure path as an asynchronous one, and a livestream fetch is not started once the
            // clip fetch has thrown.
            playerSourceCallback.onFailure(oasisError)
            return
        }
    }

    private fun retrieveVideoByClipId(clipId: String, metadata: ContentMetadata, callback: OnVideoSourceReceivedListener) {
        // A mismatch only logs a warning; the fetch still uses the clip id.
        if (metadata.getStringValue(ContentMetadata.StandardKey.ContentType) == "live") {
            Timber.w("Inconsistent contentType: clipId is provided but contentType is 'live'. Source fetcher may not work.")
        }
        jsSourceFetcherClient.fetchContent(clipId, metadata, callback)
    }

    private fun retrieveVideoByLivestreamId(livestreamId: String, metadata: ContentMetadata, callback: OnVideoSourceReceivedListener) {
        // Any contentType other than exactly live, including a missing one, triggers the warning,
        // but the livestream id is still fetched.
        if (metadata.getStringValue(ContentMetadata.StandardKey.ContentType) != "live") {
            Timber.w("Inconsistent contentType: livestreamId is provided but contentType is not 'live'. Source fetcher may not work.")
        }
        jsSourceFetcherClient.fetchContent(livestreamId, metadata, callback)
    }

    /**
     * Loads the retrieved video and informs the lifecycle listeners that the lifecycle started.
     */
    private fun onVideoRetrieved(videoBundle: VideoBundle) {
        LogUtil.checkpoint("videoRetrieved")

        // Ads are copied into the bundle before loading so the strategy receives the ad URL along
        // with the bundle.
        setAdsIntoBundle(videoBundle)
        loadVideoBundle(videoBundle)

        // Start is reported only after the load call, whereas create was reported before retrieval
        // began.
        lifecycleListenerHolder.onLifecycleStart(RuntimeInfo(videoBundle.lifecycleId), videoBundle.contentMetadata)
    }

    /**
     * Loads a given video bundle and adds appropriate tracking.
     */
    private fun loadVideoBundle(videoBundle: VideoBundle) {
        Timber.d("loadVideoBundle()")
        // The strategy loads first, then the feedback tracker, then Conviva. The Conviva step
        // needs both the bundle's video source and its lifecycle id, and logs a warning instead of
        // failing when either one is missing.
        hornetPlayerApiStrategy.loadVideoBundle(videoBundle)
        playerFeedbackTracker.loadVideoBundle(videoBundle)
        setConvivaMediaInfoAndPlayer(videoBundle)
    }

    private fun setConvivaMediaInfoAndPlayer(videoBundle: VideoBundle) {
        convivaTracker?.let {
            videoBundle.videoSource?.let { videoSource ->
                videoBundle.lifecycleId?.let { lifecycleId ->
                    val streamType = when {
                        // clipId is checked first and only for null, so a reference that carries
                        // both ids counts as video on demand.
                        videoBundle.videoReference.clipId != null -> StreamType.VideoOnDemand
                        videoBundle.videoReference.livestreamId != null -> StreamType.LiveStream
                        else -> StreamType.Unknown
                    }
                    it.setMediaInfo(
                            videoSource = videoSource,
                            oasisMetadata = videoBundle.contentMetadata,
                            streamType = streamType,
                            clientAccessToken = null,
                            lifecycleId = lifecycleId)
                    // The strategy receives the tracker only after its media info has been set.
                    hornetPlayerApiStrategy.setConvivaTrackerPlayer(it)
                } ?: run {
                    Timber.w("Cannot set Conviva media info: there is no lifecycle id!")
                }
            } ?: run {
                Timber.w("Cannot set Conviva media info: videoSource is not set!")
            }
        }
    }

    private fun setAdsIntoBundle(videoBundle: VideoBundle) {
        // Only a non-null ad URL overwrites the bundle's adUrl; without ad metadata or a URL, the
        // existing value stays.
        val adMetadata = videoBundle.adBundle.adMetadata

        val plainAdUrl = adMetadata?.adUrl
        if (plainAdUrl != null) {
            videoBundle.adBundle.adUrl = plainAdUrl
        }
    }

    /**
     * Reports js errors and forwards fatal ones as content errors.
     *
     * @param error the error reported by the JS bridge
     */
    private fun handleJsBridgeError(error: JsBridgeError) {
        // Every bridge error, whatever its kind, is wrapped as an internal OasisError and reported
        // to both trackers.
        val oe = OasisError(OasisErrorType.INTERNAL, OasisErrorMessage.JavaScriptInterpreter, error)
        convivaTracker?.reportError(oe)
        playerFeedbackTracker.trackOasisError(oe, currentRuntimeInfo)

        // Start, script-evaluation and registration errors are forwarded to the strategy as a
        // content error; any other kind is only logged as a warning.
        when (error) {
            is JsBridgeError.StartError,
            is JsBridgeError.JsFileEvaluationError,
            is JsBridgeError.JsToNativeRegistrationError,
            is JsBridgeError.NativeToJsRegistrationError -> {
                Timber.e("JS interpreter error: $error")
                hornetPlayerApiStrategy.forwardContentError(oe)
            }
            else -> Timber.w("JS interpreter error: $error")
        }
    }

    override fun onActivityResume() {
        Timber.i("onActivityResume")
        Utils.checkMainThread()
        hornetPlayerApiStrategy.onActivityResume()
        // Focus is requested only when it is not already held, and the flag is set only when the
        // request is granted.
        if (!isAudioFocused && audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            isAudioFocused = true
        }
    }

    override fun onActivityPause() {
        Timber.i("onActivityPause")
        Utils.checkMainThread()
        hornetPlayerApiStrategy.onActivityPause()
        // The flag stays true when abandoning is not granted.
        if (isAudioFocused && audioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            isAudioFocused = false
        }
    }

    override fun onFullscreenToggled(isFullscreen: Boolean) {
        Utils.checkMainThread()
        hornetPlayerApiStrategy.onFullscreenToggled(isFullscreen)
    }

    /**
     * A permanent loss runs the full pause path, including abandoning focus. A transient loss
     * pauses the strategy but keeps the flag, so regaining focus does not request it again. A loss
     * that permits ducking only marks the strategy ducked, which is undone on regain. Other focus
     * codes are ignored.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS -> {
                onActivityPause()
            }
            AudioManager.AUDIOFOCUS_GAIN -> {
                hornetPlayerApiStrategy.setDucked(false)
                onActivityResume()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                hornetPlayerApiStrategy.onActivityPause()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                hornetPlayerApiStrategy.setDucked(true)
            }
        }
    }

    /**
     * A null lifecycle id covers an ended or aborted lifecycle and also no content at all; with no
     * bundle, replay stops at play's early return.
     */
    override fun onPlayClicked() {
        // replay video if it ended and play button is hit
        if (currentVideoBundle?.lifecycleId == null) {
            // player has probably been destroyed after end
            replay()
        } else {
            hornetPlayerApiStrategy.onPlayClicked()
        }
    }

    override fun onPauseClicked() {
        if (currentVideoBundle?.lifecycleId == null) {
            // do nothing: player has probably already been destroyed after end
        } else {
            hornetPlayerApiStrategy.onPauseClicked()
        }
    }

    override fun onPlayPauseClicked() {
        // replay video if it ended and play button is hit
        if (currentVideoBundle?.lifecycleId == null) {
            // player has probably been destroyed after end
            replay()
        } else {
            hornetPlayerApiStrategy.onPlayPauseClicked()
        }
    }

    override fun onStopClicked() {
        hornetPlayerApiStrategy.onStopClicked()
    }

    /**
     * Aborting is a no-op after an ended lifecycle but tears down one that is still running. The
     * same bundle then gets a new lifecycle id and is retrieved again before play is requested.
     */
    private fun replay() {
        abortLifecycle(currentVideoBundle, LifecycleAbortReason.SKIP_TO_PLAYLIST_ITEM)
        currentVideoBundle?.let { createLifecycle(it) }
        play()
    }

    override fun onSeekStarted() {
        hornetPlayerApiStrategy.onSeekStarted()
    }

    override fun onSeekProgress(position: Long) {
        hornetPlayerApiStrategy.onSeekProgress(position)
    }

    override fun onSeekEnded(position: Long) {
        hornetPlayerApiStrategy.onSeekEnded(position)
    }

    override fun onMuteUnmuteClicked() {
        hornetPlayerApiStrategy.onMuteUnmuteClicked()
    }

    override fun onJumpClicked(jumpOffset: Long) {
        hornetPlayerApiStrategy.onJumpClicked(jumpOffset)
    }

    override fun onBackToStartClicked() {
        hornetPlayerApiStrategy.onBackToStartClicked()
    }

    override fun onControlsVisibilityChanged(isVisible: Boolean) {
        hornetPlayerApiStrategy.onControlsVisibilityChanged(isVisible)
    }

    override fun play() {
        Utils.checkMainThread()

        // Without a bundle nothing is played and audio focus is not requested.
        if (currentVideoBundle == null) {
            Timber.d("No video set to play or restart yet")
            return
        }

        // Focus is requested before the strategy plays, and play is called on the strategy whether
        // or not the request was granted.
        if (!isAudioFocused && audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            isAudioFocused = true
        }
        hornetPlayerApiStrategy.play()
    }

    override fun pause() {
        Utils.checkMainThread()
        hornetPlayerApiStrategy.pause()
        if (isAudioFocused && audioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            isAudioFocused = false
        }
    }

    override fun stop() {
        Utils.checkMainThread()

        hornetPlayerApiStrategy.stop()
        if (isAudioFocused && audioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            isAudioFocused = false
        }
    }

    override fun seekTo(position: Long) {
        Utils.checkMainThread()
        hornetPlayerApiStrategy.seekTo(position)
    }

    override fun seekTo(timestamp: Date) {
        Utils.checkMainThread()
        hornetPlayerApiStrategy.seekTo(timestamp)
    }

    override fun seekToLive() {
        Utils.checkMainThread()
        hornetPlayerApiStrategy.seekToLive()
    }

    override fun mute(shouldMute: Boolean) {
        Utils.checkMainThread()
        hornetPlayerApiStrategy.mute(shouldMute)
    }

    override fun enableMuteResetByVolumeChange(enable: Boolean) {
        hornetPlayerApiStrategy.enableMuteResetByVolumeChange(enable)
    }

    override fun destroy() {
        Utils.checkMainThread()
        // The lifecycle is aborted while the strategy and listeners still exist, so CLOSE_PLAYER
        // reaches the listeners before they are cleared.
        abortLifecycle(currentVideoBundle, LifecycleAbortReason.CLOSE_PLAYER)
        openMeasurementTracker?.destroy()
        hornetPlayerApiStrategy.destroy()
        clearPlayerEventListeners()
        clearLifecycleListeners()
        controlViewList.clear()
        if (isAudioFocused && audioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            isAudioFocused = false
        }

        // Detached before release, in reverse of the order used in init.
        jsBridge.unregisterErrorListener(jsBridgeErrorListener)
        jsBridge.release()
    }

    companion object {

        /**
         * Static state shared by all players and read through isLogEnabled.
         */
        private var logging = false
        /**
         * Read only when a player's bridge starts, so it affects only players constructed after it
         * is set.
         */
        @JvmStatic
        var useJsDebugger = false

        /**
         * Creates a new [OasisPlayer] instance using the configuration provided by
         * [OasisConfiguration.fetchConfig].
         * @param application The Application of the app.
         * @param activity The Activity which will use this [OasisPlayer] instance.
         * @param playerConfiguration the [PlayerConfiguration] for the player
         * @param onPlayerApiCreatedListener the callback that receives either an [PlayerApiInterface] or an error
         */
        @JvmStatic
        fun create(application: Application,
                   activity: Activity,
                   playerConfiguration: PlayerConfiguration,
                   onPlayerApiCreatedListener: OnPlayerApiCreatedListener) {

            val cacheDir: File = application.applicationContext.cacheDir
            LogUtil.checkpoint("about to fetch config")
            OasisConfiguration.fetchConfig(playerConfiguration, cacheDir, object : OasisConfiguration.OnConfigDeliveredListener {
                override fun onConfigDelivered(configuration: Configuration) {
                    try {
                        // The player is built only after the configuration is delivered. Only an
                        // OasisConfigurationException from construction becomes onError; any other
                        // exception propagates out of this callback.
                        val player = factory(application, activity, configuration, playerConfiguration)
                        onPlayerApiCreatedListener.onPlayerApiCreated(player)
                    } catch (e: OasisConfiguration.OasisConfigurationException) {
                        onPlayerApiCreatedListener.onError(e)
                    }

                }

                override fun onError(throwable: Throwable) {
                    onPlayerApiCreatedListener.onError(throwable)
                }
            })

        }

        /**
         * create builds its players through this function, so replacing it changes what create
         * delivers while keeping the configuration fetch.
         */
        internal var factory: (Application, Activity, Configuration, PlayerConfiguration) -> OasisPlayer = { application, activity, configuration, playerConfiguration ->
            OasisPlayer(application,activity, configuration, playerConfiguration)
        }

        /**
         * Check if this library is enabled for debug/logging. It is off by default.
         *
         * @return logEnabled
         */
        @JvmStatic
        fun isLogEnabled(): Boolean {
            return logging
        }

        /**
         * If enabled report logs to timber. It is off by default.
         *
         * @param enable Whether to forward logs to timber.
         */
        @JvmStatic
        fun setLogEnabled(enable: Boolean) {

            // Returning on an unchanged value keeps repeated enabling from planting a second debug
            // tree.
            if (isLogEnabled() == enable){
                return
            }

            logging = enable
            if (!enable) {
                // Timber's uprootAll removes every planted tree in the process, not only the one
                // planted below.
                Timber.uprootAll()
            } else {
                Timber.plant(object : Timber.DebugTree() {
                    // tag with the line number appended
                    override fun createStackElementTag(element: StackTraceElement): String? {
                        return super.createStackElementTag(element) + ":" + element.lineNumber
                    }
                })
            }
        }
    }
}
