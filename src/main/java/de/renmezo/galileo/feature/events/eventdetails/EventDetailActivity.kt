/*
 * Hosts the event detail screen as an activity with its own view model and event-log observer. The
 * orientation manager is attached to the fragment container in onResume and detached in onPause.
 * As a result, it only acts while the activity is in the foreground.
 */
package de.renmezo.galileo.feature.events.eventdetails

import app.callbacks.EventLogDelegates
import app.ui.binding.FrameBindingBase as ActivityEventDetailBinding
import app.content.ActivityUtils
import app.core.CloseEvent
import de.cellular.galileo.R
import de.renmezo.galileo.core.mvvm.BaseActivity
import live.events.FragmentEvent
import detailviewmodel.EventDetailActivityViewModel

class EventDetailActivity : BaseActivity<ActivityEventDetailBinding, EventDetailActivityViewModel>() {

    override val layoutId: Int = R.layout.activity_event_detail
    override val bindVar = 1

    override val viewModelFactory = { EventDetailActivityViewModel() }
    private val eventLogLifecycleObserver by EventLogDelegates.eventLogLifecycle(this, "EventDetailActivity")

    /**
     * Here CloseEvent comes from the comment inputs (and the challenge video): it closes the keyboard, not the screen.
     */
    override fun handleEvent(action: FragmentEvent) =
        if (action is CloseEvent) ActivityUtils.hideKeyboard(this) else super.handleEvent(action)

    override fun onPause() {
        super.onPause()
        orientationManager.detach(this)
    }

    /**
     * Attaching in onResume pairs each attach with the detach in the following onPause.
     */
    override fun onResume() {
        super.onResume()
        orientationManager.attach(this, R.id.fragment_container)
    }
}
