package topic.ui

import android.content.Intent
import android.net.Uri
import analytics2.AnalyticsEvent
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.analytics2.AnalyticsEventLogger
import app.consent.ListItemBase
import de.cellular.galileo.R
import de.renmezo.galileo.service.models.wordpress.CustomTopic
import navigation.IntentNavigation
import org.koin.core.component.inject
import topic.TopicDetailViewModel
import app.feed.TopicLikeViewModel as ListItemBase2

class TopicVideoDetailViewModel(
    parent: TopicDetailViewModel,
    val commentsCount: ObservableField<String>,
    gridColCount: Int?
) : ListItemBase<CustomTopic>() {

    /**
     * The parent is kept privately under this name because every user action in this class is sent
     * to it.
     */
    private val navigator: TopicDetailViewModel = parent
    override val bindVar: Int = 1
    override var layoutId: Int = R.layout.item_topic_video_detail
    /**
     * Koin's inject() delegate is lazy, so the logger is resolved on first use, in
     * trackCommentTeaserClick.
     */
    private val analytics: AnalyticsEventLogger by inject()

    val title = ObservableField<String>()
    val isVisible = ObservableBoolean(false)
    private val description = ObservableField<String>()
    val thumbnailUrl = ObservableField<String>()
    val htmlDescription = ObservableField<String>()
    /**
     * Built from the same parent and grid column count, and given the bound topic as its item in
     * bindTopic.
     */
    val videoPlayerState = ListItemBase2(parent, null, gridColCount, true)
    val topic = ObservableField<CustomTopic>()
    /**
     * Exposed only through setExpanded and getExpandedObservable.
     */
    private val isExpanded = ObservableBoolean(false)

    fun setExpanded(expanded: Boolean) = isExpanded.set(expanded)
    fun getExpandedObservable(): ObservableBoolean = isExpanded

    /**
     * Private and only ever written, by bindTopic and updateImageSize.
     */
    private val imageHeight = ObservableInt(0)
    val imageWidth = ObservableInt(0)
    val fskRating = ObservableField("")

    fun openCopyrightLink() {
        // With no topic bound yet, the method returns without navigating.
        val topic = topic.get() ?: return

        val link = topic.topicThumbnails?.copyrightLink.takeUnless { it.isNullOrBlank() }
                ?: topic.videoThumbnails?.copyrightLink
        if (link.isNullOrBlank()) return

        // The intent carries only a data URI and no action, and the navigator decides how to
        // launch it.
        val copyrightIntent = Intent()
        copyrightIntent.data = Uri.parse(
            topic.topicThumbnails?.copyrightLink.takeUnless { it.isNullOrBlank() }
                    ?: topic.videoThumbnails?.copyrightLink
        )
        navigator.navigate(IntentNavigation(copyrightIntent))
    }

    fun bindTopic(topic: CustomTopic, listCardWidth: Int, isGrid: Boolean, isVisible: Boolean) {
        this.title.set(topic.title)
        this.thumbnailUrl.set(topic.thumbnailImageUrl)
        this.description.set(topic.description)
        videoPlayerState.item = topic
        // Newlines become HTML line breaks for rendering, so "a\nb" becomes "a<br>b".
        this.htmlDescription.set(topic.description.replace("\n", "<br>"))
        this.topic.set(topic)

        // Falls back to an empty string when there is no related video or no FSK value.
        this.fskRating.set(topic.relatedVideo?.fsk?.toString() ?: "")

        // In grid mode the height is 1.4 times the card width, truncated by toInt: 300 gives 420
        // and 301 gives 421. In list mode both width and height are 0.
        imageHeight.set(if (isGrid) (listCardWidth * 1.4).toInt() else 0)
        imageWidth.set(if (!isGrid) 0 else listCardWidth)

        this.isVisible.set(isVisible)
    }

    fun trackCommentTeaserClick() {
        navigator.scrollToComments()
        // The comment count and title are sent as they currently are, and either may be null.
        analytics.logEvent(AnalyticsEvent.CommentTeaserClick, commentsCount.get(), title.get())
    }

    fun onMoreClick() {
        navigator.startPlayback()
    }

    /**
     * Unlike bindTopic, this always uses the grid sizing, whatever the mode.
     */
    fun updateImageSize(listCardWidth: Int) {
        imageHeight.set((listCardWidth * 1.4).toInt())
        imageWidth.set(listCardWidth)
    }
}
