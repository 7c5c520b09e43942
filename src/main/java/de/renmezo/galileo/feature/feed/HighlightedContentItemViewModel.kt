/*
 * Backs a highlighted feed entry built from a category. When the category has a linked voting,
 * that voting supplies the image and title, the video is hidden, and a click opens the voting link
 * in a web view. Otherwise the entry shows the category's mobile image, its custom headline and
 * the input video, and a click opens the linked topic. Both click paths hand activity navigation
 * data to the parent view model's navigate call.
 */
package de.renmezo.galileo.feature.feed

import android.net.Uri
import android.os.Bundle

import com.galtezo.core.recyclerview.interfaces.Parallax

import de.renmezo.galileo.R
import de.renmezo.galileo.core.mvvm.BaseViewModel
import de.renmezo.galileo.core.navigation.ActivityNavigationData
import de.renmezo.galileo.feature.topic.TopicActivity
import de.renmezo.galileo.feature.webview.DefaultWebViewActivity
import de.renmezo.galileo.service.models.wordpress.Category
import de.renmezo.galileo.service.models.wordpress.Video
import de.renmezo.shared.models.wordpress.Api

/**
 * View model class for highlighted entries. This content can either be of type video or any linked
 * extras, such as a poll or a linked topic.
 */
class HighlightedContentItemViewModel(
  parent: BaseViewModel,
  val category: Category,
  private val inputVideo: Video?
): BaseFeedItemViewModel(parent, inputVideo), Parallax {
  override var parallaxEnabled = true
  override var layoutId = R.layout.item_highlighted_content
  override val bindVar = 1
  /**
   * Null whenever a voting is linked, so a voting entry never exposes the video even if one was
   * passed in.
   */
  val video get() = if (category.linkedVoting == null) inputVideo else null
  /**
   * The asset address is always prefixed, whether the path comes from the voting image or, when
   * that is absent, the category's mobile image.
   */
  val imageUrl get() = Api.getAssetsAddress() + (category.linkedVoting?.image?.actual ?: category.images.mobile.actual)
  val title get() = category.linkedVoting?.title ?: category.customHeadline

  override fun onClick() {
    if (category.linkedVoting != null) navigateToVoting() else openTopicDetail()
  }

  private fun navigateToVoting() {
    // The non-null assertion relies on onClick calling this only after its own null check on
    // linkedVoting.
    val votingUrl = Uri.parse(category.linkedVoting!!.link.url)
    val args = Bundle()
    args.putBoolean("showBackButton", true)
    parent.navigate(ActivityNavigationData(
        activityClass = DefaultWebViewActivity::class.java,
        intentData = votingUrl,
        bundle = args
    ))
  }

  private fun openTopicDetail() {
    val topicId = category.linkedTopic?.id
    // stop() runs only when a topic id exists, so a click with neither a voting nor a linked topic
    // neither stops nor navigates.
    if (topicId != null) {
      stop()
      val extra = Bundle()
      extra.putInt("TOPIC_ID", topicId)
      parent.navigate(ActivityNavigationData(TopicActivity::class.java, extra))
    }
  }
}
