/*
 * Feed item for one search result that navigates as soon as its content is bound. Both paths first
 * log a search result click with the item's list position. The video path converts the result to a
 * Video, marks it as full content and passes it as JSON, tagged with the search style. The topic
 * path passes the post id as a content identifier.
 */
package app.search.ui

import android.os.Bundle
import androidx.core.os.bundleOf
import app.analytics2.AnalyticsEventLogger
import app.core.ControlsVisibilityEvent
import app.feed.FeedItemViewModel
import app.videoplayer.VideoWithStyle
import analytics2.AnalyticsEvent
import com.google.gson.Gson
import de.renmezo.galileo.feature.simplevideodetail.SimpleVideoDetailActivity
import de.renmezo.galileo.feature.topic.TopicActivity
import de.renmezo.galileo.service.models.wordpress.ContentIdentifier
import de.renmezo.galileo.service.models.wordpress.ModelType
import de.renmezo.galileo.service.models.wordpress.SearchResult
import de.renmezo.galileo.service.models.wordpress.Video
import de.renmezo.galileo.service.models.wordpress.VideoContentType
import de.renmezo.galileo.tracker.VideoStyle
import navigation.ActivityNavigation
import org.koin.core.component.inject

class SearchResultItem (
    private val primaryParent: SearchResultsViewModel,
    private val searchResult: SearchResult
): FeedItemViewModel(primaryParent, searchResult) {

    /**
     * Resolved lazily through Koin on first use, so the lookup happens only when a result is
     * opened.
     */
    private val gson by inject<Gson>()
    private val tracker by inject<AnalyticsEventLogger>()

    private fun openVideoDetail() {
        // A result that cannot be converted to a Video is dropped silently, with no tracking and
        // no navigation.
        val video = Video.fromBaseModel(item) ?: return
        trackClick(video.title)
        // Overrides the content type on the converted Video before it is serialized.
        video.contentType = VideoContentType.FULL.value
        parentViewModel.showScreen(ActivityNavigation(
            SimpleVideoDetailActivity::class.java, Bundle().apply {
                // The detail screen must read the same VideoWithStyle JSON shape from argVideo.
                putString("argVideo", gson.toJson(VideoWithStyle(video, VideoStyle.SEARCH)))
            }, callback = {
                parentViewModel.sendEvent(ControlsVisibilityEvent(visible = true))
            }))
    }

    private fun openTopic() {
        // Topic clicks are tracked by post title, while video clicks use the video title.
        trackClick(searchResult.postTitle)
        parentViewModel.showScreen(ActivityNavigation(
            TopicActivity::class.java, bundleOf(
                "CONTENT_IDENTIFIER" to ContentIdentifier.Id(searchResult.postId)
            ))
        )
    }

    private fun trackClick(name: String) {
        // indexOf uses equals on the parent's current items, so the position is zero-based (2 for
        // the third item) and -1 if this item is not found.
        val info = "VideoTeaser,, \"${searchResult.title}\", ${this.primaryParent.items.indexOf(this)}"
        tracker.logEvent(AnalyticsEvent.SearchResultClick, name, info, action = "Suchergebnisse")
    }

    // Topics open the topic screen, every other result opens the video detail screen
    override fun bindContent() {
        when (searchResult.modelType) {
            ModelType.TOPIC -> this.openTopic()
            else -> this.openVideoDetail()
        }
    }

}
