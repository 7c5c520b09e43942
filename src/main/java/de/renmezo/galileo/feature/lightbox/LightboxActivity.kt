/*
 * Hosts the lightbox in an activity whose view model comes from its factory. The orientation
 * manager is attached to the fragment container only between resume and pause. MixpanelTracker is
 * told about each resume and each stop.
 */
package de.renmezo.galileo.feature.lightbox

import app.ui.binding.BaseFrameBinding2 as BaseFrameBinding
import app.callbacks.eventLogLifecycle
import de.cellular.galileo.R
import de.renmezo.galileo.core.mvvm.BaseActivity
import lightbox.LightboxActivity2 as LightboxActivityVM
import analytics.tracking2.MixpanelTracker

class LightboxActivity : BaseActivity<BaseFrameBinding, LightboxActivityVM>() {

    override val layoutId = R.layout.activity_lightbox
    override val bindVar = 1
    override val viewModelFactory: () -> LightboxActivityVM = {LightboxActivityVM()}
    private val eventLogLifecycleObserver by eventLogLifecycle("LightboxActivity")

    override fun onPause() {
        super.onPause()
        // Detaching on pause pairs with the attach in onResume, so the manager holds this activity
        // only while it is resumed.
        orientationManager.detach(this)
    }

    override fun onResume() {
        super.onResume()
        orientationManager.attach(this, R.id.fragment_container)
        // False is passed here and true in onStop, so the two callbacks always report opposite
        // flags.
        MixpanelTracker.onAppResumed(false)
    }

    override fun onStop() {
        super.onStop()
        MixpanelTracker.onAppResumed(true)
    }

    companion object
}
