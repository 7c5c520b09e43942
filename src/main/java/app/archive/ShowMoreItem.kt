/*
 * A show-more list row for the item_archive_show_more layout that keeps a title and runs its
 * onClick callback through invokeOnClick.
 */
package app.archive

import app.consent.ListItemBase
import de.cellular.galileo.R

class ShowMoreItem(private val onClick: () -> Unit, val showTitleName: String) :
    ListItemBase<Unit>() {

    override val bindVar: Int = 1

    override var layoutId: Int = R.layout.item_archive_show_more

    fun invokeOnClick() { onClick() }
}
