/*
 * Holds the related-video teasers of a topic page as one pager item. Each related video becomes a
 * TopicRelatedVideoItem in input order, and all of them share the pager's parent view model and
 * its single clickEnabled flag.
 */
package app.topic

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import app.consent.CmpScreenViewModel
import app.consent.ListItemBase
import app.touch.ScrollStateListener
import de.cellular.galileo.R
import de.renmezo.galileo.service.models.wordpress.RelatedVideo

class TopicRelatedVideosPager(
    val parent: CmpScreenViewModel,
    relatedVideos: List<RelatedVideo>
) : ListItemBase<Unit>() {
    override val layoutId = R.layout.item_topic_related_videos_view_pager
    override val bindVar: Int = 1
    val items: ObservableArrayList<ListItemBase<*>> = ObservableArrayList()

    val position = ObservableInt(0)

    /**
     * Starts true, is set by the scroll listener below, and every item reads this same instance.
     */
    val clickEnabled = ObservableBoolean(true)

    // Items are not clickable while the pager is being scrolled.
    val scrollListener: ScrollStateListener = object : ScrollStateListener {
        override fun onScrollStateChanged(isScrolling: Boolean) {
            clickEnabled.set(!isScrolling)
        }
    }

    init {
        items.addAll(
            relatedVideos.map {
                // Passing this lets each item reach the parent view model and find its own index
                // in items.
                TopicRelatedVideoItem(this, clickEnabled, it)
            }
        )
    }
}
