/*
 * Backs an archive header row with a title, and showAll simply invokes the onClick callback
 * supplied by its creator.
 */
package de.renmezo.galileo.feature.archive

import de.renmezo.galileo.R
import de.renmezo.galileo.core.mvvm.BaseItemViewModel

class ArchiveItemHeaderViewModel(
    val onClick: () -> Unit,
    val title: String) : BaseItemViewModel<Unit>() {

    override var layoutId: Int = R.layout.item_archive_header
    override val bindVar: Int = 1

    fun showAll() {
        onClick()
    }
}
