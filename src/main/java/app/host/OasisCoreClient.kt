/*
 * Wraps a JavaScript player core reached through a JS bridge: construction starts an async job
 * that evaluates a script handing the core native playback, storage, clickthrough, ad-scheduling
 * and Conviva objects, and each later command runs on a Main-thread coroutine that first awaits
 * that job. Core events flow back through handleCoreMessage into shared state such as the playlist
 * index and the destroy hook. resume() snapshots the content list, playlist index, position and
 * play state into playerState, hideControls() rebuilds the playlist from that snapshot, and
 * pause() consumes it to seek live streams and restart playback. initialize() wires UI, tracking
 * and fullscreen after construction, and destroy() tears everything down once, waiting up to ten
 * seconds for the core's DESTROYED event.
 */
package app.host

import ads.conviva.ConvivaTracker
import ads.plugin.AdSchedulerWrapper
import ads.plugin.PlayerConfigResolver
import ads.session.ContentResource
import ads.session.ContentResourceEnhancer
import ads.session.FullscreenCoordinator
import ads.session.OasisEnvironment
import ads.session.PlaylistLoader
import ads.session.PlayerViewControls
import ads.session.toJsonObjectWrapperList
import alneno.AlneNoTracker
import android.app.Activity
import android.content.Context
import android.view.View
import app.coroutine.CoroutineErrorHandlers
import app.coroutine.PlayerError
import app.jsbridge.JsBridgeHolder
import app.util2.Logger2 as DebugLog
import app.log.DeviceUtils
import app.util2.Logger2
import app.oasis.json.JsonUtils
import app.tracking.CoralTrackingHub
import app.tracking2.EventTracker
import de.renmezo.oasisjsbridge.JsValue
import de.renmezo.oasisjsbridge.JsonObjectWrapper
import de.renmezo.oasisjsbridge.PayloadObject
import de.renmezo.oasisjsbridge.toPayload
import de.renmezo.oasisjsbridge.toPayloadObject
import de.renmezo.oasisplayer.config.model.Configuration
import de.renmezo.oasisplayer.error.ErrorType2 as ErrorType
import de.renmezo.oasisplayer.error.OasisError
import de.renmezo.oasisplayer.oasiscore.LocalStorageInteface
import de.renmezo.oasisplayer.oasiscore.OasisCoreJsApi
import de.renmezo.oasisplayer.oasiscore.PlayerEvent
import de.renmezo.oasisplayer.playback.Playback
import de.renmezo.oasisplayer.tracking.coral.TrackingProvider as OasisCoreTrackingProvider
import de.renmezo.oasisplayer.widget.video.PlayerView
import de.renmezo.oasisplayer.widget.video.VideoViewHandler
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.TimeoutCancellationException
import player.overlay.OasisUi
import player.overlay.UiProvider

/**
 * Provides a high-level interface to the Oasis JS core, which is exposed via the JS bridge.
 * */
