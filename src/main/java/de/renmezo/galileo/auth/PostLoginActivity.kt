/*
 * Hosts the post-login screen in a single fragment container and, on creation, shows the consent
 * dialog if no controller id is stored yet. The orientation manager is attached to that container
 * on resume and detached on pause, so the two calls always come in pairs.
 */
package de.renmezo.galileo.auth

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.ui.binding.FrameLayoutBinding2
import de.cellular.galileo.R
import de.renmezo.cmp.library.ConsentLibrary
import de.renmezo.galileo.core.mvvm.BaseActivity
import de.renmezo.galileo.tracker.TrackingScreen
import de.renmezo.core.common.presentation.eventLogLifecycleDelegate
import kotlinx.coroutines.launch
import app.auth.PostLoginRouter

class PostLoginActivity : BaseActivity<FrameLayoutBinding2, PostLoginRouter>() {

    private val eventLogLifecycleObserver by eventLogLifecycleDelegate("PostLoginActivity")

    override val layoutId = R.layout.activity_post_login
    override val bindVar = 1

    override val viewModelFactory: () -> PostLoginRouter = { PostLoginRouter() }

    /**
     * An empty id counts as missing. The id is then read from the repository inside
     * lifecycleScope, so the work is cancelled if the activity is destroyed first.
     */
    private fun showConsentDialogIfNeeded() {
        with(ConsentLibrary.provideConsentManager()) {
            if (getControllerId(this@PostLoginActivity).isNullOrEmpty()) {
                lifecycleScope.launch {
                    val controllerId = consentRepository.getControllerId()
                    startDialogIfNeeded(
                        "galileo",
                        controllerId,
                        this@PostLoginActivity,
                        viewModel.beginConsent(TrackingScreen.PROFILE),
                        false,
                        false,
                        15000
                    )
                }
            }
        }
    }

    /**
     * Runs for each new instance, such as after recreation, so the check repeats until an id is
     * stored.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        showConsentDialogIfNeeded()
    }

    override fun onPause() {
        super.onPause()
        orientationManager.detach(this)
    }

    override fun onResume() {
        super.onResume()
        orientationManager.attach(this, R.id.fragment_container)
    }

    companion object
}
