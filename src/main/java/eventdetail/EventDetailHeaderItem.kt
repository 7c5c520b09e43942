/*
 * Header row of the event detail list: it shares the screen's header height observable and
 * forwards a click to the parent's share action.
 */
package eventdetail

import androidx.databinding.ObservableInt
import app.consent.ListItemBase
import de.cellular.galileo.R

class EventDetailHeaderItem(val parent: EventDetailViewModel, val height: ObservableInt) :
    ListItemBase<Unit>() {

    override val layoutId = R.layout.item_event_detail_header

    override val bindVar = 1

    fun notifyParentClicked() {
        parent.shareEvent()
    }

}
