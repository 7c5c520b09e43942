/*
 * A list item that shows the show-more layout and passes clicks to the callback it was built with.
 */
package de.renmezo.galileo.feature.archive

import de.renmezo.galileo.R
import de.renmezo.galileo.core.mvvm.BaseItemViewModel

class ArchiveShowMoreItemViewModel(val onClick: () -> Unit) : BaseItemViewModel<Unit>() {
    override var layoutId: Int = R.layout.item_archive_show_more
    override val bindVar: Int = 1

    fun onClick() {
        onClick.invoke()
    }
}
