/*
 * Turns a search result into a clickable feed item that opens the matching screen. A topic result
 * is fetched by id from the topic repository and opened in the topic screen. Any other result is
 * converted to a video and opened in the video detail screen. Errors and navigation go through the
 * parent, and the primary parent's loading flag tracks the running request.
 */
package de.renmezo.galileo.feature.search

import android.os.Bundle

import com.google.gson.Gson

import de.renmezo.galileo.core.ToggleSystemUiVisibility
import de.renmezo.galileo.core.navigation.ActivityNavigationData
import de.renmezo.galileo.feature.feed.BaseFeedItemViewModel
import de.renmezo.galileo.feature.simplevideodetail.SimpleVideoDetailActivity
import de.renmezo.galileo.feature.topic.TopicActivity
import de.renmezo.galileo.service.models.wordpress.ModelType
import de.renmezo.galileo.service.models.wordpress.SearchResult
import de.renmezo.galileo.service.models.wordpress.Video
import de.renmezo.galileo.service.models.wordpress.VideoContentType
import de.renmezo.galileo.service.repository.TopicRepository
import de.renmezo.galileo.util.extensions.defaultSubscribeBy

class SearchItemViewModel(val primaryParent: SearchResultViewModel, private val searchResult: SearchResult) :
        BaseFeedItemViewModel(primaryParent, searchResult) {

    /**
     * Both are looked up lazily from the Koin root scope, so nothing is resolved until a click
     * needs it.
     */
    private val topicRepository: TopicRepository by lazy { getKoin().scopeRegistry.rootScope.get<TopicRepository>() }
    private val gson: Gson by lazy { getKoin().scopeRegistry.rootScope.get<Gson>() }

    override fun onClick() {
        when (searchResult.modelType) {
            ModelType.TOPIC -> showTopicDetail()
            else -> showArticleDetail()
        }
    }

    private fun showTopicDetail() {
        topicRepository.getCustomTopicById(searchResult.postId.toInt())
                .defaultSubscribeBy(parent::handleNetworkError, { topicModel ->
                    val bundle = Bundle()
                    bundle.putInt("TOPIC_ID", topicModel.id.toInt())
                    parent.navigate(ActivityNavigationData(TopicActivity::class.java, bundle))
                }, requestRunningIndicator = primaryParent.isLoading)
    }

    private fun showArticleDetail() {
        // If the item cannot be converted to a video, the result is null and the click does
        // nothing.
        Video.fromBaseModel(item)?.apply {
            // Content type is set to FULL before the video is serialised to JSON under "argVideo".
            contentType = VideoContentType.FULL.value
            val bundle = Bundle()
            bundle.putString("argVideo", gson.toJson(this))
            // When the detail screen returns, a ToggleSystemUiVisibility(true) event is queued on
            // the parent.
            parent.navigate(ActivityNavigationData(SimpleVideoDetailActivity::class.java, bundle, onResult = {
                parent.queueEvent(ToggleSystemUiVisibility(true))
            }))
        }
    }
}
