/*
 * Archive feed row whose bindContent() opens the simple video detail screen. It converts the feed
 * item to a Video and sets its content type from the model type. It passes the video with this
 * row's style as JSON in the launch bundle. The navigation callback sends
 * ControlsVisibilityEvent(true) through the parent view model.
 */
package app.archive

import android.os.Bundle
import app.consent.CmpScreenViewModel
import app.core.ControlsVisibilityEvent
import app.feed.FeedItemViewModel
import app.videoplayer.VideoWithStyle
import com.google.gson.Gson
import de.cellular.galileo.R
import de.renmezo.galileo.feature.simplevideodetail.SimpleVideoDetailActivity
import de.renmezo.galileo.service.models.wordpress.BaseFeedModel
import de.renmezo.galileo.service.models.wordpress.ModelType
import de.renmezo.galileo.service.models.wordpress.Video
import de.renmezo.galileo.service.models.wordpress.VideoContentType
import de.renmezo.galileo.tracker.VideoStyle
import navigation.ActivityNavigation
import org.koin.core.component.inject

open class ArchiveVideoItem(
    parent: CmpScreenViewModel, item: BaseFeedModel, val videoStyle: VideoStyle
) : FeedItemViewModel(parent, item) {
    private var layoutId2: Int = R.layout.item_archive
    private val viewType2: Int = 1
    override val layoutId: Int
        get() = layoutId2
    override val bindVar: Int
        get() = viewType2
    private val gson: Gson by inject()
    override fun bindContent() {
        // If the item cannot be converted to a Video, the method returns without navigating.
        val video = Video.fromBaseModel(item) ?: return
        val parent = parentViewModel
        // CLIP maps to SHORT and EPISODE to FULL; any other model type gets an empty content type.
        video.contentType = when (video.modelType) {
            ModelType.CLIP -> VideoContentType.SHORT.value
            ModelType.EPISODE -> VideoContentType.FULL.value
            else -> ""
        }
        parent.navigate(
            ActivityNavigation(
                SimpleVideoDetailActivity::class.java,
                Bundle().apply {
                    // Gson serializes the video together with this row's style into one string, so
                    // both travel under the single argVideo key.
                    putString(
                        "argVideo",
                        gson.toJson(VideoWithStyle(video, videoStyle))
                    )
                },
                callback = { parentViewModel.sendEvent(ControlsVisibilityEvent(true)) })
        )
    }
}
