/*
 * Wraps a core player client that it fetches asynchronously from its environment, and keeps the
 * settings made before that client exists in a PlayerState so they can be replayed once it
 * arrives. The constructor registers activity lifecycle callbacks, a fullscreen listener and a
 * recommendations handler, then starts the fetch through initialize. Most public setters write to
 * state first and forward to coreClient only when it is already set; attachCoreClient replays
 * state in a fixed order. Teardown runs at most once, guarded by an atomic flag, and ends by
 * cancelling the shared coroutine scope.
 */
package ads.session

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import app.host.OasisCoreClient
import app.log.DeviceUtils
import app.util2.Logger2
import app.log.PerfTimer
import app.tracking.CoralTrackingHub
import app.tracking.EventTracker
import de.renmezo.oasisplayer.error.ErrorType2
import de.renmezo.oasisplayer.error.OasisError
import de.renmezo.oasisplayer.oasiscore.PlayerEvent
import de.renmezo.oasisplayer.oasisui.UiStateData
import de.renmezo.oasisplayer.widget.video.PlayerView
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import player.overlay.OasisUi
import player.overlay.OasisUiView
import player.overlay.nowPlaying

open class OasisPlayer(val environment: OasisEnvironment) {

    companion object;

    /**
     * Records the host activity's started, paused and stopped status into state so
     * attachCoreClient can replay it on a client that attaches later, besides forwarding to the
     * current client.
     */
    private inner class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {
            // Identity check against the weakly held activity; while none is set, get() yields
            // null and every callback returns here, so other activities in the app never affect
            // the player.
            if (activity !== activityRef.get()) return
            state.isActivityStopped = false
            coreClient?.hideControls()
        }

        override fun onActivityResumed(activity: Activity) {
            if (activity !== activityRef.get()) return
            coreClient?.pause()
            state.isActivityPaused = false
            uiController.syncAll()
        }

        override fun onActivityPaused(activity: Activity) {
            if (activity !== activityRef.get()) return
            state.isActivityPaused = true
            coreClient?.resume()
        }

