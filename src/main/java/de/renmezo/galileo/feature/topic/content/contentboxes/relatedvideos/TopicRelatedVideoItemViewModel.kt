/*
 * Represents one related-video card on a topic page and shows its duration as text. A click loads
 * the full video through the parent's repository, and isLoading reports the running request. On
 * success it opens the video detail screen with the video serialized as JSON. Errors go to the
 * parent's network error handling.
 */
package de.renmezo.galileo.feature.topic.content.contentboxes.relatedvideos

import android.os.Bundle

import androidx.databinding.ObservableInt

import com.google.gson.Gson

import de.renmezo.galileo.R
import de.renmezo.galileo.core.ToggleSystemUiVisibility
import de.renmezo.galileo.core.mvvm.BaseItemViewModel
import de.renmezo.galileo.core.navigation.ActivityNavigationData
import de.renmezo.galileo.feature.simplevideodetail.SimpleVideoDetailActivity
import de.renmezo.galileo.feature.topic.TopicViewModel
import de.renmezo.galileo.service.models.wordpress.RelatedVideo
import de.renmezo.galileo.service.models.wordpress.Video
import de.renmezo.galileo.util.strings
import de.renmezo.galileo.util.extensions.toFixedDigits
import de.renmezo.galileo.util.extensions.defaultSubscribeBy

import org.koin.core.component.inject

class TopicRelatedVideoItemViewModel(val parent: TopicViewModel, val relatedVideo: RelatedVideo): BaseItemViewModel<RelatedVideo>(relatedVideo) {
    override var layoutId: Int = R.layout.item_topic_related_video

    override val bindVar: Int = 1

    private val gson: Gson by inject()

    val isLoading = ObservableInt(0)

    /**
     * Example: 3725 seconds gives 3725 % 3600 = 125, then 125 / 60 = 2 minutes, and 3725 % 60 = 5
     * seconds, before toFixedDigits formats both. Hours are dropped. A null duration gives an
     * empty string.
     */
    val videoDurationString: String
        get() = if (relatedVideo.videoDuration != null) {
            val videoDuration = relatedVideo.videoDuration
            val minutes = (videoDuration % 3600 / 60).toFixedDigits(2)
            val seconds = (videoDuration % 60).toFixedDigits(2)
            strings.get(R.string.archive_video_duration, "$minutes:$seconds")
        } else {
            ""
        }

    fun onClick() {
        // The id is converted with toInt(). The detail screen receives the freshly loaded Video,
        // not this RelatedVideo summary.
        parent.repository.getVideoById(relatedVideo.id.toInt())
                .defaultSubscribeBy(this::handleError, this::navigateToVideoDetail, requestRunningIndicator = isLoading)
    }

    private fun navigateToVideoDetail(video: Video){
        // When the detail activity returns, a ToggleSystemUiVisibility(true) event is queued on
        // the parent.
        parent.navigate(ActivityNavigationData(SimpleVideoDetailActivity::class.java, Bundle().apply {
                putString("argVideo", gson.toJson(video)) },
                onResult = { parent.queueEvent(ToggleSystemUiVisibility(true)) }))
    }

    private fun handleError(throwable: Throwable){
        parent.handleNetworkError(throwable)
    }
}
