package app.comment.ui

import androidx.databinding.ObservableField
import androidx.databinding.ObservableList
import app.consent.ListItemBase
import app.list.ItemList
import de.cellular.galileo.R

class CommentListItem(commentItems: ObservableList<ListItemBase<*>>) : ListItemBase<Unit>() {
    override var layoutId: Int = R.layout.item_comments
    override val bindVar: Int = 1
    /**
     * commentItems is wrapped once at construction, so configField holds that single ItemList. The list sits in a
     * wrap_content row, so it is not fixed-size: it must grow as the comments arrive.
     */
    val configField: ObservableField<ItemList> = ObservableField(ItemList(items = commentItems))
}
