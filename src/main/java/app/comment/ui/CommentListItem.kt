package app.comment.ui

import androidx.databinding.ObservableField
import androidx.databinding.k_2
import app.consent.ListItemBase
import app.list.ItemList
import de.cellular.galileo.R

class CommentListItem(commentItems: k_2<ListItemBase<*>>) : ListItemBase<Unit>() {
    override var layoutId: Int = R.layout.item_comments
    override val spanSize: Int = 1
    /**
     * commentItems is wrapped once at construction, so configField holds that single ItemList.
     */
    val configField: ObservableField<ItemList> = ObservableField(ItemList(items = commentItems, hasFixedSize = true))
}