class OasisCoreClient(
  private val context: Context,
  private val jsBridgeHolder: JsBridgeHolder,
  private val configuration: Configuration,
  adProvider: AlneNoTracker?,
  adSchedulerHolder: PlayerConfigResolver?,
) : PlayerViewControls {

    /**
     * Shared by every instance: incremented in init and decremented in finalize, so it only tracks
     * instances that the garbage collector has not finalized yet.
     */
    companion object {
        // Counts the number of OasisCoreClient instances. Can be used to detect issues regarding
        // multiple instances.
        private var instanceCount = 0
    }

    /**
     * Registered as the core's openClickthroughTarget function in createApi, so the JS side calls
     * it with a string or null.
     */
    private val jsCallbackHandler: (String?) -> Unit = AppOpenEvent.createCallbackHandler(context)
    private var convivaTracker: ConvivaTracker? = null
    /**
     * Updated both from the core's PLAYLIST_INDEX_CHANGED event and from setPlaylistIndex;
     * resume() copies it into the saved PlayerState.
     */
    private var playlistIndex: Int? = null
    /**
     * Only ever set to true in the code shown (by play()), so after the first play() every
     * setPlaylistIndex call also starts playback.
     */
    private var playing = false
    /**
     * Non-null means a snapshot from resume() is pending; resume() will not overwrite it and only
     * pause() clears it.
     */
    private var playerState: PlayerState? = null

    // Provides us a means to re-await the JS interpreter. Re-instantiated on #recreatePlayer.
    // Must only be used within a coroutine!
    private lateinit var apiDeferred: Deferred<OasisCoreJsApi>

    // A simple (one-shot) hook to wait for the completion of the DESTROY event.
    private var destroyedDeferred: CompletableDeferred<Unit>? = null

    // We need a reference to the tracker to be able to remove it again when this client is removed.
    private var trackerHolder: CoralTrackingHub? = null
    private var fullscreenCoordinator: FullscreenCoordinator? = null
    /**
     * Destroyed and detached in destroy(); addOverlay and attachPlayerView forward views to it.
     */
    private val adProviderRef = adProvider
  private val adSchedulerHolderRef = adSchedulerHolder

  /**
   * SupervisorJob keeps one failing command from cancelling the others, and Main means all the
   * mutable fields here are touched from the main thread only; uncaught failures go to the named
   * handler.
   */
  private val scope = CoroutineScope(
    SupervisorJob() + Dispatchers.Main + CoroutineErrorHandlers.createExceptionHandler("OasisCoreClient")
  )

    /**
     * The same listener instance survives recreatePlayer, so the fullscreen chain set up in
     * initialize() keeps working after a new Playback is built.
     */
    private val playbackListener = FullscreenCoordinator()
    /**
     * var because recreatePlayer releases this Playback and replaces it; createApi always reads
     * the current one.
     */
    private var playback = Playback(context, jsBridgeHolder.getBridge(), playbackListener)
    /**
     * Guards destroy() so its teardown runs at most once even if called repeatedly.
     */
    private val destroyed = AtomicBoolean()

    private val uiHandler = UiProvider(scope.coroutineContext, this)
    /**
     * Weak so this client does not keep a detached view alive; cleared by setAutoplay and read
     * through playerView.
     */
    private var playerViewRef: WeakReference<PlayerView> = WeakReference(null)

    private val videoViewHandler = VideoViewHandler()

    /**
     * Added to the tracker hub in initialize() and removed again in destroy().
     */
    private val trackingProvider: EventTracker?

    private val contentResources = mutableListOf<JsonObjectWrapper>()

    /**
     * Order matters: the bridge is retained before the async API job starts using it, and the ad
     * provider is registered last because setAdProvider queues on apiDeferred.
     */
    init {
        // The event tracker is only created if a tracking base URL is configured.
        trackingProvider = configuration.tracking.baseUrl?.let { url ->
            EventTracker(context, url, configuration.tracking.clientName)
        }
        instanceCount++

        Logger2.info("OasisCoreClient INIT - $instanceCount instances")

        // Balanced by jsBridgeHolder.release() in destroy(), on both its success and its no-API
        // path.
        jsBridgeHolder.retain()

        // Initialize the API immediately.
        apiDeferred = scope.async {
            // Rethrowing makes apiDeferred complete exceptionally, so every later launchWithApi
            // call silently skips its runner.
            try {
                Logger2.info("Creating OasisCore JS API")
                val api = createApi()
                Logger2.info("OasisCore JS API created")
                api
            } catch (e: Throwable) {
                Logger2.error("Could not create JS API")
                throw e
            }
        }

        if (adProvider != null) setAdProvider(adProvider)
    }

    /**
     * Callback which runs if the oasis core has something notably for the host application.
     * */
    private fun handleCoreMessage(event: PlayerEvent, payload: JsonObjectWrapper?) {
        Logger2.debug("handleCoreMessage: $event")

        // The payload is converted lazily, only where it is needed.
        val payloadObject: PayloadObject? by lazy { payload?.toPayloadObject() }

        // Runs on the Main scope so the field writes below do not race with the commands that read
        // them.
        scope.launch {
            when (event) {
                PlayerEvent.PLAYLIST_INDEX_CHANGED -> {
                    // Store the index so it can be re-applied later.
                    playlistIndex = payloadObject?.getInt("playlistIndex")
                }
                PlayerEvent.DESTROYED -> {
                    // Only has an effect while destroy() is waiting; if the hook is null the event
                    // is ignored.
                    destroyedDeferred?.complete(Unit)
                }
                else -> { }
            }
        }
    }

    /**
     * Evaluate the JS API. If a valid API is found, run the runner.
     * */
    private fun launchWithApi(runner: suspend (OasisCoreJsApi) -> Unit): Job {
        // All public commands go through here; they run in call order on the main thread, but each
        // only after the API deferred resolves.
        return scope.launch {
            val api = try {
                apiDeferred.await()
            } catch (e: Throwable) {
                    // A failed or cancelled API creation drops the command without an error; the
                    // failure was already logged where the API was built.
                    return@launch
            }

            runner(api)
        }
    }

    private fun addContentResourcesInternal(resources: List<JsonObjectWrapper>) {
        Logger2.info("contentResources: $resources")
        // The list is kept locally so resume() can snapshot it; note it only grows here and is
        // emptied only by recreatePlayer.
        contentResources.addAll(resources)
        launchWithApi { api ->
            try {
                DebugLog.log("adding content video")
                api.addContent(resources.toTypedArray())
            } catch (t: Throwable) {
                // A rejected content list is reported as a source error instead of propagating, so
                // the coroutine scope stays alive.
                Logger2.reportError(
                    OasisError(
                        ErrorType.PLAYBACK_SOURCE_INVALID,
                        PlayerError.SourceParseError("Cannot set content via OasisCore!"),
                        t
                    )
                )
            }
        }
    }

    /** Adds a tracking provider.*/
    fun addTrackingProvider(trackingProvider: OasisCoreTrackingProvider) {
        // Registration happens immediately on the caller's thread; only the handoff to the core
        // waits for the API.
        val trackingProviderJs = jsBridgeHolder.getBridge().registerJsToNativeInterface<OasisCoreTrackingProvider>(trackingProvider)
        launchWithApi { api ->
            api.addTrackingProvider(trackingProviderJs)
        }
    }

    /** Adds an advertisement viewability provider. */
    fun setAdProvider(provider: AlneNoTracker) = launchWithApi { api ->
        api.addAdvertisementViewabilityProvider(jsBridgeHolder.getBridge().registerJsToNativeInterface<AlneNoTracker>(provider))
    }

    suspend fun awaitApi(): OasisCoreJsApi {
        return apiDeferred.await()
    }

    /**
     * Suspends on the Conviva tracker's deferred JS value, so API creation is not finished until
     * that value exists.
     */
    internal suspend fun createApi(): OasisCoreJsApi {
        val sourceFetcherConfiguration = configuration.sourceFetcherConfiguration?.let { JsonObjectWrapper(it) }
        // Without a source-fetcher configuration the key is passed as the bridge's Undefined
        // marker.
        val params =
            JsonObjectWrapper(
                "source-fetcher" to (sourceFetcherConfiguration ?: JsonObjectWrapper.Undefined),
            ).toJsString()

        val bridge = jsBridgeHolder.getBridge()

        configuration.convivaConfiguration?.let {
            convivaTracker = ConvivaTracker(context, bridge, it)
        }

        val openClickthroughTargetHandlerJs = bridge.registerJsToNativeFunction(jsCallbackHandler)
        // The scheduler wrapper uses this client's scope, so its work is cancelled together with
        // the client.
        val adScheduler = adSchedulerHolderRef?.let { AdSchedulerWrapper(scope, it) }
        val adSchedulerJs =
            adScheduler?.let { bridge.registerJsToNativeInterface(it) }

        val localStorage = LocalStorageImpl(context)
        val localStorageJs = bridge.registerJsToNativeInterface<LocalStorageInteface>(localStorage)

        val versionString = DeviceUtils.getLibraryVersion()
        // Builds the JS call as text; absent optional objects are written as the literal
        // undefined, e.g. "adScheduler: undefined," when no scheduler holder was passed.
        val script = buildString {
            appendLine("oasisNative.createCoreApi({")
            appendLine("  playbackApi: ${playback.jsValue},")
            appendLine("  sourceFetcherConfig: $params,")
            appendLine("  openClickthroughTarget: $openClickthroughTargetHandlerJs,")
            appendLine("  adScheduler: ${adSchedulerJs ?: "undefined"},")
            // Awaited inline, so this line blocks script building until Conviva's JS value is
            // ready.
            appendLine("  conviva: ${convivaTracker?.jsValueDeferred?.await() ?: "undefined"},")
            appendLine("  versionString: '$versionString',")
            appendLine("  localStorage: $localStorageJs")
            append("})")
        }.trimMargin()

        // Call the Oasis core and map the returned JS object to the native API.
        val coreApi = JsValue(bridge, script).evaluate<JsValue>().mapToNativeObject<OasisCoreJsApi>()
        // Keep the JS values passed to the core alive.
        openClickthroughTargetHandlerJs.hold()
        // Held after evaluation so the bridge keeps these native objects reachable while the core
        // holds references to them.
        adSchedulerJs?.hold()
        localStorageJs.hold()

        // Register callback for core messages.
        for (event in PlayerEvent.values()) {
            // One listener per PlayerEvent value, so every event reaches handleCoreMessage, which
            // acts on only two of them.
            coreApi.on(event.key) {
                Logger2.debug("Got core (OasisCore) message, name = ${event.key}")
                handleCoreMessage(event, it)
            }
        }

        try {
            // A failure here fails the whole API creation, because the exception is rethrown
            // below.
            coreApi.setNativeUi(bridge.registerJsToNativeInterface<UiProvider>(uiHandler))
        } catch (e: Throwable) {
            Logger2.error("Could not set OasisUi provider: $e")
            throw (e)
        }

        return coreApi
    }

    /** Skips ads by seeking to the end of the current playback. */
    fun skipAds() {
        Logger2.info("SkipAds -> ${this.playback.getDuration()}")
        // Seeks to the reported duration; when the duration is null nothing happens.
        this.playback.getDuration()?.let { this.playback.seek(it) }
    }

    fun getPlaybackListener() = playbackListener

    val playerView: PlayerView?
            get() = playerViewRef.get()

    /**
     * Queued like any command, so it runs only once the API exists.
     */
    fun loadUserSettings() = launchWithApi { api -> api.loadUserSettings() }

    /**
     * Destroys and re-creates the core API and the internal playback.
     */
    internal suspend fun recreatePlayer() {
        try {
            // Errors while awaiting or destroying the old API are swallowed so the rebuild still
            // happens.
            val api = apiDeferred.await()
            api.destroy()
        } catch (e: Throwable) {
            // Does not matter, did not work.
        }

        // The old playlist is forgotten because a new core starts empty; snapshots in playerState
        // are separate copies and survive.
        contentResources.clear()

        Logger2.info("Releasing player...")
        playback.player.release()
        // Uses the same listener so external chains stay attached to the new Playback.
        playback = Playback(context, jsBridgeHolder.getBridge(), playbackListener)

        // Replacing the deferred makes commands issued after this point wait for the new API;
        // commands already awaiting the old one use the old one.
        apiDeferred = scope.async {
            try {
                createApi()
            } catch (e: Throwable) {
                Logger2.error("Could not create JS API: $e")
                throw (e)
            }
        }
    }

    /** Sets the passed recommendations on the core. */
    fun setRecommendations(contentResources: List<ContentResource>) {
        launchWithApi { api ->
            DebugLog.log("adding recommendations: $contentResources")
            // Converted inside the coroutine, so the list is read when the command actually runs.
            api.setRecommendations(contentResources.toJsonObjectWrapperList().toTypedArray())
        }
    }

    /**
     * Sets the user interface.
     */
    fun setUiInterface(uiInterface: OasisUi?) {
        uiHandler.setUi(uiInterface)
    }

    /**
     * Expected once after construction; the tracker hub both becomes a core tracking provider and
     * receives this client's event tracker.
     */
    fun initialize(uiInterface: OasisUi, fullscreenCoordinator: FullscreenCoordinator, trackerHolder: CoralTrackingHub) {
        this.fullscreenCoordinator = fullscreenCoordinator
        this.trackerHolder = trackerHolder
        this.addTrackingProvider(trackerHolder)
        this.trackingProvider?.let { trackerHolder.addTracker(it) }
        this.loadUserSettings()

        this.setUiInterface(uiInterface)

        // Chain the fullscreen coordinator to the playback listener.
        this.fullscreenCoordinator?.chainTo(this.getPlaybackListener())
    }

    /** Destroys the underlying JS core. After this call the client cannot be reused anymore. */
    override suspend fun destroy(reason: String?) {
        // Switches onto the client's own scope so teardown is ordered with the queued commands.
        withContext(scope.coroutineContext) {
            if (!destroyed.compareAndSet(false, true)) return@withContext

            Logger2.info("OasisCoreClient DESTROY")

            val api = try {
                apiDeferred.await()
            } catch (e: Throwable) {
                // The API is not present, so we cannot destroy it. We'll only release the player,
                // the JS bridge and the scope.
                playback.player.release()
                // The bridge and scope are still released here so destroy() always leaves the
                // client unusable.
                jsBridgeHolder.release()
                scope.cancel()
                return@withContext
            }

            // Detach all of the things.
            setUiInterface(null)
            // Used here only for its side effect of detaching the player view and video handler.
            setAutoplay(true)

            videoViewHandler.release()

            // Unbind all of the listeners and release the references to this core.
            fullscreenCoordinator?.unchainFrom(getPlaybackListener())
            getPlaybackListener().clearListeners()

            // Release the remaining resources.
            adProviderRef?.destroy()
            trackingProvider?.let { trackerHolder?.removeTracker(it) }

            // The native UI is removed before destroy so the core cannot call back into a UI being
            // torn down.
            api.removeNativeUi()
            api.destroy(JsonObjectWrapper("reason" to reason))

            Logger2.info("Releasing player...")
            playback.player.release()

            // Now, wait for the API to have destroyed itself..
            destroyedDeferred = CompletableDeferred()
            Logger2.info("Waiting for OasisCore DESTROYED event...")

            try {
                // 10000 ms; on timeout the Playback is destroyed directly instead of relying on
                // the core.
                withTimeout(10000) {
                    destroyedDeferred?.await()
                    Logger2.info("Got OasisCore DESTROYED event!")
                }
            } catch (e: TimeoutCancellationException) {
                Logger2.info("Did not receive DESTROYED event!")
                playback.destroy()
            }

            // Cleared so a late DESTROYED event has nothing to complete.
            destroyedDeferred = null

            jsBridgeHolder.release()
            // Cancelling the scope last stops every pending launchWithApi job, including ones
            // still awaiting the API.
            scope.cancel()
        }
    }

    override fun addOverlay(view: View) {
        // Marks the overlay as a friendly obstruction for the viewability provider, if one was
        // given.
        adProviderRef?.addFriendlyObstruction(view)
    }

    override fun bindActivity(activity: Activity?) {
        // Start the JS debugger in debug mode.
        if (OasisEnvironment.isDebugEnabled()) {
            val bridge = jsBridgeHolder.getBridge()
            // Attaches the bridge's debugger to the activity; outside debug mode the activity is
            // ignored.
            bridge.startDebugger(activity)
        }
    }

    override fun setFullscreen(fullscreenMode: Boolean) {
        // Forwards the fullscreen flag to the player's API mute setting.
        playback.player.setMutedByApi(fullscreenMode)
    }

    override fun pause() {
        // Consumes the snapshot taken by resume(): it is cleared first, so a second call does
        // nothing.
        launchWithApi { api ->
            this.playerState?.let {
                this.playerState = null

                if (it.isLiveEdge) {
                    // Live snapshots carry no position, so the core is moved to position 0.0
                    // instead.
                    api.seekTo(0.0)
                }

                if (it.isPlaying) {
                    // play() queues a new command rather than running inline, so playback starts
                    // after this runner finishes.
                    play()
                }
            }
        }
    }

    override fun loadSource(event: PlayerEvent, handler: (Map<String, Any>?) -> Unit) {
        launchWithApi { api ->
            api.on(event.key) {
                // Gson parses the payload's JSON into a map; a null payload or non-object JSON
                // yields null for the handler.
                val payload = JsonUtils.getGson().fromJson(it?.jsonString, Map::class.java)
                @Suppress("UNCHECKED_CAST")
                handler.invoke(payload as? Map<String, Any>)
            }
        }
    }

    override fun setAutoplay(autoplay: Boolean) {
        // Clears the view on the client, the playback and the video handler; the flag decides how
        // the handler detaches.
        playerViewRef = WeakReference(null)
        this.playback.attachView(null)
        videoViewHandler.detach(playback.player, autoplay)
    }

    override fun reset() {
        launchWithApi {
            // The rebuild runs only when DeviceUtils reports an Android TV context; elsewhere the
            // call does nothing.
            if (!isContextReady()) {
                return@launchWithApi
            }

            recreatePlayer()
        }
    }

    override fun setPlaylistLoader(enhancer: PlaylistLoader?) {
        launchWithApi { api ->
            api.setContentResourceEnhancer(enhancer?.let { ContentResourceEnhancer(scope, it) })
        }
    }

    override fun resume() {
        launchWithApi { api ->
            if (this.playerState != null) {
                Logger2.info("Player state before activity pause already set")
                return@launchWithApi
            }

            var position: Double? = null
            val isLiveEdge: Boolean
            // Only an explicit true counts as live; a null answer takes the on-demand path and
            // stores a position.
            if (api.isLivestream() == true) {
                isLiveEdge = true
            } else {
                Logger2.info("Storing player position before releasing it...")
                position = api.getPosition()
                isLiveEdge = false
            }

            this.playerState = PlayerState(
                    ArrayList(contentResources),
                    playlistIndex,
                    position,
                    playback.player.isPlayWhenReady,
                    isLiveEdge)
            Logger2.info("Player state before activity pause: ${this.playerState}")
            // The core is paused only after the snapshot is stored, so the saved play state
            // reflects playback before the pause.
            api.pause()
        }
    }

    override fun attachPlayerView(playerView: PlayerView, autoplay: Boolean) {
        playerViewRef = WeakReference(playerView)
        // The handler is attached before the playback gets the view, and the ad provider receives
        // the same view.
        videoViewHandler.attach(playerView, playback.player, autoplay)
        this.playback.attachView(playerView)
        adProviderRef?.setAdView(playerView)
    }

    /**
     * Appends to the stored list and to the core; it does not replace earlier content.
     */
    override fun setPlaylist(contentResources: List<ContentResource>) = addContentResourcesInternal(contentResources.toJsonObjectWrapperList())

    // Player state stored before an activity pause, used to resume playback.
    private data class PlayerState(
            val contentResources: List<JsonObjectWrapper>,
            val playlistIndex: Int?,
            val position: Double?,
            val isPlaying: Boolean,
            val isLiveEdge: Boolean)

    override fun hideControls() {
        launchWithApi {
            // Like reset(), this only acts on an Android TV context and only when a snapshot
            // exists; it reads playerState without clearing it.
            if (!isContextReady()) {
                return@launchWithApi
            }

            val state = this.playerState ?: return@launchWithApi
            Logger2.info("Player state on activity resume: $state")

            playerView?.let {
                // Reattached with autoplay false so playback does not start before the playlist is
                // restored.
                videoViewHandler.attach(
                        it,
                        this.playback.player,
                        false
                )
            }

            // Re-add the content to the playlist.
            val index = state.playlistIndex

            // With no saved index the content is re-added and playback starts from the first item.
            if (index == null) {
                addContentResourcesInternal(state.contentResources)
                setPlaylistIndex(0)
            } else {
                if (state.isLiveEdge) {
                    // Live content is restored without a position, so it resumes at the live edge.
                    addContentResourcesInternal(state.contentResources)
                    setPlaylistIndex(index)
                } else {
                    val playlist = state.contentResources.toMutableList()
                    // getOrNull tolerates an out-of-range index: the list is then re-added
                    // unchanged.
                    val currentContent =
                            playlist.getOrNull(index)?.toPayload()

                    if (currentContent is PayloadObject) {
                        // Writes the saved position into the current item, e.g. index 1 and
                        // position 42.5 put "position": 42.5 into the second entry before it is
                        // re-serialized.
                        currentContent.setValue("position", state.position)
                        playlist[index] = JsonObjectWrapper(currentContent.toJsonString())
                    }

                    addContentResourcesInternal(playlist)
                    // setPlaylistIndex also starts playback when playing is true.
                    setPlaylistIndex(index)
                }
            }
        }
    }

    override fun mute() {
        launchWithApi { api ->
            api.mute()
        }
    }

    override fun play() {
        launchWithApi { api ->
            this.playing = true
            api.play()
        }
    }

    override fun setPlaylistIndex(newIndex: Int) {
        launchWithApi { api ->
            playlistIndex = newIndex // Store value so it can be restored later
            api.setPlaylistIndex(newIndex)

            if (this.playing) {
                api.play()
            }
        }
    }

    override fun unmute() {
        launchWithApi { api ->
            api.unmute()
        }
    }

    /**
     * True only when DeviceUtils reports an Android TV for this context; reset() and
     * hideControls() gate on it.
     */
    private fun isContextReady() = DeviceUtils.isAndroidTv(context)

    protected fun finalize() {
        // Counterpart of the increment in init, run when the garbage collector finalizes the
        // instance.
        instanceCount--
        Logger2.info("OasisCoreClient FINALIZE - $instanceCount instances")
    }
}
