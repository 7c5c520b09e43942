/*
 * A list item that carries the tags and the tap listener for the tag row layout and binds through
 * variable 1.
 */
package app.topics.ui

import app.consent.ListItemBase
import de.cellular.galileo.R
import de.renmezo.galileo.service.models.wordpress.TopicTag

class TopicTagsItem(val listener: TopicHeader, val tags: List<TopicTag>) : ListItemBase<Unit>() {
    override val layoutId = R.layout.item_topic_tags
    override val bindVar = 1
}
