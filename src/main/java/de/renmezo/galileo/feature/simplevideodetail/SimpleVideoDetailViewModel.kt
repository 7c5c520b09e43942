/*
 * Backs the video detail screen. onInit fills the bindings from a Video, and the player hands over
 * its API through playerApiCreatedListener. playerApiCallbackListener turns player callbacks into
 * observable flags and the integer playingState. onResume ties fullscreen to orientation and uses
 * the state that onStop saved. stop() resets everything and releases the player; it runs when a
 * video finishes and in onFinish.
 */
package de.renmezo.galileo.feature.simplevideodetail

import android.content.Context
import android.content.res.Configuration
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import de.renmezo.galileo.core.ToggleSystemUiVisibility
import de.renmezo.galileo.core.mvvm.BaseViewModel
import de.renmezo.galileo.service.models.wordpress.Video
import de.renmezo.galileo.util.OasisPlayerDebugger
import de.renmezo.galileo.util.bindings.PlayerApiCallbackListener
import de.renmezo.galileo.util.bindings.PlayerApiCreatedListener
import de.renmezo.galileo.util.extensions.destroySafe
import de.renmezo.galileo.util.extensions.postToUi
import de.renmezo.galileo.util.extensions.withDelay
import de.renmezo.oasisplayer.player_api.PlayerApiInterface

class SimpleVideoDetailViewModel : BaseViewModel() {

  val title = ObservableField<String>()
  val description = ObservableField<String>()
  val imageUrl = ObservableField<String>()
  val fadeOutFeaturedImage = ObservableBoolean(false)
  /**
   * Its value stays true here; stop() only calls notifyChange on it so that observers react again.
   */
  val shouldLoadVideo = ObservableBoolean(true)

  val showPlayButton = ObservableBoolean(false)
  var isLoading = ObservableBoolean(false)
  val hideDefaultControls = ObservableBoolean(true)
  val isFullscreen = ObservableBoolean(false)

  // Be careful when accessing. Only non-magical but faster.
  var isFullscreenNonObservable = false

  // Holds the stopping state when the activity slips out of this view and in again.
  var playingStateBeforeStop: Int? = null

  var playerApi: PlayerApiInterface? = null

  /**
   * True while playing (2) or paused (3), and false before the start and after a stop.
   */
  val hasVideoStarted: Boolean
    get() = playingState == 2 || playingState == 3

  var playingState = 1 // 1 = not started, 2 = playing, 3 = paused, 4 = stopped

  private var ignoreNextContentStart = false

  val video = ObservableField<Video>()

  val playerApiCreatedListener = object : PlayerApiCreatedListener {
    override fun onPlayerApiCreated(playerApi: PlayerApiInterface) {
      this@SimpleVideoDetailViewModel.playerApi = playerApi
      // notifyChange re-fires the bindings without changing the value, and it is posted to the UI
      // thread.
      postToUi {
        hideDefaultControls.notifyChange()
      }
    }
  }

  /**
   * Keeps the plain copy in step, and asks for the system UI to show only when leaving fullscreen.
   */
  private fun setFullscreen(active: Boolean) {
    isFullscreen.set(active)
    isFullscreenNonObservable = isFullscreen.get()
    queueEvent(ToggleSystemUiVisibility(!isFullscreen.get()))
  }

  val playerApiCallbackListener = object : PlayerApiCallbackListener() {
    override fun onContentStart() {
      // A flagged start is swallowed once: the flag is cleared and no state or event changes.
      if (ignoreNextContentStart) {
        ignoreNextContentStart = false
        return
      }

      hideDefaultControls.set(false)
      fadeOutFeaturedImage.set(true)
      isLoading.set(false)
      playingState = 2
      queueEvent(de.renmezo.galileo.feature.simplevideodetail.OnVideoPlayingStateChanged(true))
    }

    override fun onVideoPaused() {
      playingState = 3
      queueEvent(de.renmezo.galileo.feature.simplevideodetail.OnVideoPlayingStateChanged(false))
    }

    override fun onVideoResumed() {
      playingState = 2
      queueEvent(de.renmezo.galileo.feature.simplevideodetail.OnVideoPlayingStateChanged(false))
    }

    override fun onVideoFinished() {
      // stop() sets playingState to 4 and tears down the player before the event is queued.
      stop()
      queueEvent(de.renmezo.galileo.feature.simplevideodetail.OnVideoPlayingStateChanged(true))
    }

    override fun onUiVisibilityChanged() {
      // Re-notifies only while the default controls are hidden, and leaves the value unchanged.
      if (hideDefaultControls.get()) {
        hideDefaultControls.notifyChange()
      }
    }

    override fun onFullscreenToggled() {
      setFullscreen(!isFullscreen.get())
    }

    override fun onPositionUpdated(position: Long?, buffer: Long?, duration: Long?) {
      // Any position update ends the loading indicator; the positions themselves are ignored.
      isLoading.set(false)
    }
  }

  override fun onInit(param: Any?) {
    val videoDetail = param as? Video

    if (videoDetail != null) {
      title.set(videoDetail.title)
      description.set(videoDetail.stripped.content)
      imageUrl.set(videoDetail.imageUrl)
      // A clipId of 0 leaves the play button hidden.
      showPlayButton.set(videoDetail.clipId != 0)

      video.set(videoDetail)
    } else {
      navigateBack()
    }
  }

  fun onResume(context: Context?) {
    val resources = context?.resources
    val configuration = resources?.configuration
    // A null context, resources or configuration counts as portrait.
    val isLandscape = !(context == null || resources == null || configuration == null) && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    // Example: in landscape, not yet fullscreen, with playingStateBeforeStop 2, fullscreen turns
    // on and the video starts. In portrait after a stop (state 4), fullscreen turns off.
    // Otherwise, if still fullscreen, the system UI is hidden again.
    if (isLandscape && !isFullscreen.get()) {
      setFullscreen(true)
      if (playingStateBeforeStop == 2) {
        startVideo()
      }
    } else if (!isLandscape && playingState == 4) {
      setFullscreen(false)
    } else if (isFullscreen.get()) {
      // Hide the system UI again, right away and once more after a delay.
      postToUi {
        queueEvent(ToggleSystemUiVisibility(false))
      }
      withDelay(500) {
        queueEvent(ToggleSystemUiVisibility(false))
      }
    }
  }

  fun startVideo() {
    showPlayButton.set(false)
    isLoading.set(true)
    // With no player API, the flags change but nothing plays.
    playerApi?.play()
  }

  fun closeButtonPressed() {
    navigateBack()
  }

  override fun onFinish() {
    super.onFinish()
    stop()
  }

  /**
   * The flags are reset first, then the player is destroyed and the reference cleared. After this,
   * startVideo plays nothing until playerApiCreatedListener supplies a new API.
   */
  private fun stop() {
    fadeOutFeaturedImage.set(false)
    showPlayButton.set(true)
    hideDefaultControls.set(true)
    playingState = 4
    setFullscreen(false)
    OasisPlayerDebugger.destroy(playerApi)
    playerApi?.destroySafe()
    playerApi = null
    shouldLoadVideo.notifyChange()
  }

  fun onStop() {
    // This snapshot is read by the next onResume to decide whether to restart playback in
    // landscape.
    playingStateBeforeStop = playingState
  }
}
