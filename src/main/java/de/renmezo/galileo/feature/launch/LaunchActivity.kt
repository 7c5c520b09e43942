/*
 * Runs the app's start-up sequence and moves the user on from it. The activity shows a progress
 * bar while LaunchViewModel runs, then turns each emitted LaunchEvent into navigation to
 * MainActivity or SunsetActivity, or into a LaunchDialogFragment for a connection error or an
 * update. The dialog reports button taps back through the LaunchCallbacks methods implemented
 * here, which retry, open the app's settings page or continue to the main screen. The launch
 * restarts on each resume unless a dialog with the shared tag is already attached. Push-open
 * extras are tracked once from both the first and later intents.
 */
package de.renmezo.galileo.feature.launch

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.callbacks.EventLogDelegates
import app.callbacks.SettingsLauncher
import app.content.ActivityUtils
import app.ui.binding.ActivityLaunchBinding
import de.cellular.galileo.R
import de.renmezo.core.common.presentation.EventLogLifecycleObserver
import de.renmezo.galileo.MainActivity
import de.renmezo.galileo.feature.sunset.SunsetActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.launch.LaunchCallbacks
import app.launch.LaunchEvent
import app.launch.LaunchViewModel
import analytics.tracking2.MixpanelTracker

class LaunchActivity : AppCompatActivity(), LaunchCallbacks {

    private lateinit var binding: ActivityLaunchBinding
    private val viewModel: LaunchViewModel by viewModel()

    private val eventLogLifecycleObserver: EventLogLifecycleObserver by EventLogDelegates.eventLogLifecycle(this, "LaunchActivity")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLaunchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Tablets follow the sensor, while phones are locked to portrait.
        setRequestedOrientation(
            if (ActivityUtils.isTablet()) ActivityInfo.SCREEN_ORIENTATION_SENSOR else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        )
        // Keeps the display awake while this activity's window is shown, including while the
        // launch runs.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        startUiStateCollection()

        // Only the first intent is handled here; intents delivered later arrive through
        // onNewIntent.
        consumePushMessage(intent)
    }

    override fun onResume() {
        super.onResume()
        // Skips restarting while a dialog is attached; for example, returning from the settings
        // screen opened by onUpdate leaves the required-update dialog up instead of running the
        // launch again.
        if (supportFragmentManager.findFragmentByTag(LaunchDialogFragment.FRAGMENT_TAG) == null) {
            viewModel.startLaunch(2336)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        consumePushMessage(intent)
    }

    private fun startUiStateCollection() {
        lifecycleScope.launch {
            // Events are collected only while the activity is at least STARTED; collection is
            // cancelled on stop and begins again on the next start.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    when (event) {
                        is LaunchEvent.Blocked -> {
                            binding.progressBar.visibility = View.GONE
                            openSunset()
                        }
                        is LaunchEvent.Ready -> {
                            binding.progressBar.visibility = View.GONE
                            openMain()
                        }
                        is LaunchEvent.Error -> {
                            binding.progressBar.visibility = View.GONE
                            // Error variant: not a recommended update, the connection-error text,
                            // and the error flag set, so the dialog shows a retry button.
                            LaunchDialogFragment.newInstance(
                                false,
                                getString(R.string.launch_no_connection_dialog_description),
                                true
                            ).show(supportFragmentManager.beginTransaction(), LaunchDialogFragment.FRAGMENT_TAG)
                        }
                        is LaunchEvent.ShowRequiredUpdateDialog -> {
                            binding.progressBar.visibility = View.GONE
                            // Required update: not recommended and no error flag, so the close
                            // icon is never made visible and only the update button is offered.
                            LaunchDialogFragment.newInstance(
                                false,
                                event.description,
                                false
                            ).show(supportFragmentManager.beginTransaction(), LaunchDialogFragment.FRAGMENT_TAG)

                        }
                        is LaunchEvent.ShowRecommendedUpdateDialog -> {
                            binding.progressBar.visibility = View.GONE
                            // Recommended update: the close icon becomes visible, letting the user
                            // continue through onContinue.
                            LaunchDialogFragment.newInstance(
                                true,
                                event.description,
                                false
                            ).show(supportFragmentManager.beginTransaction(), LaunchDialogFragment.FRAGMENT_TAG)
                        }
                    }
                }
            }
        }
    }

    private fun consumePushMessage(intent: Intent?) {
        // A null intent means there is nothing to track.
        val extras = intent ?: return

        if (extras.hasExtra("mp_message_id")) {
            MixpanelTracker.trackPushAppOpen()
            // Removing the key means a later pass over this same Intent object does not track the
            // open a second time.
            extras.removeExtra("mp_message_id")
        }
    }

    override fun onUpdate() {
        // Opens this app's system info page, where the user can act on the update.
        SettingsLauncher.launchAppInfo(this)
    }

    override fun onContinue() {
        // Reached from the close icon of the recommended-update dialog, skipping the update.
        openMain()
    }

    override fun onRetry() {
        // Acts only if the tagged dialog is attached; otherwise the tap does nothing. It shows the
        // progress bar again and dismisses the dialog before restarting the launch.
        val fragment = (supportFragmentManager.findFragmentByTag(LaunchDialogFragment.FRAGMENT_TAG) as? LaunchDialogFragment)
        fragment?.let {
            binding.progressBar.visibility = View.VISIBLE
            fragment.dismiss()
            viewModel.startLaunch(2336)
        }
    }

    private fun openMain() {
        val intent: Intent = Intent(this@LaunchActivity, MainActivity::class.java).apply {
            // Clearing the task removes this screen from the back stack, and the deep-link data of
            // the launching intent is passed on to the main screen.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            data = this@LaunchActivity.intent.data
        }
        startActivity(intent)
    }

    private fun openSunset() {
        val intent: Intent = Intent(this@LaunchActivity, SunsetActivity::class.java).apply {
            // setFlags replaces any existing flags, and unlike openMain no intent data is
            // forwarded.
            setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        startActivity(intent)
    }
}
