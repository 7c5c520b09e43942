/*
 * Shows an event's details in a recycler list and drives the status bar and toolbar colors from
 * the view model's events. The view model sends fragment events, which onEvent handles: a base
 * status bar color, scroll offsets, data changes, login requests and scroll targets. Scrolling
 * blends the stored base color towards full black. While the overlay notification animates, the
 * window's status bar is left to onOverlayVisibilityChanged, which animates it to and from the
 * overlay color. A global layout listener on the recycler view reports keyboard visibility; it is
 * added once per view and removed in onDestroyView.
 */
package de.renmezo.galileo.feature.events.eventdetails

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.ui.binding.RecyclerBinding2 as FragmentEventDetailsBinding
import de.cellular.galileo.R
import de.renmezo.core.common.presentation.eventLogLifecycleDelegate
import de.renmezo.galileo.auth.PostLoginActivity
import de.renmezo.galileo.core.mvvm.BaseFragment
import de.renmezo.galileo.tracker.TrackingScreen
import de.renmezo.galileo.util.views.OverlayNotificationView
import eventdetail.EventDetailViewModel as EventViewModel
import live.events.FragmentEvent
import comment.preview.KeyboardVisibilityHelper as KeyboardLayoutListenerFactory
import comment.preview.VisibilityListener as KeyboardVisibilityListener
import app.promo.MessageScreen
import navigation.ActivityNavigation
import app.content.ActivityUtils.hideKeyboard
import app.content.ActivityUtils.isTablet
import app.content.ActivityUtils.orientationOf
import app.content.ActivityUtils.runOnMainThread

class EventDetailFragment : BaseFragment<FragmentEventDetailsBinding, EventViewModel>(), KeyboardVisibilityListener {

    /**
     * The instance is kept so the same listener can be removed later; null means none is
     * registered for the current view.
     */
    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    // Status bar color that is blended towards black while the header scrolls away
    private var statusBarColor = 0

    override val layoutId: Int = R.layout.fragment_event_detail
    override val bindVar = 1

    override val viewModelFactory: () -> EventViewModel = { EventViewModel() }
    private val eventLogLifecycleObserver by eventLogLifecycleDelegate("EventDetailFragment")

    private fun calculateStatusBarColor(offset: Int, maxOffset: Int): Int {
        val evaluator = ArgbEvaluator()
        // Float division makes the fraction reach 1 at 90% of maxOffset. With maxOffset 200,
        // offset 90 gives 90/200/0.9 = 0.5, which is halfway to black. Past offset 180 the value
        // exceeds 1, and the resulting null becomes 1f, so the color stays black. A zero maxOffset
        // yields Infinity or NaN; both fail the check, so the color is also black.
        val fraction = (offset.toFloat() / maxOffset / 0.9f).takeIf { it <= 1f }
        return evaluator.evaluate(
            fraction ?: 1f,
            statusBarColor,
            ContextCompat.getColor(requireContext(), R.color.fullBlack)
        ) as Int
    }

    private fun openLoginScreen() =
        viewModel.navigate(ActivityNavigation(
            PostLoginActivity::class.java,
            bundleOf("INIT_WITH_LOGIN" to true,
                "LOGIN_INIT_FROM_SCREEN" to TrackingScreen.EVENTS_DETAIL.label
            )
        ))

    private fun updateHeaderColor(offset: Int) {
        val maxOffset = viewModel.headerHeight.get()
        // Nothing changes until the view model reports a positive header height.
        if (maxOffset > 0) {
            val color = calculateStatusBarColor(offset, maxOffset)
            // While the overlay animates, the window color is left alone and only the toolbar
            // follows the scroll.
            val isOverlayShowing = binding?.notificationView?.isAnimating ?: false
            if (!isOverlayShowing) {
                requireActivity().window.statusBarColor = color
            }
            binding?.toolbar?.setBackgroundColor(color)
        }
    }

    private fun scrollToPosition(position: Int) {
        // Repeats the scroll on every tick (every 50 ms for 300 ms)
        object : CountDownTimer(300L, 50L) {
            override fun onTick(millisUntilFinished: Long) {
                // Each callback reads binding when it runs on the main thread, so ticks after the
                // view is gone do nothing.
                runOnMainThread {
                    binding?.recyclerView?.scrollToPosition(position)
                }
            }

            override fun onFinish() {
                runOnMainThread {
                    binding?.recyclerView?.scrollToPosition(position)
                    cancel()
                }
            }
        }.start()
    }

