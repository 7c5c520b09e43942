/*
 * Hosts the player's overlay: a fading controls container plus one state-specific view, swapped in
 * or reused on every OasisUiState. setState drives everything by choosing the view, forwarding the
 * state to the child views, refreshing the thumbnail and jump controls, and deciding visibility.
 * It then stores the state as previousState, which the auto-hide timer, touch handling and
 * re-renders read later. Controls appear and disappear through 300 ms alpha fades and a coroutine
 * timer on a main-thread scope. Each visibility change is reported to listeners unless
 * notifications are paused.
 */
package player.overlay

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import ads.session.OasisPlayer
import ads.session.posterOrThumbnail
import app.binding.OasisUiViewBinding
import player.overlay.VodControlsView as VodUiView
import de.renmezo.oasisplayer.oasisui.AdUiView
import de.renmezo.oasisplayer.oasisui.DebugView
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OasisUiView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), OasisUi, OasisUiCallback {
  /**
   * Pending auto-hide coroutine, null once cancelled; dispatchTouchEvent also treats an active job
   * as the sign that the timer is running.
   */
  private var hideJob: Job? = null
  /**
   * Set only by fadeOutControls, so showControlsImmediately can cancel a fade-out already in
   * progress.
   */
  private var fadeAnimator: ViewPropertyAnimator? = null

  internal var oasisPlayer: WeakReference<OasisPlayer>? = null
  /**
   * Assigned at the end of setState, so during an update it still holds the prior state that
   * updateControlVisibility compares against.
   */
  var previousState: OasisUiState? = null
  var currentView: PlayerUiView? = null
  /**
   * Once true, selectView never picks RecommendationsUiView again; nothing here sets it back to
   * false.
   */
  var recommendationsDismissed = false
  lateinit var actions: PlayerActions
    private set
  override fun setActions(actions: PlayerActions) { this.actions = actions }

  /**
   * Inflated with attachToParent true, so the layout's views become children of this FrameLayout;
   * declared before init, so it exists when setUpViews runs.
   */
  val binding = OasisUiViewBinding.inflate(LayoutInflater.from(context), this, true)

  /**
   * Main-dispatcher scope, so timer and image-loading coroutines can touch views; its children are
   * cancelled on detach.
   */
  private val scope = MainScope()

  /**
   * Automatically hide control interface after [uiAutoHideDuration]
   */
  var uiAutoHideDuration: Double = 3.0

  /**
   * A set, so adding the same listener twice has no effect; iteration runs over a snapshot, so
   * listeners may change during a notification.
   */
  internal var listeners = CopyOnWriteArraySet<ControlsVisibilityAware>()
  internal var listenerNotificationsEnabled = true
    set(value) {
      field = value
      // Re-enabling notifications re-sends the current visibility, so listeners catch up on
      // changes missed while paused.
      if (field) {
        listeners.forEach { it.onControlsVisibilityChanged(isVisible) }
      }
    }

  data class Configuration(
    val hideFullscreenButton: Boolean = false,
    val hideActionBar: Boolean = false,
    val showCloseButton: (() -> Unit)? = null
  )

  var configuration = Configuration()
    set(value) {
      field = value
      /**
       * Re-renders with the last state so the new configuration applies at once; with no state yet
       * it only stores the value.
       */
      setState(previousState ?: return)
    }

  data class DebugOptions(
    val disableAutoHide: Boolean = false,
    val showSkipAdsButton: Boolean = false,
    val debugViewMode: DebugView.DebugMode = DebugView.DebugMode.Hidden
  )

  var debugOptions = DebugOptions()
    set(value) {
      field = value
      setUpDebugButton(value)
    }

  /**
   * Child views get their back-references before the first setState, which renders the empty
   * state.
   */
  init {
    setUpViews()
    setState(emptyUiState())
  }

  private fun cancelAutoHide() {
    hideJob?.cancel()
    hideJob = null
  }

  /**
   * Shows controls at full opacity with no animation and stops any pending auto-hide, for example
   * when an ad view appears.
   */
  private fun showControlsImmediately() = with(binding) {
    fadingControlsContainer ?: return
    cancelAutoHide()
    if (listenerNotificationsEnabled) {
      listeners.forEach { it.onControlsVisibilityChanged(true) }
    }

    // Cancelled before visibility is set, so the fade-out's callbacks cannot leave the container
    // hidden or transparent.
    fadeAnimator?.cancel()
    jumpControls.restoreViews()
    fadingControlsContainer.alpha = 1f
    fadingControlsContainer.isVisible = true
  }

  private val viewsToHideBase: List<View>
    get() = with(binding) { listOf(baseControlsView, actionBarView, debugView) }

  /**
   * Does nothing while an ad view is current, while the VOD view shows an ended playlist, or when
   * the container is already gone; listeners hear false when the fade starts, not when it ends.
   */
  private fun fadeOutControls() = with(binding) {
    val animatedOut = fadingControlsContainer

    when (currentView) {
      is AdUiView -> return
      is VodUiView -> if (previousState?.playlistEnded == true) return
      else -> {}
    }

    if (animatedOut.isGone) return
    cancelAutoHide()
    ageRestriction.controlsAreVisible = false
    if (listenerNotificationsEnabled) {
      listeners.forEach { it.onControlsVisibilityChanged(false) }
    }
    fadeAnimator = animatedOut.animate().alpha(0f).setDuration(300).setListener(object : AnimatorListenerAdapter() {
      override fun onAnimationEnd(animation: Animator) {
        animatedOut.isGone = true
        binding.jumpControls.restoreViews()
      }

      // A cancelled fade restores full opacity rather than leaving the container half-faded.
      override fun onAnimationCancel(animation: Animator) {
        animatedOut.alpha = 1f
      }
    })
  }

  private fun setUpViews() = with(binding) {
    setUpDebugButton(debugOptions)

    actionBarView.oasisUiView = this@OasisUiView
    debugView.oasisUiView = this@OasisUiView

    baseControlsView.oasisUiView = this@OasisUiView
    ageRestriction.oasisUiView = this@OasisUiView
    jumpControls.oasisUiView = this@OasisUiView
    jumpControls.callback = this@OasisUiView
    // Base list only; updateCurrentView adds the current view's own viewsToHide.
    jumpControls.viewsToHide = viewsToHideBase
  }

  /**
   * Converts seconds to milliseconds (3.0 becomes 3000 ms); when the delay ends, the controls fade
   * only if playback is still running.
   */
  private fun startAutoHide() {
    cancelAutoHide()
    if (debugOptions.disableAutoHide) return
    hideJob = scope.launch {
      delay((uiAutoHideDuration * 1000).toLong())
      if (previousState?.isPlaying == true) {
        this@OasisUiView.fadeOutControls()
      }
    }
  }

  /**
   * The thumbnail shows before playback starts, after the playlist ends, while casting, or on
   * error.
   */
  private fun shouldShowThumbnail(state: OasisUiState): Boolean {
    return when {
      !state.isStarted -> true
      state.playlistEnded || state.isChromecast || state.error != null -> true
      else -> false
    }
  }

  private fun showControls() {
    fadeInControls()
    startAutoHide()
  }

  /**
   * Always updates the age-restriction flag and title padding, but returns before animating or
   * notifying if the container is already visible; unlike showControls, it starts no timer.
   */
  private fun fadeInControls(): Unit = with(binding) {
    fadingControlsContainer ?: return
    cancelAutoHide()
    ageRestriction.controlsAreVisible = true
    baseControlsView.setTitlePadding(ageRestriction.isVisible)
    if (fadingControlsContainer.isVisible) return
    if (listenerNotificationsEnabled) {
      listeners.forEach { it.onControlsVisibilityChanged(true) }
    }
    fadingControlsContainer.alpha = 0f
    fadingControlsContainer.isVisible = true
    // animate() returns the view's single ViewPropertyAnimator, so clearing the listener keeps a
    // fade-out listener from hiding the container at the end of this fade-in.
    fadingControlsContainer.animate().alpha(1f).setDuration(300).setListener(null)
  }

  private fun updateThumbnail(state: OasisUiState) {
    with(binding) {
      val thumbnailRes = state.nowPlaying?.posterOrThumbnail()
      // Loads the image only when the state calls for a thumbnail and one exists; otherwise any
      // pending load is cancelled.
      if (shouldShowThumbnail(state) && thumbnailRes != null) {
        ImageLoader.load(scope, thumbnailRes, thumbnailImageView)
      } else {
        ImageLoader.cancel(thumbnailImageView)
      }
    }
  }

  private fun updateCurrentView(state: OasisUiState) {
    val view = selectView(state, currentView)
    if (currentView == view) return

    // Interactive views live inside the fading container and fade with the controls; the others
    // sit in the base container and stay on screen.
    currentView?.apply {
      if (isInteractive) {
        binding.fadingControlsContainer.removeView(this as View)
      } else {
        binding.container.removeView(this as View)
      }
    }
    view.let {
      if (it.isInteractive) {
        binding.fadingControlsContainer.addView(it as View)
      } else {
        binding.container.addView(it as View)
      }
    }

    when {
      // Show controls when ad is displayed
      view is AdUiView -> showControlsImmediately()
      // Auto-hide controls when exiting ad view
      currentView is AdUiView -> startAutoHide()
    }
    currentView = view
    binding.jumpControls.viewsToHide = viewsToHideBase + view.viewsToHide
  }

  private fun updateJumpControls(state: OasisUiState) {
    binding.jumpControls.updateButtons(state)
  }

  /**
   * The first matching branch wins and none of them hides anything. For example, going from paused
   * to playing calls showControls, which hides the controls again after uiAutoHideDuration.
   */
  private fun updateControlVisibility(state: OasisUiState) {
    when {
      state.isChromecast -> fadeInControls()
      previousState == null && !state.isReadyForPlayback -> fadeInControls()
      // Starting playback shows the controls and schedules them to hide again.
      state.isReadyForPlayback && state.isPlaying && previousState?.isPlaying != true -> showControls()
      state.isReadyForPlayback && state.isPaused && previousState?.isPaused != true -> fadeInControls()
    }
  }

  /**
   * Priority is error, then ad, then live, then recommendations, then VOD; an existing view of the
   * chosen type is reused so it keeps its own state.
   */
  private fun selectView(state: OasisUiState, currentView: PlayerUiView?): PlayerUiView = when {
    state.error != null ->
      currentView as? ErrorView ?: ErrorView(context).apply {
        layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        oasisUiView = this@OasisUiView
      }

    state.isAd ->
      currentView as? AdUiView ?: AdUiView(context).apply {
        layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        oasisUiView = this@OasisUiView
      }

    state.isLivestream ->
      currentView as? LiveUiView ?: LiveUiView(context).apply {
        layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        oasisUiView = this@OasisUiView
      }

    state.playlistEnded && state.recommendations.isNotEmpty() && !recommendationsDismissed ->
      currentView as? RecommendationsUiView ?: RecommendationsUiView(context).apply {
        layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        oasisUiView = this@OasisUiView
      }

    else ->
      currentView as? VodUiView ?: VodUiView(context).apply {
        layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        oasisUiView = this@OasisUiView
      }
  }

  fun resetAgeRestriction() {
    binding.ageRestriction.ageRestrictionShownIndex = -1
  }

  /**
   * Re-renders the last state, so selectView now falls through to the VOD view.
   */
  fun dismissRecommendations() {
    recommendationsDismissed = true
    setState(previousState ?: return)
  }

  override val isVisible: Boolean
    get() = binding.fadingControlsContainer.isVisible

  /**
   * The view is swapped first so the new view receives this state, and the title padding is set
   * before baseControlsView gets the state.
   */
  override fun setState(state: OasisUiState) {
    updateCurrentView(state)
    currentView?.setState(state)

    binding.apply {
      debugView.setState(state)
      actionBarView.setState(state)
      ageRestriction.setState(state)
      baseControlsView.setTitlePadding(ageRestriction.isVisible)
      baseControlsView.setState(state)

      updateThumbnail(state)
      updateJumpControls(state)
      updateControlVisibility(state)

      previousState = state
    }
  }

  fun setFullscreen(isFullscreen: Boolean) {
    if (isFullscreen) {
      actions.enterFullscreen()
    } else {
      actions.exitFullscreen()
    }
  }

  /**
   * Ignored unless the VOD view is current.
   */
  override fun setVodProgress(newProgress: Int) {
    (currentView as? VodUiView)?.apply { seekBy(newProgress) }
  }

  /**
   * Children get the event first; result is true when one of them consumed it, as a button press
   * does.
   */
  override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
    val result = super.dispatchTouchEvent(event)
    // When an ad is active, nothing else happens.
    if (currentView is AdUiView) {
      return result
    }
    // If we're currently casting, we always just keep controls visible and won't do anything on touch.
    if (previousState?.isChromecast == true) {
      return result
    }
    when {
      // Visible and the touch did not result in a click? Hide immediately.
      binding.fadingControlsContainer.isVisible && !result -> fadeOutControls()
      // Still visible: restart the auto-hide timer if it is running.
      // The hideJob is used as an indicator that the viewer is currently playing something.
      binding.fadingControlsContainer.isVisible -> if (hideJob?.isActive == true) startAutoHide()
      // Hidden? Show controls.
      else -> showControls()
    }
    return result
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Only the children are cancelled, so the scope stays usable if the view is attached again.
    scope.coroutineContext[Job]?.cancelChildren()
  }

  override fun showAndAutoHide() {
    showControlsImmediately()
    startAutoHide()
  }

  /**
   * Showing also schedules the auto-hide.
   */
  override fun requestVisibility(visible: Boolean) {
    if (visible) showControls() else fadeOutControls()
  }

  /**
   * The button shows unless the mode is Hidden; a click opens the debug view and fills it with the
   * last state, if there is one.
   */
  private fun setUpDebugButton(debugOptions: DebugOptions) = with(binding.debugViewButton) {
    val debugViewMode = debugOptions.debugViewMode
    val showDebug = debugViewMode != DebugView.DebugMode.Hidden
    this.isVisible = showDebug
    setOnClickListener {
      binding.debugView.show()
      previousState?.let { binding.debugView.updateDebugView(it) }
    }
  }

  companion object
}
