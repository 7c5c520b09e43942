/*
 * Shows a login prompt in the event calendar list; a click asks the parent view model to start
 * login and logs the linkout.
 */
package app.events

import de.cellular.galileo.R
import de.renmezo.galileo.feature.events.eventcalendar.EventCalendarFragment
import analytics2.AnalyticsEvent
import app.analytics2.AnalyticsEventLogger
import app.consent.CmpScreenViewModel
import app.consent.ListItemBase
import org.koin.core.component.inject

class LoginItem(private val parent: CmpScreenViewModel) : ListItemBase<Unit>() {

    /**
     * Koin resolves the logger lazily, on the first click.
     */
    private val tracker: AnalyticsEventLogger by inject()

    override val bindVar = 1
    override var layoutId: Int = R.layout.item_login

    fun onLoginClicked() {
        parent.sendEvent(EventCalendarFragment.LoginRequiredEvent)
        tracker.logEvent(AnalyticsEvent.SevenPassAuthenticationLinkout, action = "Calendar")
    }
}
