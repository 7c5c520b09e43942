package de.renmezo.galileo.feature.topic.content

import de.renmezo.galileo.R
import de.renmezo.galileo.core.mvvm.BaseItemViewModel

/**
 * Closing row below the content boxes of a topic page.
 */
class TopicDetailBottomItemViewModel : BaseItemViewModel<Unit>() {
    override var layoutId = R.layout.item_topic_detail_bottom
    override val bindVar = 1
}
