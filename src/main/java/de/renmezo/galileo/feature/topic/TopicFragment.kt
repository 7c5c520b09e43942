/*
 * Shows topic detail in a `BaseFragment` bound to `AbstractMainContentBinding` with a
 * `TopicDetailViewModel`, combining a video player, a recycler view and an overlay notification
 * view. Orientation and keep-screen-on follow the view model's expanded and fullscreen state,
 * unless `ActivityUtils` reports an orientation override. `onEvent` handles three events:
 * `CloseEvent` refreshes the screen-on flag, `RetryEvent` re-sends the orientation, and
 * `ScrollToEvent` starts a short timer that keeps scrolling the list to a position. A global
 * layout listener, attached in `onViewCreated` and removed in `onDestroyView`, reports keyboard
 * visibility to `onVisibilityChanged`.
 */
package de.renmezo.galileo.feature.topic

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewTreeObserver
import app.content.ActivityUtils
import app.promo.MessageScreen
import app.ui.binding.AbstractMainContentBinding
import comment.preview.KeyboardVisibilityHelper
import comment.preview.VisibilityListener
import de.cellular.galileo.R
import de.renmezo.core.common.presentation.eventLogLifecycleDelegate
import de.renmezo.galileo.core.mvvm.BaseFragment
import de.renmezo.galileo.core.mvvm.BaseFragment.Orientation
import de.renmezo.galileo.util.views.OverlayNotificationView
import de.renmezo.oasisplayer.widget.video.OasisPlayerSurfaceView
import de.renmezo.oasisplayer.widget.video.PlayerView
import live.events.FragmentEvent
import topic.TopicDetailViewModel

class TopicFragment : BaseFragment<AbstractMainContentBinding, TopicDetailViewModel>(), VisibilityListener {

    override val layoutId = R.layout.fragment_topic
    override val bindVar = 1
    override val viewModelFactory: () -> TopicDetailViewModel = TopicFragmentViewModelFactory

    private val eventLogLifecycleObserver by eventLogLifecycleDelegate("TopicFragment")

    /**
     * Holds the keyboard layout listener for the current view only; null means none is registered.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    internal object TopicFragmentViewModelFactory : () -> TopicDetailViewModel {
        override fun invoke(): TopicDetailViewModel = TopicDetailViewModel()
    }

    override fun onInitView(binding: AbstractMainContentBinding, savedInstanceState: Bundle?) {
        super.onInitView(binding, savedInstanceState)
        // `setZOrderMediaOverlay(true)` places the main player's surface above other regular
        // `SurfaceView`s in the window, while it stays behind the window itself.
        binding.playerView
                .findViewById<OasisPlayerSurfaceView>(R.id.surface_view)
                .setZOrderMediaOverlay(true)

        // for the UP NEXT view
        val rootView = View.inflate(context, R.layout.item_topic_next, null)
        // The UP NEXT layout is inflated without a parent, and its surface is kept at the normal,
        // non-overlay Z order.
        rootView.findViewById<PlayerView>(R.id.player_view)
                .findViewById<OasisPlayerSurfaceView>(R.id.surface_view)
                .setZOrderMediaOverlay(false)
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshVideoState()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // touching the list hides the keyboard and moves the focus to the list; the touch is not consumed
        binding?.recyclerView?.setOnTouchListener { viewItem, event ->
            ActivityUtils.hideKeyboard(requireActivity())
            viewItem.requestFocus()
            false
        }
        setMessageScreen(MessageScreen.TOPIC)
        // listen on the keyboard being visible
        attachLayoutListener(this)
    }

    override fun shouldKeepScreenOn(): Boolean {
        return viewModel.isFullscreenMode()
    }

    override val overlayView: OverlayNotificationView?
        get() = binding?.notificationView

    override val orientation: Orientation
        get() = getOrientationMode()

    /**
     * Returns true for the three events handled here. Any other event goes to `BaseFragment`'s
     * `onEvent`, and that result is returned.
     */
    override fun onEvent(event: FragmentEvent): Boolean {
        when (event) {
            is CloseEvent -> updateKeepScreenOn()
            is RetryEvent -> notifyOrientation()
            is ScrollToEvent -> startScrollTimer(event.position)
            else -> return super.onEvent(event)
        }
        return true
    }

