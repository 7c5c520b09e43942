/*
 * Turns a topic's related videos into one pager box. Each RelatedVideo becomes a
 * TopicRelatedVideoItemViewModel that shares the same parent, so item clicks load and navigate
 * through that parent. The item list is filled once, when the box is built.
 */
package de.renmezo.galileo.feature.topic.content.contentboxes.relatedvideos

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableInt

import de.renmezo.galileo.R
import de.renmezo.galileo.core.mvvm.BaseItemViewModel
import de.renmezo.galileo.feature.topic.TopicViewModel
import de.renmezo.galileo.service.models.wordpress.RelatedVideo

class TopicRelatedVideosViewPagerItemViewModel(val parent: TopicViewModel, relatedVideos: List<RelatedVideo>): BaseItemViewModel<Unit>() {
    override var layoutId: Int = R.layout.item_topic_related_videos_view_pager

    override val bindVar: Int = 1

    val pagerItems = ObservableArrayList<BaseItemViewModel<*>>().apply {
        addAll(relatedVideos.map { relatedVideo -> TopicRelatedVideoItemViewModel(parent, relatedVideo) })
    }

    /**
     * Holds the current page index, starting at the first page.
     */
    val selectedPage = ObservableInt(0)
}