    private fun setupKeyboardListener(listener: KeyboardVisibilityListener) {
        // A second call while a listener is stored returns early. If binding or the recycler view
        // is null, nothing is stored, so a later call can still register one.
        if (keyboardLayoutListener != null) {
            return
        }
        binding?.recyclerView?.let { view ->
            keyboardLayoutListener = KeyboardLayoutListenerFactory().createKeyboardListener(listener, view)
            view.viewTreeObserver?.addOnGlobalLayoutListener(keyboardLayoutListener)
        }
    }

    override fun onEvent(event: FragmentEvent): Boolean =
        when (event) {
            is EventViewModel.StatusBarColorEvent -> {
                // The color is stored as the start of the scroll blend even when the overlay
                // blocks applying it now.
                statusBarColor = event.color
                val isOverlayShowing = binding?.notificationView?.isAnimating ?: false
                if (!isOverlayShowing) {
                    requireActivity().window.statusBarColor = event.color
                }
                true
            }
            is EventViewModel.ScrollOffsetEvent -> {
                updateHeaderColor(event.offset)
                true
            }
            is EventViewModel.DataChangedEvent -> {
                // Redraws the whole list, and does nothing if no adapter is set.
                binding?.recyclerView?.adapter?.notifyDataSetChanged()
                true
            }
            is EventViewModel.LoginRequiredEvent -> {
                openLoginScreen()
                true
            }
            is EventViewModel.ScrollToPositionEvent -> {
                scrollToPosition(event.position)
                true
            }
            else -> super.onEvent(event)
        }

    override fun onOverlayVisibilityChanged(isVisible: Boolean) {
        val context = context ?: return
        // The current scroll state gives the same blended color that updateHeaderColor would
        // apply.
        var fromColor = calculateStatusBarColor(viewModel.scrollOffset.get(), viewModel.headerHeight.get())
        val toColor: Int
        if (isVisible) {
            toColor = ContextCompat.getColor(context, R.color.overlayNotification)
        } else {
            val overlayColor = ContextCompat.getColor(context, R.color.overlayNotification)
            toColor = fromColor
            fromColor = overlayColor
        }
        // Every frame over 300 ms writes to the window; activity?. skips frames once the fragment
        // is detached.
        ValueAnimator.ofObject(ArgbEvaluator(), fromColor, toColor).apply {
            duration = 300L
            addUpdateListener { animator ->
                activity?.window?.statusBarColor = animator.animatedValue as Int
            }
            start()
        }
    }

    /**
     * Only the keyboard being shown is reported; hiding it triggers nothing.
     */
    override fun onVisibilityChanged(isVisible: Boolean) {
        if (isVisible) {
            viewModel.onKeyboardShown()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // onDestroyView normally clears the field first, so this removal only acts if a listener
        // is still stored.
        if (keyboardLayoutListener != null) {
            binding?.recyclerView?.viewTreeObserver?.removeOnGlobalLayoutListener(keyboardLayoutListener)
        }
    }

    override fun onDestroyView() {
        // The listener belongs to this view, so a recreated view registers a new one.
        if (keyboardLayoutListener != null) {
            binding?.recyclerView?.viewTreeObserver?.removeOnGlobalLayoutListener(keyboardLayoutListener)
            keyboardLayoutListener = null
        }
        super.onDestroyView()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A touch on the list hides the keyboard and moves focus to the list. Returning false lets
        // the recycler view still handle the touch, for example to scroll.
        binding?.recyclerView?.setOnTouchListener { touchedView, _ ->
            hideKeyboard(requireActivity())
            touchedView.requestFocus()
            false
        }
        setMessageScreen(MessageScreen.EVENT_DETAIL)
        // This fragment is passed as the listener, so keyboard changes arrive in
        // onVisibilityChanged.
        setupKeyboardListener(this)
    }

    override val overlayView: OverlayNotificationView?
        get() = binding?.notificationView

    /**
     * Tablets follow orientationOf; phones are always portrait.
     */
    override val orientation: BaseFragment.Orientation
        get() =
            if (isTablet())
                orientationOf(this)
            else
                Orientation.PORTRAIT
}
