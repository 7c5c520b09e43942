/*
 * Hosts the topic screen in a `BaseActivity` whose view model is a `TopicFragmentRestorer` from
 * `TopicActivityViewModelFactory`. It attaches `orientationManager` to `fragment_container` in
 * `onResume` and detaches it in `onPause`. It calls `MixpanelTracker.onAppResumed` with false on
 * resume and true on stop.
 */
package de.renmezo.galileo.feature.topic

import analytics.tracking2.MixpanelTracker
import app.callbacks.EventLogDelegates
import app.ui.binding.FrameBinding4 as FrameBinding
import de.cellular.galileo.R
import de.renmezo.galileo.core.mvvm.BaseActivity
import topic.TopicFragmentRestorer

class TopicActivity : BaseActivity<FrameBinding, TopicFragmentRestorer>() {

    override val layoutId = R.layout.activity_topic
    override val bindVar = 1
    override val viewModelFactory: () -> TopicFragmentRestorer = TopicActivityViewModelFactory

    private val eventLogLifecycleObserver by EventLogDelegates.eventLogLifecycle(this, "TopicActivity")

    /**
     * Returns a new `TopicFragmentRestorer` on each call and keeps no state.
     */
    internal object TopicActivityViewModelFactory : () -> TopicFragmentRestorer {
        override fun invoke(): TopicFragmentRestorer = TopicFragmentRestorer()
    }

    override fun onResume() {
        super.onResume()
        orientationManager.attach(this, R.id.fragment_container)
        MixpanelTracker.onAppResumed(false)
    }

    override fun onPause() {
        super.onPause()
        orientationManager.detach(this)
    }

    override fun onStop() {
        super.onStop()
        MixpanelTracker.onAppResumed(true)
    }

    companion object {

    }
}
