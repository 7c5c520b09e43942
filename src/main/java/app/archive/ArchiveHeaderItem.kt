/*
 * Archive header row that exposes a title for binding and runs its constructor callback through
 * performClick().
 */
package app.archive

import app.consent.ListItemBase
import de.cellular.galileo.R

class ArchiveHeaderItem(private val onClick: () -> Unit, val title: String) :
    ListItemBase<Unit>() {
    override val layoutId: Int = R.layout.item_archive_header
    override val bindVar: Int = 1
    fun performClick() = onClick.invoke()
}
