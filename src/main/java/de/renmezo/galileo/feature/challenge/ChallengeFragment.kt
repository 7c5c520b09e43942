/*
 * Shows the challenge player list, keeps its scroll position in step with the soft keyboard, and
 * reacts to events from ChallengeFragmentVM. onViewCreated installs a touch listener that hides
 * the keyboard and registers a global-layout keyboard listener. That listener calls
 * onVisibilityChanged, which asks the view model to scroll to the comments. The view model then
 * sends a ScrollEvent, and onEvent turns it into a short ScrollTimer that keeps re-applying the
 * scroll. onDestroyView removes the layout listener, so registration can happen again when the
 * view is recreated.
 */
package de.renmezo.galileo.feature.challenge

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import app.promo.MessageScreen
import app.ui.binding.PlayerListBinding
import challenge.ChallengeFragmentVM
import comment.preview.KeyboardVisibilityHelper
import comment.preview.VisibilityListener
import de.cellular.galileo.R
import de.renmezo.core.common.presentation.eventLogLifecycleDelegate
import de.renmezo.galileo.auth.PostLoginActivity
import de.renmezo.galileo.core.mvvm.BaseFragment
import de.renmezo.galileo.core.mvvm.BaseFragment.Orientation
import de.renmezo.galileo.util.views.OverlayNotificationView
import live.events.FragmentEvent
import navigation.ActivityNavigation
import app.content.ActivityUtils.hideKeyboard
import app.content.ActivityUtils.isTablet
import app.content.ActivityUtils.runOnMainThread as runOnMain

class ChallengeFragment : BaseFragment<PlayerListBinding, ChallengeFragmentVM>(), VisibilityListener {

    override val layoutId: Int                    = R.layout.fragment_challenge
    override val bindVar: Int                  = 1
    override val viewModelFactory: () -> ChallengeFragmentVM = { ChallengeFragmentVM() }
    override val overlayView: OverlayNotificationView?
        get() = binding?.overlay
    private val eventLogLifecycleObserver by eventLogLifecycleDelegate("ChallengeFragment")
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    // ---------------------------------------------------------------------------------------------------------------------
    // NOTE: lifecycle:

    override fun onDestroyView() {
        // Removing the listener before super.onDestroyView stops it from firing on a view tree
        // that is being torn down. Setting it to null lets the guard in registerLayoutListener
        // install a fresh one for the next view.
        globalLayoutListener?.let { binding?.list?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        globalLayoutListener = null
        super.onDestroyView()
    }

    /**
     * The screen stays on only while the view model reports fullscreen. RefreshEvent re-evaluates
     * this through updateKeepScreenOn.
     */
    override fun shouldKeepScreenOn() = viewModel.isFullscreen()

    override val orientation: Orientation
        get() = resolveOrientation()

    // ---------------------------------------------------------------------------------------------------------------------
    // NOTE: helper functions:

    private fun isAutoRotationDisabled(): Boolean = try {
        activity?.contentResolver?.let {
            (Settings.System.getInt(it, Settings.System.ACCELEROMETER_ROTATION) == 0)
        } ?: false
    } catch (error: Settings.SettingNotFoundException) { false }

    /**
     * The default is computed on each call and the first matching case wins. For example, a
     * signed-in user on a tablet with rotation locked gets PORTRAIT. With rotation unlocked, the
     * same user gets AUTO.
     */
    private fun resolveOrientation(
        orientation: Orientation? =
            when {
                isAutoRotationDisabled()    -> Orientation.PORTRAIT
                isTablet()                  -> Orientation.AUTO
                viewModel.isSignedIn()      -> Orientation.AUTO
                else                        -> Orientation.PORTRAIT
            }
    ): Orientation = orientation!!

    /**
     * Each call starts a new, independent timer.
     */
    private fun scrollToPosition(position: Int) = ScrollTimer(position).start()

    /**
     * Repeats the same scroll on every 50 ms tick for 300 ms and once more on finish. This holds
     * the target row in place while the layout is still resizing.
     */
    inner class ScrollTimer(private val position: Int) : CountDownTimer(300, 50) {

        // Captured once, when the timer is created. It is 0 if there is no binding, and it is used
        // as the offset for every scroll this timer makes.
        val bottomOffset = binding?.frame?.bottom ?: 0

        override fun onTick(millisUntilFinished: Long) {
            // A missing binding or a layout manager that is not linear makes the tick a no-op.
            runOnMain {
                (binding?.list?.layoutManager as? LinearLayoutManager)
                        ?.scrollToPositionWithOffset(position, bottomOffset)
            }
        }

        override fun onFinish() {
            runOnMain {
                (binding?.list?.layoutManager as? LinearLayoutManager)
                        ?.scrollToPositionWithOffset(position, bottomOffset)
                cancel()
            }
        }

    }

    private fun registerLayoutListener(listener: VisibilityListener) {
        // This guard allows only one keyboard listener per view lifetime, even if the method is
        // called again.
        if (globalLayoutListener != null) return
        binding?.list?.let { player ->
            globalLayoutListener = KeyboardVisibilityHelper().createKeyboardListener(listener, player)
                .also { player.viewTreeObserver?.addOnGlobalLayoutListener(it) }
        }
    }

    // ---------------------------------------------------------------------------------------------------------------------
    // NOTE: user interaction:

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning false leaves the touch unconsumed, so the list still scrolls. Requesting focus
        // moves it away from the comment inputs.
        binding?.list?.setOnTouchListener { touchedView, _ ->
            hideKeyboard(requireActivity())
            touchedView.requestFocus()
            false
        }
        setMessageScreen(MessageScreen.CHALLENGE)
        registerLayoutListener(this)
    }

    override fun onVisibilityChanged(visible: Boolean) {
        // Only the keyboard appearing triggers a scroll; hiding it is ignored.
        if (visible) viewModel.scrollToComments()
    }

    // ---------------------------------------------------------------------------------------------------------------------
    // NOTE: route events:

    object RefreshEvent : FragmentEvent()
    object ExitEvent : FragmentEvent()
    class ScrollEvent(val position: Int) : FragmentEvent()
    object LoginEvent : FragmentEvent()

    /**
     * Handled events return true, and anything else falls through to the base fragment.
     */
    override fun onEvent(event: FragmentEvent): Boolean = when (event) {
        is RefreshEvent     -> { updateKeepScreenOn(); true }
        is ExitEvent        -> { notifyOrientation(); true }
        is ScrollEvent      -> scrollToPosition(event.position).run { true }
        is LoginEvent       -> { launchLogin(); true }
        else                -> super.onEvent(event)
    }

    /**
     * Opens PostLoginActivity with extras that ask it to start on login and record the challenge
     * screen as the origin.
     */
    private fun launchLogin() {
        viewModel.navigate(
            ActivityNavigation(
                PostLoginActivity::class.java,
                bundleOf(
                    "INIT_WITH_LOGIN"         to true,
                    "LOGIN_INIT_FROM_SCREEN"  to MessageScreen.CHALLENGE.value,
                )
            )
        )
    }

    companion object
}
