/*
 * Header item for a topic image. It holds the topic as its model and takes part in parallax
 * scrolling through the Parallax interface, which is switched on from the start.
 */
package de.renmezo.galileo.feature.topic.header.image

import com.galtezo.core.recyclerview.interfaces.Parallax

import de.renmezo.galileo.R
import de.renmezo.galileo.core.mvvm.BaseItemViewModel
import de.renmezo.galileo.service.models.wordpress.CustomTopic

class TopicDetailImageItemViewModel(topic: CustomTopic): BaseItemViewModel<CustomTopic>(topic), Parallax {
    override var layoutId = R.layout.item_topic_detail_image
    override val bindVar = 1

    override var parallaxEnabled = true
}
