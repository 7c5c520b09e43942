/*
 * Feed card for a related topic video. Opening it releases any playing video, logs a teaser click
 * and starts the topic screen. On return it reconciles the footer's like count with the refreshed
 * liked state. Impressions and clicks are logged only when the parent screen is a FeedViewModel.
 */
package app.feed

import analytics2.AnalyticsEvent
import app.analytics2.AnalyticsEventLogger
import app.bundle.bundleOf
import app.consent.CmpScreenViewModel
import app.viewmodel.FeedViewModel
import de.cellular.galileo.R
import de.renmezo.galileo.feature.topic.TopicActivity
import de.renmezo.galileo.service.models.wordpress.CustomTopic
import org.koin.core.component.inject as injectLazy
import navigation.ActivityNavigation
import topic.toContentIdentifier

class RelatedVideoViewModel(
    private val baseViewModel: CmpScreenViewModel,
    override val topic: CustomTopic,
    relatedShareViewModel: FeedFooterViewModel
) : FeedItemViewModel(baseViewModel, topic) {
    private val analytics: AnalyticsEventLogger by injectLazy()
    val relatedShareViewModel = relatedShareViewModel
    override val category: String?
        get() = topic.category

    override val layoutId: Int = R.layout.item_feed_with_footer

    override fun onActivated() {
        super.onActivated()
        if(baseViewModel is FeedViewModel) {
            trackTeaser((AnalyticsEvent.TeaserImpression))
        }
    }

    /**
     * The liked state is read before navigating so the callback can compare it with the state
     * after returning.
     */
    override fun bindContent() {
        val hasLiked = relatedShareViewModel.shareViewModel.likedState.get()
        releasePlayer()
        if (baseViewModel is FeedViewModel)
            trackTeaser(AnalyticsEvent.TeaserClick)

        parentViewModel.showScreen(
            ActivityNavigation(
                TopicActivity::class.java,
                bundleOf(
                    "CONTENT_IDENTIFIER" to topic.id.toString().toContentIdentifier(),
                    "Like_key" to relatedShareViewModel.shareViewModel.likeCountState.get()
                ),
                callback = { _ ->
                    val shareAction = this.relatedShareViewModel.shareViewModel
                    shareAction.refreshLikedState {
                        val likedNow = shareAction.likedState.get()
                        // The count moves by one only when the liked state changed while the topic
                        // screen was open. For example, not liked with a count of 10, then liked
                        // on return, gives 11. An unchanged state leaves the count as it was.
                        if (hasLiked && !likedNow) {
                            val likeCount = shareAction.likeCountState
                            likeCount.set(likeCount.get() - 1)
                        } else if (!hasLiked && likedNow) {
                            val likeCount = shareAction.likeCountState
                            likeCount.set(likeCount.get() + 1)
                        }
                    }
                }
            )
        )
    }

    /**
     * Builds a label such as VideoTeaser,, "Title", 2. The prefix depends on a positive teaser
     * clip id, and the index is this card's position in the feed's topicItems, or -1 if it is
     * absent. The cast needs a FeedViewModel parent, which both callers check first.
     */
    private fun trackTeaser(event: AnalyticsEvent) {
        //format: "VideoTeaser,, "<title>", <index>"
        var teaserOrder = "";
        if (topic.relatedVideo?.clipIds?.teaser != null && topic.relatedVideo?.clipIds?.teaser!! > 0) {
            teaserOrder += "VideoTeaser"
        } else {
            teaserOrder += "NonVideoTeaser"
        }
        //CustomTopic title
        teaserOrder += ",, \"${topic.title}\", "
        //Current index of Card
        teaserOrder += (baseViewModel as FeedViewModel).topicItems.indexOf(this)

        analytics.logEvent(event,
            topic.title,
            teaserOrder,
            category,
            "Home")

    }
}
