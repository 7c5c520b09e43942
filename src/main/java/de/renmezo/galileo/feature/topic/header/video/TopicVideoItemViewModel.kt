/*
 * Drives an inline video player in a topic header through observable flags that the layout binds
 * to. populate decides whether a play button appears. startVideo only raises shouldLoadVideo and
 * isLoading; the player API arrives later through playerApiCreatedListener, which stores it and
 * starts playback. Player events then come in through playerApiCallbackListener and update
 * progress, playing and fullscreen state, and changes in icon visibility are pushed to the parent
 * item. stop and onFinish release the API and null it, so every later playerApi?. call does
 * nothing until a new player is created.
 */
package de.renmezo.galileo.feature.topic.header.video

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import de.renmezo.galileo.core.ToggleSystemUiVisibility
import de.renmezo.galileo.feature.topic.TopicDetailItemViewModel
import de.renmezo.galileo.service.models.wordpress.CustomTopic
import de.renmezo.galileo.util.OasisPlayerDebugger
import de.renmezo.galileo.util.bindings.PlayerApiCallbackListener
import de.renmezo.galileo.util.bindings.PlayerApiCreatedListener
import de.renmezo.galileo.util.extensions.destroySafe
import de.renmezo.galileo.util.extensions.postToUi
import de.renmezo.galileo.util.extensions.toggle
import de.renmezo.galileo.util.extensions.withDelay
import de.renmezo.oasisplayer.player_api.PlayerApiInterface

class TopicVideoItemViewModel(val parent: TopicDetailItemViewModel) {

    val featureImageContentDescription = ObservableField<String>()
    val image = ObservableField<String>()
    val fadeOutFeaturedImage = ObservableBoolean(false)
    val customTopic = ObservableField<CustomTopic>()
    var showPlayButton = ObservableBoolean(false)
    var isLoading = ObservableBoolean(false)
    val shouldLoadVideo = ObservableBoolean(false)
    val isPlaying = ObservableBoolean(false)
    val isFullscreen = ObservableBoolean(false)
    val bufferMilliseconds = ObservableInt(0)
    val progressMilliseconds = ObservableInt(0)
    /**
     * Starts at 1 while the other counters start at 0. A null duration in onPositionUpdated can
     * later set it to 0.
     */
    val totalMilliseconds = ObservableInt(1)

    /**
     * Written only by PlayingStateCallback: it stays 0 until isPlaying first changes, then becomes
     * 2 or 3.
     */
    var playingState: Int = 0
    var playerApi: PlayerApiInterface? = null
    /**
     * Plain copy of isFullscreen, refreshed only in toggleFullscreen.
     */
    var isFullscreenNonObservable = false

    init {
        isPlaying.addOnPropertyChangedCallback(PlayingStateCallback(isPlaying, this))
    }

    /**
     * Keeps the API so that later button calls reach the player, and starts playback as soon as
     * the player exists.
     */
    val playerApiCreatedListener = object: PlayerApiCreatedListener {
        override fun onPlayerApiCreated(playerApi: PlayerApiInterface) {
            this@TopicVideoItemViewModel.playerApi = playerApi
            playerApi.play()
        }
    }

    val playerApiCallbackListener = object: PlayerApiCallbackListener() {
        // Hides the featured image and ends the loading state at the start of content.
        override fun onContentStart() {
            fadeOutFeaturedImage.set(true)
            isLoading.set(false)
            isPlaying.set(true)
        }

        // A null value falls back to 0. Any position update also clears isLoading.
        override fun onPositionUpdated(positionMs: Long?, bufferMs: Long?, durationMs: Long?) {
            isLoading.set(false)
            bufferMilliseconds.set(bufferMs?.toInt() ?: 0)
            progressMilliseconds.set(positionMs?.toInt() ?: 0)
            totalMilliseconds.set(durationMs?.toInt() ?: 0)
        }

        // Outside fullscreen, the parent is notified so that bindings that depend on
        // playerIconsVisible are evaluated again.
        override fun onVideoPaused() {
            isPlaying.set(false)

            if(!isFullscreen.get())
                parent.playerIconsVisible.notifyChange()
        }

        // stop releases the player and resets progress; if the video ended in fullscreen,
        // fullscreen is left as well.
        override fun onVideoFinished() {
            stop()
            if(isFullscreen.get()) {
                toggleFullscreen()
            }
        }

        override fun onVideoResumed() {
            isPlaying.set(true)

            if(!isFullscreen.get())
                parent.playerIconsVisible.notifyChange()
        }

        // The player's own fullscreen button goes through the same toggle as the app.
        override fun onFullscreenToggled() {
            toggleFullscreen()
        }
    }

