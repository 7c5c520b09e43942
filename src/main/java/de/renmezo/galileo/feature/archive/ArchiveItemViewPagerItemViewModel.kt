/*
 * Builds the pages for a pager row in the archive. There is one ArchiveItemViewModel per video,
 * each sharing the given parent and content type, followed by a show-more page that calls
 * onClickLastItem.
 */
package de.renmezo.galileo.feature.archive

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableInt

import de.renmezo.galileo.R
import de.renmezo.galileo.core.mvvm.BaseItemViewModel
import de.renmezo.galileo.core.mvvm.BaseViewModel
import de.renmezo.galileo.service.models.wordpress.Video
import de.renmezo.galileo.service.models.wordpress.VideoContentType

class ArchiveItemViewPagerItemViewModel(
    val parent: BaseViewModel,
    onClickLastItem: () -> Unit,
    items: List<Video>,
    contentType: VideoContentType) : BaseItemViewModel<Unit>() {

    override var layoutId = R.layout.item_archive_item_view_pager
    override val bindVar = 1

    val pagerItems = ObservableArrayList<BaseItemViewModel<*>>()
    /**
     * Index of the currently shown page, starting on the first video.
     */
    val selectedPage = ObservableInt(0)

    init {
        pagerItems.addAll(items.map { ArchiveItemViewModel(parent, it, contentType) })
        // Appended after the videos so it comes last, even when the list is empty.
        pagerItems.add(ArchiveShowMoreItemViewModel(onClickLastItem))
    }
}
