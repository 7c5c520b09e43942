package app.topics.ui

import de.renmezo.galileo.service.models.wordpress.TopicTag

/**
 * Screen that shows a topic's tags and opens the tag page for a tapped one.
 */
interface TopicHeader {
    fun onTagClick(tag: TopicTag, position: Int)
}