    fun populate(topic: CustomTopic) {
        image.set(topic.thumbnailImageUrl)
        featureImageContentDescription.set(topic.description)
        customTopic.set(topic)
        // The elvis operator binds tighter than >, so each side reads (id ?: 0) > 0. Example: main
        // null and teaser 5 gives false || true, so the play button is shown. A missing
        // relatedVideo gives false.
        this.showPlayButton.set(
                topic.relatedVideo?.clipIds?.main ?: 0 > 0 ||
                        topic.relatedVideo?.clipIds?.teaser ?: 0 > 0
        )
        this.isLoading.set(false)
    }

    // Button Clicks

    fun startVideo() {
        // Setting isLoading here lets onInactive tell that a load is still pending and stop it.
        shouldLoadVideo.set(true)
        isLoading.set(true)
        showPlayButton.set(false)
    }

    /**
     * Toggle play and paus. Sets the UI to be updated when necessary.
     */
    fun playPause() {
        // While the play button is shown no player exists yet, so the first tap loads the video
        // instead of toggling it.
        if (showPlayButton.get()) {
            startVideo()
        }
        else {
            playerApi?.onPlayPauseClicked()
            parent.playerIconsVisible.notifyChange()
        }
    }

    /**
     * Fully stops the video and resets buffer and progress. Sets the UI to be updated when necessary
     */
    fun stop() {
        bufferMilliseconds.set(0)
        progressMilliseconds.set(0)
        fadeOutFeaturedImage.set(false)

        OasisPlayerDebugger.destroy(playerApi)
        playerApi?.onStopClicked()
        playerApi?.destroySafe()
        // Clearing the reference makes the next start build a fresh player instead of reusing a
        // destroyed one.
        playerApi = null

        shouldLoadVideo.set(false)
        isPlaying.set(false)
        // With the play button restored, the next playPause goes through startVideo again.
        showPlayButton.set(true)

    }

    /**
     * Jumps to the start of the video
     */
    fun previous() {
        playerApi?.onBackToStartClicked()
        // Progress is reset at once instead of waiting for the next position update.
        progressMilliseconds.set(0)
    }

    /**
     * Releases the player held by this viewModel
     */
    fun onFinish() {
        // Unlike stop, this sends no stop click and leaves the UI flags untouched; it only
        // releases the player.
        OasisPlayerDebugger.destroy(playerApi)
        playerApi?.destroySafe()
        playerApi = null
    }

    /**
     * Handles events like pause / stop
     */
    fun onInactive() {
        playerApi?.pause()

        // isLoading is cleared only by populate, onContentStart and onPositionUpdated, so a true
        // value means the player never reported playback and the load is abandoned.
        if(isLoading.get()) {
            stop()
        }
    }

    /**
     * Called when the activity is resumed. In fullscreen the system UI is hidden again.
     */
    fun onResume() {
        if(this.isFullscreen.get()) {
            // hide the system UI on the UI thread ...
            postToUi {
                parent.parent.queueEvent(ToggleSystemUiVisibility(false))
            }

            // ... and once more after a delay
            withDelay(500) {
                parent.parent.queueEvent(ToggleSystemUiVisibility(false))
            }
        }
    }

    /**
     * Nothing resumes on activation; playback paused in onInactive continues only through an
     * explicit playPause.
     */
    fun onActive() {
    }

    fun toggleFullscreen() {
        // The flag is flipped first, so the parent's fullscreen switch, the icon refresh and the
        // pager alpha update all read the new state.
        isFullscreen.toggle()
        isFullscreenNonObservable = isFullscreen.get()
        parent.parent.toggleFullscreen(isFullscreen.get())
        parent.playerIconsVisible.notifyChange()
        parent.parent.updateViewPagerAlpha()
    }
}
