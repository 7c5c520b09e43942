/*
 * Footer row for a topic that always builds a SharePostViewModel from the parent view model and
 * the same topic.
 */
package de.renmezo.galileo.feature.feed

import de.renmezo.galileo.R
import de.renmezo.galileo.core.mvvm.BaseItemViewModel
import de.renmezo.galileo.core.mvvm.BaseViewModel
import de.renmezo.galileo.service.models.wordpress.CustomTopic

class FeedFooterItemViewModel(parent: BaseViewModel, val topic : CustomTopic) : BaseItemViewModel<CustomTopic>(topic) {
    override var layoutId = R.layout.item_feed_footer
    override val bindVar: Int = 1

    val shareViewModel = SharePostViewModel(parent, topic)
}
