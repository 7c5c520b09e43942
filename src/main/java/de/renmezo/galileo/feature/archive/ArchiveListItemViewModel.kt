/*
 * Archive list row that always opens videos as FULL content, uses its own layout, and returns
 * itemTitle wherever the base class asks for a category name.
 */
package de.renmezo.galileo.feature.archive

import de.renmezo.galileo.R
import de.renmezo.galileo.core.mvvm.BaseViewModel
import de.renmezo.galileo.service.models.wordpress.BaseFeedModel
import de.renmezo.galileo.service.models.wordpress.VideoContentType

class ArchiveListItemViewModel(
    parent: BaseViewModel,
    item: BaseFeedModel,
    private val itemTitle: String)
    : ArchiveItemViewModel(parent, item, VideoContentType.FULL) {

    override fun getCategoryName(): String? = itemTitle
    override var layoutId: Int = R.layout.item_archive_list
}
