/*
 * Placeholder list item whose single action sends the parent screen a CmpResultHandler for the
 * topic detail tracking screen through sendEvent.
 */
package app.ads

import app.consent.CmpScreenViewModel
import app.consent.ListItemBase
import app.core.CmpResultHandler
import de.cellular.galileo.R
import de.renmezo.galileo.tracker.TrackingScreen

class NoConsentPlaceholderViewModel(private val parent: CmpScreenViewModel): ListItemBase<Unit>() {

    override val layoutId = R.layout.item_no_consent_placeholder
    override val bindVar = 1


    fun openTopicDetail() {
        parent.sendEvent(CmpResultHandler(parent, TrackingScreen.TOPIC_DETAIL))
    }

}