    override fun onDestroyView() {
        // Detaches the layout listener with the view, so a new view gets its own listener.
        removeLayoutListener()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ad slots are cleared only when the fragment itself is destroyed, not when only its view
        // is.
        viewModel.clearAdSlots()
    }

    /**
     * Called by the listener that `attachLayoutListener(this)` installs. When the keyboard hides
     * (false), the list is left where it is.
     */
    override fun onVisibilityChanged(isVisible: Boolean) {
        if (isVisible) {
            viewModel.scrollToComments()
        }
    }

    /**
     * An override from `ActivityUtils` wins over the state-based choice in `getScreenOrientation`.
     */
    private fun getOrientationMode(): Orientation {
        return if (ActivityUtils.isOrientationOverridden()) {
            ActivityUtils.overriddenOrientation(this)
        } else {
            getScreenOrientation()
        }
    }

    /**
     * The tablet check runs only when the video is expanded. A tablet then keeps the orientation
     * that `resources.configuration` currently reports.
     */
    private fun getScreenOrientation(): Orientation {
        return if (viewModel.isVideoExpanded()) {
            if (isTablet()) {
                ActivityUtils.orientationOf(resources.configuration)
            } else {
                // auto-rotate on phone when in expanded mode
                Orientation.AUTO
            }
        } else {
            // portrait only in compact mode
            Orientation.PORTRAIT
        }
    }

    /**
     * Counts as not a tablet when the fragment has no activity, such as after it is detached.
     */
    private fun isTablet() = activity?.run {
        ActivityUtils.isTablet(this)
    } ?: false

    /**
     * Each `ScrollToEvent` starts its own timer. Earlier timers are not cancelled, so several can
     * scroll at once.
     */
    private fun startScrollTimer(position: Int) {
        val scrollTimer = ScrollToPositionTimer(position)
        scrollTimer.start()
    }

    /**
     * The null check stops repeated calls from registering a second listener. If the binding or
     * recycler view is missing, nothing is stored, so a later call can try again.
     */
    private fun attachLayoutListener(visibilityListener: VisibilityListener) {
        if (globalLayoutListener != null) {
            return // already attached
        }
        val recyclerView = binding?.recyclerView
        if (recyclerView != null) {
            globalLayoutListener = KeyboardVisibilityHelper().createKeyboardListener(visibilityListener, recyclerView)
            // watch for layout changes (keyboard visible / hidden)
            recyclerView.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
        }
    }

    private fun removeLayoutListener() {
        if (globalLayoutListener != null) {
            binding?.recyclerView?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
            globalLayoutListener = null
        }
    }

    object CloseEvent : FragmentEvent()

    object RetryEvent : FragmentEvent()

    class ScrollToEvent(val position: Int) : FragmentEvent()

    /**
     * Tries to scroll to [position] every 50ms for 300ms, then scrolls a last time and cancels the timer.
     *
     * @param position The index of the item to switch to
     */
    inner class ScrollToPositionTimer(private val position: Int) : CountDownTimer(300, 50) {

        /**
         * Uses `binding?`, so once the view is gone the scroll does nothing.
         */
        private fun execute() {
            ActivityUtils.runOnMainThread {
                binding?.recyclerView?.scrollToPosition(position)
            }
        }

        /**
         * With 300 ms in total and a 50 ms interval, this fires several times before `onFinish`.
         * Each tick repeats the same scroll, so a list that is still laying out ends up at
         * `position`.
         */
        override fun onTick(millisUntilFinished: Long) {
            execute()
        }

        override fun onFinish() {
            ActivityUtils.runOnMainThread {
                binding?.recyclerView?.scrollToPosition(position)
                cancel()
            }
        }

    }
}
