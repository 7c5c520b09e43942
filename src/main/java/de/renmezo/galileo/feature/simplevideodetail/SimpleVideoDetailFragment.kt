/*
 * Plays a video in a fragment and steers screen orientation from the player's state. The
 * orientation property is recomputed on every read from three inputs: the auto-orientation
 * setting, the device type and the view model's started flag. Control events, configuration
 * changes and a device orientation listener request rotations directly on the activity. The
 * listener is created and enabled in onViewCreated, then disabled and dropped in onDestroyView.
 */
package de.renmezo.galileo.feature.simplevideodetail

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.OrientationEventListener
import android.view.View
import app.ui.binding.PlayerBindingBase
import de.cellular.galileo.R
import de.renmezo.core.common.presentation.eventLogLifecycleDelegate
import de.renmezo.galileo.core.mvvm.BaseFragment
import de.renmezo.galileo.util.views.OverlayNotificationView
import de.renmezo.galileo.util.extensions.value
import live.events.FragmentEvent
import app.promo.MessageScreen
import app.content.ActivityUtils
import app.videoplayer.HideControlsEvent
import app.videoplayer.ShowControlsEvent
import app.videoplayer.VideoPlayerViewModel

class SimpleVideoDetailFragment : BaseFragment<PlayerBindingBase, VideoPlayerViewModel>() {

    override val layoutId = R.layout.fragment_simple_video_detail

    override val bindVar = 1

    override val viewModelFactory: () -> VideoPlayerViewModel = { VideoPlayerViewModel() }

    private val eventLogLifecycleObserver by eventLogLifecycleDelegate("SimpleVideoDetailFragment")

    override val overlayView: OverlayNotificationView?
        get() = binding?.notificationView
    private var orientationListener: OrientationEventListener? = null

    private fun isTabletDevice() = activity?.let { ActivityUtils.isTablet(it) } ?: false

    /**
     * Portrait unless the view model's flag is set; tablets then follow the current configuration,
     * other devices rotate freely.
     */
    private fun resolveOrientation() = when {
        !viewModel.videoStarted.value -> Orientation.PORTRAIT
        isTabletDevice() -> ActivityUtils.orientationFromConfiguration(resources.configuration)
        !viewModel.videoStarted.value -> Orientation.PORTRAIT
        else -> Orientation.AUTO
    }

    /**
     * When auto orientation is allowed, the fragment-level rule from ActivityUtils decides and the
     * view model's state is not consulted.
     */
    private fun resolveScreenOrientation() = if (ActivityUtils.isAutoOrientationAllowed()) ActivityUtils.orientationForFragment(this) else resolveOrientation()

    override val orientation: Orientation
        get() = resolveScreenOrientation()

    override fun onEvent(event: FragmentEvent): Boolean {
        when (event) {
            is ShowControlsEvent -> {
                updateKeepScreenOn()
                // Only show events that demand a refresh call notifyOrientation; any other show
                // event just updates keep-screen-on.
                if (event.isRefreshRequired) {
                    notifyOrientation()
                }
            }
            is HideControlsEvent -> {
                // When controls hide in landscape, the activity is asked for user portrait so the
                // screen returns to a portrait orientation.
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
                }
            }
            else -> return super.onEvent(event)
        }
        // Show and hide events count as handled, and the result for any other event comes from the
        // base class.
        return true
    }

    /**
     * With controls locked, this also takes the player out of fullscreen and reports true without
     * asking the base class.
     */
    override fun isFullScreen() = if (viewModel.controlsLocked.value) {
        viewModel.setPlayerFullscreen(false)
        true
    } else super.isFullScreen()

    override fun shouldKeepScreenOn() = viewModel.loading.value

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Entering landscape switches the player to fullscreen, but a change back to portrait does
        // not leave fullscreen here.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            viewModel.setPlayerFullscreen(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        orientationListener = object : OrientationEventListener(activity) {
            override fun onOrientationChanged(orientation: Int) {
                // Matches angles near 0/360 and 180; -1 (ORIENTATION_UNKNOWN, device lying flat)
                // is ignored.
                if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN &&
                    (isNear(orientation, 0, 10) || isNear(orientation, 360, 10) || isNear(orientation, 180, 10)) && !isTabletDevice()) {
                    // When a phone is held near upright or upside down, the activity is handed
                    // back to the sensor so it can rotate freely; tablets are left unchanged.
                    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                }

            }

            /**
             * @param angle the measured device orientation angle
             * @param target the target angle we're checking for
             * @param tolerance the +/- amount of tolerance (target - tolerance < angle < target + tolerance)
             * @return true if the provided angle is close to the target
             */
            private fun isNear(angle: Int, target: Int, tolerance: Int): Boolean {
                // Both bounds are exclusive: with tolerance 10, angle 5 is near 0, 355 is near 360
                // and 189 is near 180, but 190 is not.
                return angle > target - tolerance && angle < target + tolerance
            }
        }.also { it.enable() }

        setMessageScreen(MessageScreen.VIDEO)
    }

    override fun onDestroyView() {
        // The listener is disabled and dropped before the base teardown, so no sensor callbacks
        // keep changing the activity's orientation after the view is destroyed.
        orientationListener?.disable()
        orientationListener = null
        super.onDestroyView()
    }

    companion object
}
