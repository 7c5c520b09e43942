package header

import app.consent.ListItemBase
import de.cellular.galileo.R
import de.renmezo.galileo.service.models.wordpress.CustomTopic

/**
 * Header of a topic without a video: its thumbnail image.
 */
class TopicImageHeaderItem(topic: CustomTopic) : ListItemBase<CustomTopic>(topic) {
    override val layoutId = R.layout.item_topic_detail_image
    override val bindVar = 1
}
