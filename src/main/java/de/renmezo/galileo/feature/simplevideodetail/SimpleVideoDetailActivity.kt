/*
 * An activity that hosts the simple video detail screen by binding a frame layout to a router view
 * model. While it is in the foreground it ties the orientation manager to the fragment container,
 * and it reports resume state to the Mixpanel tracker, passing false on resume and true on stop.
 */
package de.renmezo.galileo.feature.simplevideodetail

import app.callbacks.EventLogDelegates
import app.ui.binding.FrameLayoutBinding3 as ActivitySimpleVideoDetailBinding
import de.cellular.galileo.R
import de.renmezo.galileo.core.mvvm.BaseActivity
import analytics.tracking2.MixpanelTracker
import app.videoplayer.SimpleVideoDetailRouter

class SimpleVideoDetailActivity : BaseActivity<ActivitySimpleVideoDetailBinding, SimpleVideoDetailRouter>() {

    override val layoutId = R.layout.activity_simple_video_detail

    override val bindVar = 1

    override val viewModelFactory: () -> SimpleVideoDetailRouter = { SimpleVideoDetailRouter() }

    private val eventLogLifecycleObserver by EventLogDelegates.eventLogLifecycle(this, "SimpleVideoDetailActivity")

    override fun onPause() {
        super.onPause()
        // Detaching here mirrors the attach in onResume, so the manager is bound to this activity
        // only between resume and pause.
        orientationManager.detach(this)
    }

    override fun onResume() {
        super.onResume()
        orientationManager.attach(this, R.id.fragment_container)
        MixpanelTracker.onAppResumed(false)
    }

    override fun onStop() {
        super.onStop()
        MixpanelTracker.onAppResumed(true)
    }

    companion object
}
