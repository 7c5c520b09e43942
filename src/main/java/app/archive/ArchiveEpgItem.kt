/*
 * List row for the archive EPG layout; click() runs the callback given at construction.
 */
package app.archive

import app.consent.ListItemBase
import de.cellular.galileo.R

class ArchiveEpgItem(private val onClick: () -> Unit) : ListItemBase<Unit>() {
    override val layoutId: Int = R.layout.item_archive_epg
    override val bindVar: Int = 1
    fun click() = onClick.invoke()
}