        override fun onActivityStopped(activity: Activity) {
            if (activity !== activityRef.get()) return
            state.isActivityStopped = true
            coreClient?.reset()
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    private val scope: CoroutineScope = environment.playerScope

    @Suppress("LeakingThis")
    protected var state = PlayerState()

    private val uiController = environment.uiHolder
    protected val fullscreenController = environment.fullscreenCoordinator
    /**
     * Held weakly so the player does not keep a finished activity alive; starts empty until
     * setActivity is called.
     */
    private var activityRef: WeakReference<Activity?> = WeakReference(null)
    /**
     * Stays null until the fetch launched by startCoreClient has finished attaching, so calls
     * before then only update state.
     */
    protected var coreClient: PlayerViewControls? = null
    /**
     * Flipped to true exactly once by compareAndSet in destroyOnce.
     */
    private val destroyedFlag = AtomicReference(false)

    var contentLoader: PlaylistProvider? = null

    private val trackers = CoralTrackingHub()

    private val lifecycleCallbacks = ActivityLifecycleTracker()

    var config: PlaylistLoader? = null


    var contentListener: ((ContentResource) -> Unit)? = null

    private var job: Job? = null

    private var playerView: PlayerView? = null

    /**
     * Keeps the two-way link between this player and a view, so a view is bound to at most one
     * player. Example: player A holds view V and B takes V; B clears its old view's
     * back-reference, then A.swapPlayerView(null, false) turns A's autoplay off and clears V's
     * link to A, and finally V points to B and B's client attaches V.
     */
    private fun swapPlayerView(view: PlayerView?, autoplay: Boolean) {
        if (playerView === view) return
        coreClient?.setAutoplay(autoplay)
        playerView?.oasisPlayer = null
        playerView = view
        if (view == null) return
        view.oasisPlayer?.swapPlayerView(null, false)
        view.oasisPlayer = this
        coreClient?.attachPlayerView(view, true)
    }

    /**
     * Runs after the fields above are initialised, because the listeners and handler it registers
     * use them.
     */
    init {
        PerfTimer.checkpoint("player initialized")

        // Register activity callbacks to follow the host activity's lifecycle
        val app = environment.context as? Application
        // When the context is not an Application, no lifecycle tracking happens and the
        // paused/stopped flags stay false.
        app?.registerActivityLifecycleCallbacks(lifecycleCallbacks)

        fullscreenController.addListener(object : FullscreenListener {
            override fun onFullscreenChanged(fullscreen: Boolean) {
                playerView?.let {
                    @Suppress("DEPRECATION")
                    if (it.disableFullscreenHandling) return
                    it.isFullscreen = fullscreen
                    coreClient?.attachPlayerView(it, false)
                }
            }
        })
        // Registered through addCoreEventHandler so the handler is kept in state and replayed onto
        // a client that attaches later.
        addCoreEventHandler(PlayerEvent.REQUIRE_RECOMMENDATIONS) {
            loadRecommendations()
        }
        initialize()
    }

    /**
     * Does nothing unless both a now-playing item and a content loader exist; the fetched items
     * reach the client only if it is an OasisCoreClient.
     */
    private fun loadRecommendations() {
        uiController.getState().nowPlaying
            ?.let { nowPlayingItem ->
                contentLoader?.let { loader ->
                    scope.launch {
                        val recommendations = loader.getPlaylistItems(nowPlayingItem)
                        (coreClient as? OasisCoreClient)?.setRecommendations(recommendations)
                    }
                }
            }
    }

    /**
     * Appends rather than replaces, so several handlers for the same event are all kept and all
     * replayed on attach.
     */
    fun addCoreEventHandler(event: PlayerEvent, handler: (Map<String, Any>) -> Unit) {
        DeviceUtils.warnIfNotMainThread()
        state.coreEventHandlers = state.coreEventHandlers + (event to handler)
        coreClient?.loadSource(event, handler)
    }

    fun addUi(ui: OasisUi) {
        DeviceUtils.warnIfNotMainThread()
        if (ui is OasisUiView) {
            // The view gets only a weak reference, so it does not keep the player alive.
            ui.oasisPlayer = WeakReference(this)
        }
        uiController.addUi(ui)
    }

    fun isDestroyed() = destroyedFlag.get()

    protected open fun initialize() = startCoreClient()

    protected fun cancelSession() {
        job?.cancel()
        job = null
    }

    /**
     * Cancels any earlier fetch first, so only one attach can be in flight. coreClient is assigned
     * only after attachCoreClient returns, so a failed attach leaves it unchanged.
     */
    protected fun startCoreClient() {
        cancelSession()

        job = scope.launch {
            try {
                ensureActive()

                val coreResult = environment.fetchCoreResult()

                // A result of another type throws here and is handled by the catch below like any
                // other failure.
                val sourceClient = coreResult as OasisCoreClient

                attachCoreClient(sourceClient)
                coreClient = sourceClient
            } catch (t: Throwable) {
                // Cancellation is rethrown untouched so the UI is not switched to an error state
                // when the fetch is cancelled.
                if (t is CancellationException) throw t
                val error =
                    OasisError(ErrorType2.UNKNOWN, message = t.message, cause = t)
                uiController.resetUi()
                uiController.setState(UiStateData(error = error))

                throw t
            }
        }
    }

    /**
     * When already destroyed the callback runs at once on the caller's thread; otherwise teardown
     * and callback are launched on the player scope.
     */
    fun destroy(reason: String? = null, callback: (() -> Unit)? = null) {
        if (isDestroyed()) return callback?.invoke() ?: Unit
        scope.launch {
            destroyOnce(reason)
            callback?.invoke()
        }
    }

    suspend fun destroyOnce(reason: String?) = withContext(Dispatchers.Main) {
        // Concurrent callers race on the flag and only the winner tears down.
        if (!destroyedFlag.compareAndSet(false, true)) return@withContext
        destroyCoreClient(reason)
    }

    /**
     * Triggers destroy when the player is collected without having been destroyed.
     */
    protected fun finalize() {
        if (!isDestroyed()) {
            Logger2.warn(
                "OasisPlayer instance has been garbage-collected but was not properly destroyed. Destroying it now..."
            )
            destroy()
        }
    }

    /**
     * Load content into player to play
     */
    fun loadContent(contentResource: ContentResource) =
        loadContents(listOf(contentResource))

    /**
     * Buffered resources accumulate in state, and attachCoreClient hands the whole accumulated
     * list to a newly attached client.
     */
    open fun loadContents(contentResources: List<ContentResource>) {
        DeviceUtils.warnIfNotMainThread()
        state.contentResources = state.contentResources + contentResources
        coreClient?.setPlaylist(contentResources)
    }

    fun mute() {
        DeviceUtils.warnIfNotMainThread()
        state.muted = true
        coreClient?.mute()
    }

    fun unmute() {
        DeviceUtils.warnIfNotMainThread()
        state.muted = false
        coreClient?.unmute()
    }

    /**
     * playWhenReady is replayed last in attachCoreClient, after playlist and mute state are set.
     */
    fun play() {
        DeviceUtils.warnIfNotMainThread()
        state.playWhenReady = true
        coreClient?.play()
    }

    val isSilentPlayback get() = state.silentPlayback

    fun addTracker(tracker: EventTracker) = trackers.addTracker(tracker)

    fun removeUi(ui: OasisUi) {
        DeviceUtils.warnIfNotMainThread()
        uiController.removeUi(ui)
    }

    /**
     * Only swaps the weak reference and rebinds the client; the lifecycle flags in state keep
     * their previous values.
     */
    fun setActivity(activity: Activity?) {
        if (activity == activityRef.get()) return
        activityRef = WeakReference(activity)
        coreClient?.bindActivity(activity)
    }

    fun setFullscreen(fullscreen: Boolean) = fullscreenController.setFullscreen(fullscreen)

    /**
     * A missing activity only logs a warning; the view is still attached with autoplay on.
     */
    fun setPlayerView(view: PlayerView?) {
        DeviceUtils.warnIfNotMainThread()
        activityRef.get() ?: Logger2.warn(
            "No activity has been set for the player. " +
                    "Please set OasisPlayer.activity to ensure that the player can properly handle activity lifecycle"
        )
        swapPlayerView(view, true)
    }

    open fun setPlaylistIndex(playlistIndex: Int) {
        DeviceUtils.warnIfNotMainThread()
        state.playlistIndex = playlistIndex
        coreClient?.setPlaylistIndex(playlistIndex)
    }

    /**
     * Order matters: listeners and callbacks are removed before the client and UI are released,
     * state is reset so buffered settings and handlers are dropped, and the scope is cancelled
     * last, which also stops any pending fetch.
     */
    protected open suspend fun destroyCoreClient(reason: String?) {
        Logger2.info("OasisPlayer DESTROY")
        fullscreenController.clearListeners()
        val app = environment.context as? Application
        app?.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        coreClient?.destroy(reason)
        uiController.dispose()
        state = PlayerState()
        scope.cancel()
    }

    /**
     * Runs on the main thread and replays state onto the new client: setup and activity, view,
     * event handlers, overlays, loader, playlist and index, then mute, paused/stopped and play.
     */
    protected open suspend fun attachCoreClient(client: PlayerViewControls) {
        withContext(Dispatchers.Main) {
            try {
                ensureActive()
                val sourceClient = client as OasisCoreClient
                sourceClient.initialize(uiController, fullscreenController, trackers)
                sourceClient.bindActivity(activityRef.get())
                sourceClient.setFullscreen(isSilentPlayback)
                playerView?.let { sourceClient.attachPlayerView(it, true) }

                for ((k, v) in state.coreEventHandlers) {
                    // Each stored handler is wrapped so a null payload reaches it as an empty map.
                    sourceClient.loadSource(k) { v(it ?: emptyMap()) }
                }
                for (view in state.friendlyObstructionViews) {
                    sourceClient.addOverlay(view)
                }

                // Load configuration
                sourceClient.setFullscreen(state.silentPlayback)
                sourceClient.setPlaylistLoader(config)

                // Load playlist
                sourceClient.setPlaylist(state.contentResources)
                // The index is applied only if one was set; otherwise the client keeps its own
                // default.
                state.playlistIndex?.let { sourceClient.setPlaylistIndex(it) }

                if (state.muted) sourceClient.mute()
                if (state.isActivityPaused) sourceClient.resume()
                if (state.isActivityStopped) sourceClient.reset()
                if (state.playWhenReady) sourceClient.play()
            } catch (t: Throwable) {
                Logger2.error(t, "Error setting up OasisCoreClient")
                // NonCancellable lets the client's teardown finish even when the failure was a
                // cancellation; the rethrow lets startCoreClient handle the error.
                withContext(NonCancellable) { client.destroy(null) }
                throw t
            }
        }
    }

    /**
     * Mutable buffer of every value the player must reapply to a client that attaches after the
     * value was set.
     */
    protected data class PlayerState(
        var playWhenReady: Boolean = false,
        var muted: Boolean = false,
        var contentResources: List<ContentResource> = listOf(),
        var playlistIndex: Int? = null,
        var silentPlayback: Boolean = false,
        var coreEventHandlers: List<Pair<PlayerEvent, (Map<String, Any>) -> Unit>> = listOf(),
        var isActivityPaused: Boolean = false,
        var isActivityStopped: Boolean = false,
        var friendlyObstructionViews: List<View> = listOf()
    )
}
