/*
 * Shows the events calendar screen. The fragment builds its view model and registers an event-log
 * lifecycle observer. Once its view exists, it sets the message screen, wires the view model's
 * events stream back into header selection and sends a primary screen view for "Events". A
 * LoginRequiredEvent opens the post-login activity; every other event goes to the base class.
 */
package de.renmezo.galileo.feature.events.eventcalendar

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import analytics.screen.PrimaryScreenTracker
import app.events.EventCalendarViewModel
import app.callbacks.Refreshable
import app.ui.binding.RecyclerRefreshBinding
import de.cellular.galileo.R
import de.renmezo.core.common.presentation.eventLogLifecycleDelegate
import de.renmezo.galileo.auth.PostLoginActivity
import de.renmezo.galileo.core.mvvm.BaseFragment
import de.renmezo.galileo.tracker.TrackingScreen
import de.renmezo.galileo.util.views.OverlayNotificationView
import live.events.FragmentEvent
import app.promo.MessageScreen
import navigation.ActivityNavigation
import org.koin.android.ext.android.inject
import app.content.ActivityUtils.isTablet
import app.content.ActivityUtils.orientationOf

class EventCalendarFragment : BaseFragment<RecyclerRefreshBinding, EventCalendarViewModel>(), Refreshable {

    override val layoutId: Int = R.layout.fragment_event_calendar
    override val bindVar = 1

    override val viewModelFactory = { EventCalendarViewModel() }
    private val eventLogLifecycleObserver by eventLogLifecycleDelegate("EventCalendarFragment")

    private val tracker: PrimaryScreenTracker by inject()


    /**
     * Marker event that carries no data; onEvent below answers it by opening the login screen.
     */
    object LoginRequiredEvent : FragmentEvent()

    /**
     * Returns true when the event is consumed here; for any other event, the base class's result
     * is returned unchanged.
     */
    override fun onEvent(event: FragmentEvent): Boolean =
        when (event) {
            is LoginRequiredEvent -> {
                openLoginScreen()
                true
            }
            else -> super.onEvent(event)
        }

    /**
     * Navigation goes through the view model, not a direct activity start. The bundle asks the
     * target to begin with login and passes the calendar's tracking label as the origin screen.
     */
    private fun openLoginScreen() =
        viewModel.showScreen(ActivityNavigation(
            PostLoginActivity::class.java,
            bundleOf("INIT_WITH_LOGIN" to true,
                "LOGIN_INIT_FROM_SCREEN" to TrackingScreen.EVENTS_CALENDAR.label
            )
        ))


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setMessageScreen(MessageScreen.EVENTS)
        observeViewModel()

        tracker.sendPrimaryScreenView("Events")
    }

    private fun observeViewModel() {
       // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed and a
       // recreated view subscribes again. Each emitted value is handed straight back to the view
       // model as the selected header item.
       viewModel.getEventsLiveData().observe(viewLifecycleOwner){ viewModel.onHeaderItemSelected(it) }
    }

    /**
     * Called through Refreshable. It expands the title and clears the view model's selection, and
     * the title step is skipped when binding is null.
     */
    override fun refresh() {
        binding?.titleViewLabel?.setExpanded(true)
        viewModel.resetSelection()
    }

    override val overlayView: OverlayNotificationView?
        get() = binding?.notificationView

    /**
     * Tablets take their orientation from orientationOf; phones are always portrait.
     */
    override val orientation: BaseFragment.Orientation
        get() =
            if(isTablet())
                orientationOf(this)
            else
                Orientation.PORTRAIT
}
