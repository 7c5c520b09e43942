package app.ads

import app.consent.CmpScreenViewModel
import app.consent.ListItemBase
import app.core.CmpResultHandler
import de.cellular.galileo.R
import de.renmezo.galileo.tracker.TrackingScreen

class NoConsentPlaceholderViewModel(private val parent: CmpScreenViewModel): ListItemBase<Unit>() {

    private val layoutId = R.layout.item_no_consent_placeholder
    private val viewType = 1

    override fun getLayoutId() = layoutId
    override fun getViewType() = viewType

    /**
     * Sends a consent result event through the parent, tracked under the topic detail screen.
     */
    fun openTopicDetail() {
        parent.sendEvent(CmpResultHandler(parent, TrackingScreen.TOPIC_DETAIL))
    }

}
