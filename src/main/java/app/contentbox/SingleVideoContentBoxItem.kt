/*
 * A list item that shows one video in a content box. Its colour, play icon and aspect ratio depend
 * on whether the content source is TOPIC, and isEvent marks the EVENT source. Display values such
 * as the fsk label and a meta line with the modification date and duration are read from the
 * SingleVideoData. openVideoDetail turns the data into a Video, serializes it with Gson and asks
 * the parent view model to open the detail activity.
 */
package app.contentbox

import android.os.Bundle
import app.ads.ContentBoxItemViewModel
import app.consent.CmpScreenViewModel
import app.consent.ListItemBase
import app.core.ControlsVisibilityEvent
import app.videoplayer.VideoWithStyle
import com.google.gson.Gson
import de.cellular.galileo.R
import de.renmezo.galileo.feature.simplevideodetail.SimpleVideoDetailActivity
import de.renmezo.galileo.service.models.wordpress.SingleVideoData
import de.renmezo.galileo.service.models.wordpress.Video
import de.renmezo.galileo.service.models.wordpress.VideoContentType
import de.renmezo.galileo.tracker.VideoStyle
import navigation.ActivityNavigation
import org.koin.core.component.inject
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

class SingleVideoContentBoxItem(
    val singleVideoContentBoxContent: SingleVideoData,
    val sectionTitle: String?,
    private val contentBoxStyle: ContentBoxItemViewModel.ContentSource,
    val parent: CmpScreenViewModel
) : ListItemBase<Unit>() {

    /**
     * Resolved lazily from Koin on first use, which here is only inside openVideoDetail.
     */
    private val gson: Gson by inject()

    override val layoutId = R.layout.item_topic_single_video

    override val bindVar: Int = 1

    /**
     * Only TOPIC gets the secondary primary colour; every other source, EVENT included, is white.
     */
    val colorRes = if (contentBoxStyle == ContentBoxItemViewModel.ContentSource.TOPIC) {
        R.color.colorPrimarySecondary
    } else {
        R.color.fullWhite
    }
    /**
     * A null fsk gives an empty string, so for example 12 shows as "12" and a missing value shows
     * nothing.
     */
    val fsk: String
        get() = if (singleVideoContentBoxContent.fsk != null) singleVideoContentBoxContent.fsk.toString() else ""
    /**
     * Evaluated once at construction from the getter above, not on each access.
     */
    val hasFsk = fsk.isNotEmpty()
    val isEvent = contentBoxStyle == ContentBoxItemViewModel.ContentSource.EVENT
    val postTitle = singleVideoContentBoxContent.postTitle

    /**
     * Like colorRes, only TOPIC uses its own icon; all other sources share the events icon.
     */
    val playIcon
        get() = if (contentBoxStyle == ContentBoxItemViewModel.ContentSource.TOPIC) {
            R.drawable.ic_play_galileo
        } else {
            R.drawable.ic_play_events
        }

    /**
     * TOPIC boxes are square, every other source is widescreen.
     */
    val aspectRatio
        get() = if (contentBoxStyle == ContentBoxItemViewModel.ContentSource.TOPIC) {
            "1:1"
        } else {
            "16:9"
        }

    val metaText: String
        get() {
            val datePattern = "dd.MM.yyyy"
            val dateFormat = DateTimeFormatter.ofPattern(datePattern)
            val dateDE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            // dateModified must match the second pattern exactly, or parse throws and the getter
            // fails with it; only the day, month and year are kept.
            val date = LocalDateTime.parse(singleVideoContentBoxContent.dateModified, dateDE).format(dateFormat)

            // Duration is split by 60 with the remainder zero padded, so 125 gives "2:05 min".
            val h = singleVideoContentBoxContent.duration / 60
            val m = (singleVideoContentBoxContent.duration % 60).toString().padStart(2, '0')
            return "$date | $h:$m min"
        }

    fun openVideoDetail() {
        // A clip ID of zero or below means there is nothing to open, so the call returns without
        // navigating.
        if (singleVideoContentBoxContent.clipID <= 0) {
            return
        }

        // If the data cannot be turned into a Video, the call also returns silently.
        val video = Video.fromBaseModel(singleVideoContentBoxContent) ?: return

        video.contentType = VideoContentType.FULL.value

        val bundle = Bundle()
        // The style travels with the video so the detail screen gets both from one JSON string
        // under "argVideo".
        val videoJson = gson.toJson(VideoWithStyle(video, VideoStyle.CONTENT_BOX_VIDEO))
        bundle.putString("argVideo", videoJson)
        // The callback, when the navigation runs it, tells the parent to show controls again.
        parent.showScreen(
            ActivityNavigation(
                activityClass = SimpleVideoDetailActivity::class.java,
                extras = bundle,
                callback = {
                    parent.sendEvent(ControlsVisibilityEvent(true))
                }
            )
        )
    }
}
