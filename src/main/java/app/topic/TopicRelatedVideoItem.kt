/*
 * Represents one related-video teaser on a topic page. It exposes display text for binding and
 * logs impression and click analytics with its index in the owning pager. On loadVideo it fetches
 * the full video from the repository before opening the detail screen. Navigation, error display
 * and the coroutine scope all come from the pager's parent view model, which every item of that
 * pager shares.
 */
package app.topic

import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsEventLogger
import app.async3.Result2
import app.consent.CmpScreenViewModel
import app.consent.ListItemBase
import app.content.zeroPad
import app.core.ControlsVisibilityEvent
import app.repository.TopicRepository
import app.videoplayer.VideoWithStyle
import analytics2.AnalyticsEvent
import com.google.gson.Gson
import de.cellular.galileo.R
import de.renmezo.galileo.feature.simplevideodetail.SimpleVideoDetailActivity
import de.renmezo.galileo.service.models.wordpress.ContentIdentifier
import de.renmezo.galileo.service.models.wordpress.ContentNotFoundException
import de.renmezo.galileo.service.models.wordpress.RelatedVideo
import de.renmezo.galileo.service.models.wordpress.Video
import de.renmezo.galileo.tracker.VideoStyle
import de.renmezo.galileo.util.LazyProviders
import kotlinx.coroutines.launch
import navigation.ActivityNavigation
import org.koin.core.component.inject

class TopicRelatedVideoItem(
    private val immediateParent: TopicRelatedVideosPager,
    val isClickEnabled: ObservableBoolean,
    val relatedVideo: RelatedVideo
) : ListItemBase<RelatedVideo>(relatedVideo) {
    /**
     * Empty when the video has no age rating, otherwise the rating's string form.
     */
    val fskText: String = relatedVideo.fsk?.toString() ?: ""
    private val tracker: AnalyticsEventLogger by inject()
    val repository: TopicRepository by inject()
    /**
     * The same view model instance is shared by all items of the pager and handles their
     * navigation and errors.
     */
    val navigator: CmpScreenViewModel = immediateParent.parent
    private val gson: Gson by inject()
    override val layoutId = R.layout.item_topic_related_video
    override val bindVar: Int = 1
    init {
        ObservableInt(0)
    }

    /** Formatted as "mm:ss", or empty when the video has no duration. */
    val durationText: String
        get() {
            // Example: a duration of 125 gives 125 % 3600 / 60 = 2 and 125 % 60 = 5, so "02:05",
            // which is then inserted into the archive_video_duration string resource.
            return relatedVideo.videoDuration?.let { videoDuration ->
                val minString = (videoDuration % (60 * 60) / 60).zeroPad(2)
                val secString = (videoDuration % 60).zeroPad(2)
                "$minString:$secString"
            }?.let { durationString ->
                LazyProviders.stringResources().getString(R.string.archive_video_duration, durationString)
            } ?: ""
        }

    /**
     * Logs a teaser impression each time the item is activated.
     */
    override fun onActivated() {
        super.onActivated()
        trackEvent(AnalyticsEvent.TeaserImpression)
    }

    /**
     * A missing video shows the placeholder instead of going through the generic error handling.
     */
    private fun handleError(e: Throwable) {
        if (e is ContentNotFoundException) {
            navigator.showPlaceholder()
        } else {
            navigator.handleError(e)
        }
    }

    private fun openVideo(video: Video) {
        // The click is logged before navigating. The video and its related-video style are passed
        // to the detail activity as JSON under "argVideo".
        trackEvent(AnalyticsEvent.TeaserClick)
        val args = Bundle()
        args.putString(
            "argVideo", gson.toJson(
                VideoWithStyle(
                    video,
                    VideoStyle.RELATED_VIDEO_EDITORIAL
                )
            )
        )
        navigator.showScreen(
            ActivityNavigation(
                activityClass = SimpleVideoDetailActivity::class.java,
                extras = args,
                callback = { navigator.sendEvent(ControlsVisibilityEvent(visible = true)) }
            )
        )
    }

    private fun trackEvent(event: AnalyticsEvent) {
        val title = relatedVideo.title
        // The item's index in the pager's list, or -1 if it is no longer in that list.
        val position = immediateParent.items.indexOf(this)
        val additionalParams = "VideoTeaser,, \"${relatedVideo.title}\", $position"
        tracker.logEvent(event, title, additionalParams, action = "Topics page")
    }

    fun loadVideo() {
        // Runs in the parent view model's scope, so the request is cancelled when that view model
        // is cleared. A failure without a cause is reported with a generic exception.
        navigator.viewModelScope.launch {
            when (val result = repository.getVideo(ContentIdentifier.Id(relatedVideo.id))) {
                is Result2.Success -> openVideo(result.value)
                is Result2.Failure -> handleError(result.cause ?: Exception("Fail to get video"))
            }
        }
    }

}
