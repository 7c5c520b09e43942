/*
 * Drives a video screen's bindable state from either a fetched or a handed-over Video, and reacts
 * to player callbacks. onInit picks the source: an identifier is fetched through the repository, a
 * VideoWithStyle is bound directly, and anything else shows the placeholder. bindVideo fills the
 * observable fields, the footer model and tracking, and contentResourceListener can later rebind
 * or swap in a recommendation. playerListener stores the OasisPlayer once it is ready, and
 * playerEventListener maps its events onto the flags. playRequested and resetPlayback coordinate
 * autoplay and replay across players.
 */
package app.videoplayer

import ads.session.OasisPlayer
import analytics.screen.PrimaryScreenTracker
import analytics.tracking2.MixpanelTracker
import analytics.tracking2.PageViewEvent
import analytics.tracking2.VideoStartEvent
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableFloat
import androidx.lifecycle.viewModelScope
import app.async3.Result2
import app.consent.CmpScreenViewModel
import app.content.dpToPx
import app.content.whenResumed
import app.core.ControlsVisibilityEvent
import app.feed.FeedFooterViewModel
import app.player.PlayerBindingAdapter
import app.player.PlayerEventCallbacks
import app.repository.TopicRepository
import de.cellular.galileo.R
import de.renmezo.galileo.service.models.wordpress.ContentIdentifier
import de.renmezo.galileo.service.models.wordpress.ContentNotFoundException
import de.renmezo.galileo.service.models.wordpress.Video
import de.renmezo.galileo.service.models.wordpress.VideoAcf
import de.renmezo.galileo.service.models.wordpress.VideoBetterFeaturedImage
import de.renmezo.galileo.service.models.wordpress.VideoStripped
import de.renmezo.galileo.tracker.VideoStyle
import de.renmezo.galileo.util.ContentResourceListener
import de.renmezo.galileo.util.LazyProviders
import de.renmezo.galileo.util.PlayerDebugger
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class VideoPlayerViewModel : CmpScreenViewModel() {

    val repository: TopicRepository by inject()
    private val tracker: PrimaryScreenTracker by inject()

    var player: OasisPlayer? = null
    val loading = ObservableBoolean(false)
    val title = ObservableField<String>()
    val description = ObservableField<String>()
    val imageUrl = ObservableField<String>()
    val controlsVisible = ObservableBoolean(false)
    val playbackProgress = ObservableFloat(0f)
    val idle = ObservableBoolean(true)
    val replayVisible = ObservableBoolean(false)
    val muted = ObservableBoolean(false)
    val ageRestriction = ObservableField<String>("")

    /**
     * Created on first access, so parent is read at that point rather than at construction.
     */
    val uiModel: FeedFooterViewModel by lazy {
        FeedFooterViewModel(parent, null, shareEnabled = true)
    }

    /**
     * Set when playback ends without recommendations, so the next onPlayerReady does not autoplay;
     * dismissReplay clears it.
     */
    private var playRequested = false

    val spinnerVisible = ObservableBoolean(true)
    val controlsLocked = ObservableBoolean(false)
    val videoStarted = ObservableBoolean(false)

    /**
     * Stored only by the VideoWithStyle branch of onInit; the repository path binds without
     * storing, so contentResourceListener then has nothing to rebind.
     */
    private var _video: Video? = null
        private set
    var style: VideoStyle = VideoStyle.NONE
        private set
    /**
     * Holds the last bound video; onVideoStarted reads its clipId for tracking.
     */
    val currentVideoState = ObservableField<Video>()

    fun getVideo(): Video? = _video

    override fun onInit(argument: Any?) {
        when (argument) {
            is ContentIdentifier -> loadVideo(argument)
            is VideoWithStyle -> {
                style = argument.videoStyle
                _video = argument.video
                bindVideo(argument.video)
            }
            else -> showPlaceholder()
        }
    }

    private fun loadVideo(identifier: ContentIdentifier) {
        // Runs in viewModelScope, so the fetch is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            // A missing video shows the placeholder; any other failure goes to handleError, with a
            // generic exception when the cause is null.
            when (val result = repository.getVideo(identifier = identifier)) {
                is Result2.Success -> {
                    bindVideo(result.value)
                }
                is Result2.Failure -> {
                    if (result.cause is ContentNotFoundException) {
                        showPlaceholder()
                    } else {
                        handleError(result.cause ?: Exception("Fail to get video"))
                    }
                }
            }
        }
    }

    fun setPlayerFullscreen(enterFullscreen: Boolean) {
        player?.setFullscreen(enterFullscreen)
    }

    fun setUiState(uiState: Int) {
    }

    /**
     * Unlocking sends HideControlsEvent and then ControlsVisibilityEvent(true); locking sends only
     * ControlsVisibilityEvent(false).
     */
    private fun updateControlsLock(locked: Boolean) {
        controlsLocked.set(locked)
        if (!locked) sendEvent(HideControlsEvent())
        sendEvent(ControlsVisibilityEvent(!locked))
    }

    /**
     * Tears down the current player and shows replay with the spinner; both the
     * ended-without-recommendations path and onCleanup use it.
     */
    private fun resetPlayback() {
        controlsVisible.set(false)
        replayVisible.set(true)
        spinnerVisible.set(true)
        videoStarted.set(false)
        updateControlsLock(false)
        // Released from the debugger before destroy, then nulled, so player?.play() in
        // dismissReplay does nothing until onPlayerReady supplies a new player.
        PlayerDebugger.instance.releasePlayer(player)
        player?.destroy()
        player = null
        // Fires a change for idle even though its value is not set here, so bindings re-read it.
        idle.notifyChange()
    }

    val contentResourceListener = object : ContentResourceListener() {
        override fun onContentLoaded(contentResourceMap: Map<String, Any>) {
            // Only an explicit true selects the recommendation; a missing or non-Boolean entry
            // falls back to rebinding _video, if one is stored.
            val isRecommendation = contentResourceMap["isRecommendation"] as? Boolean
            if (isRecommendation == true) {
                bindRecommendation(contentResourceMap)
            } else {
                _video?.let { bindVideo(it) }
            }
        }

    }

    /**
     * Each missing or differently typed entry gets a default; for example, no Long under
     * recommendedVideoId gives id 0L, and the URL may stay null.
     */
    private fun buildRecommendedVideo(map: Map<String, Any>): Video {
        val recommendedVideoId = map["recommendedVideoId"] as? Long ?: 0L
        val recommendedVideoUrl = map["recommendedVideoUrl"] as? String
        val recommendedVideoTitle = map["title"] as? String ?: ""
        val recommendedVideoDescription = map["recommendedVideoDescription"] as? String ?: ""
        val videoId = map["id"] as? Int ?: 0
        return Video(
            recommendedVideoId,
            videoId,
            VideoStripped(recommendedVideoTitle, recommendedVideoDescription),
            VideoBetterFeaturedImage(null, null),
            "",
            0,
            url = recommendedVideoUrl,
            ratio = null,
            acf = VideoAcf(null)
        )
    }

    /**
     * Sets the text fields directly from the map, leaves imageUrl and currentVideoState as they
     * were, and hands the built Video to the footer.
     */
    private fun bindRecommendation(map: Map<String, Any>) {
        title.set(map["title"] as? String ?: "")
        description.set(map["recommendedVideoDescription"] as? String ?: "")
        ageRestriction.set(map["ageRestriction"] as? String ?: "")
        uiModel.bind(buildRecommendedVideo(map))
    }

    val playerListener = object : PlayerEventCallbacks {
        override fun onPlayerReady(player: OasisPlayer) {
            // Later play, fullscreen and reset calls act on this stored player.
            this@VideoPlayerViewModel.player = player
            whenResumed {
                spinnerVisible.notifyChange()
            }
            // Autoplays unless playback ended without recommendations and replay has not been
            // dismissed since.
            if (!playRequested) {
                replayVisible.set(false)
                this@VideoPlayerViewModel.player?.play()
            }
        }
    }

    val playerEventListener = object : PlayerBindingAdapter {

        override fun onControlsLockChanged(locked: Boolean) {
            updateControlsLock(locked)
        }

        override fun onProgressReset() {
            playbackProgress.set(0f)
        }

        override fun onProgressOffsetSet() {
            // Stores 32dp converted to pixels, not a fraction, in the progress field.
            playbackProgress.set(32.dpToPx().toFloat())
        }

        override fun onError(exceptionTrace: String?) {
            // A null or empty trace falls back to the localized unknown-error string.
            if (exceptionTrace.isNullOrEmpty()) {
                val defaultMessage =
                    LazyProviders.stringResources.getString(R.string.oasis_player_unknown_error)
                showErrorMessage(defaultMessage)
            } else {
                showErrorMessage(exceptionTrace)
            }
        }


        override fun onMuteChanged(isMute: Boolean) {
            muted.set(isMute)
        }

        // A playlist end without recommendations resets playback, and it leaves replay visible.
        override fun onEndedChanged(hasRecommendations: Boolean) {
            if (!hasRecommendations) {
                playRequested = true
                resetPlayback()
                sendEvent(ShowControlsEvent(true))
            }
        }

        override fun onBufferingChanged(isBuffering: Boolean) {
            loading.set(isBuffering)
            // Controls are forced visible only when buffering starts; when it ends,
            // controlsVisible keeps whatever value it had.
            if (isBuffering) {
                controlsVisible.set(isBuffering)
                replayVisible.set(false)
                setUiState(2)
            } else {
                setUiState(3)
            }
        }

        override fun onPlaybackStopped() {
            setUiState(3)
            loading.set(false)
        }

        override fun onPlaybackStarted() {
            setUiState(2)
            loading.set(true)
        }

        // Hides the spinner, shows the controls and tracks a start event with the bound video's
        // clipId.
        override fun onVideoStarted() {
            spinnerVisible.set(false)
            controlsVisible.set(true)
            videoStarted.set(true)
            setUiState(2)
            sendEvent(ShowControlsEvent(true))
            MixpanelTracker.trackEvent(
                VideoStartEvent(
                    currentVideoState.get()!!.clipId
                )
            )
        }

    }

    /**
     * Each call tracks a page view and a screen view, so a rebind from contentResourceListener
     * tracks again.
     */
    private fun bindVideo(video: Video) {
        title.set(video.title)
        description.set(video.stripped.content)
        imageUrl.set(video.imageUrl)
        replayVisible.set(false)
        ageRestriction.set(video.fskString)
        currentVideoState.set(video)
        uiModel.bind(video)
        MixpanelTracker.trackEvent(PageViewEvent("Video-Player"))
        tracker.sendPrimaryScreenView(
            eventName = video.stripped.title,
            label = "Video Page"
        )
    }

    /**
     * Clears playRequested so a later onPlayerReady autoplays again, and resumes the current
     * player if there is one.
     */
    fun dismissReplay() {
        replayVisible.set(false)
        playRequested = false
        player?.play()
    }

    fun onLoadFailed() {
        showPlaceholder()
    }

    /**
     * Destroys any player when the screen is cleaned up.
     */
    override fun onCleanup() {
        resetPlayback()
    }

    companion object

}
