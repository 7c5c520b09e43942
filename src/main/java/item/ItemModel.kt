package item

import app.consent.ListItemBase
import de.cellular.galileo.R

/**
 * One entry of a list content box; the title is markdown.
 */
class ItemModel(val title: String) : ListItemBase<Unit>() {
    override val layoutId = R.layout.item_topic_list
    override val bindVar = 1
}
