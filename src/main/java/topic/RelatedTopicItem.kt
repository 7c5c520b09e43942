/*
 * Backs one list row that shows a suggested next topic and exposes its thumbnail, category and
 * age-rating text for binding. The row also manages an inline player, whose state lives in player,
 * controlsVisible and expanded. A player arrives through playerListener, which destroys any
 * earlier player and starts playback. releasePlayer tears the player down and resets both flags;
 * it runs on deactivation, when fullscreen ends and before the topic opens. openTopic launches the
 * topic screen and, when that screen returns, moves the shared like count by one if the liked
 * state changed in the meantime.
 */
package topic

import ads.session.OasisPlayer
import androidx.databinding.ObservableBoolean
import app.bundle.bundleOf
import app.consent.CmpScreenViewModel
import app.consent.ListItemBase
import app.content.toAbsoluteUrl
import app.feed.FeedFooterViewModel
import app.player.PlayerBindingAdapter
import app.player.PlayerEventCallbacks
import de.cellular.galileo.R
import de.renmezo.galileo.feature.topic.TopicActivity
import de.renmezo.galileo.service.models.wordpress.CustomNextTopic
import de.renmezo.galileo.util.PlayerDebugger
import navigation.ActivityNavigation

class RelatedTopicItem(
    private val parent: CmpScreenViewModel,
    val nextTopic: CustomNextTopic,
    val relatedShareViewModel: FeedFooterViewModel,
    val isAutoPlay: Boolean
) : ListItemBase<CustomNextTopic>(nextTopic) {
    override val layoutId = R.layout.item_topic_next
    override val bindVar = 1
    val controlsVisible = ObservableBoolean(false)
    val expanded = ObservableBoolean(false)
    var player: OasisPlayer? = null

    override fun onActivated() {
        super.onActivated()
        // Controls are shown on activation only for autoplay items; releasePlayer later forces
        // them off again.
        controlsVisible.set(isAutoPlay)
    }

    override fun deactivate() {
        super.deactivate()
        releasePlayer()
    }

    override fun onDeactivated() {
        super.onDeactivated()
        releasePlayer()
    }

    val thumbnailUrl: String
        get() {
            // Falls back from the actual thumbnail to the placeholder, and to an empty string when
            // neither exists.
            return nextTopic.topicThumbnails?.actual?.toAbsoluteUrl()
                ?: nextTopic.topicThumbnails?.placeholder?.toAbsoluteUrl()
                ?: ""
        }

    /**
     * Category names joined with the default ", " separator, or null when there is no category
     * list.
     */
    val categoriesText = nextTopic.topicCategory?.joinToString { it.name }

    val fskText = nextTopic.fsk?.toString() ?: ""

    fun hasCategories(): Boolean =
        !nextTopic.topicCategory.isNullOrEmpty()

    val playerListener = object : PlayerEventCallbacks {
        override fun onPlayerReady(player: OasisPlayer) {
            // Destroys any previous player first, so only the newest one stays referenced and
            // playing.
            this@RelatedTopicItem.player?.let { PlayerDebugger.instance.releasePlayer(it); it.destroy() }
            this@RelatedTopicItem.player = player
            player.play()
        }
    }
    val visibilityListener = object : PlayerBindingAdapter {
        override fun onFullscreenChanged(isFullscreen: Boolean) = if (isFullscreen) onExpand() else onCollapse(false)

        fun onExpand() {
            expanded.set(true)
        }

        // Collapsing releases the player and then restores the controls for autoplay items.
        fun onCollapse(visible: Boolean) {
            releasePlayer()
            controlsVisible.set(isAutoPlay)
        }
    }

    private fun releasePlayer() {
        PlayerDebugger.instance.releasePlayer(player)
        player?.destroy()
        player = null
        controlsVisible.set(false)
        expanded.set(false)
    }

    fun openTopic() {
        // The liked state is captured before navigating, so the callback can compare it with the
        // refreshed state.
        val wasLiked = relatedShareViewModel.shareViewModel.likedState.get()
        releasePlayer()
        val identifier = nextTopic.id.toString().toContentIdentifier()
        parent.showScreen(ActivityNavigation(
            activityClass = TopicActivity::class.java,
            extras = bundleOf("CONTENT_IDENTIFIER" to identifier),
            callback = {
                val share = relatedShareViewModel.shareViewModel
                share.refreshLikedState {
                    val isLiked = share.likedState.get()!!
                    // Example: liked before and unliked in the topic screen, so a count of 10
                    // becomes 9. If the state is unchanged, the count stays as it is.
                    when {
                        wasLiked && !isLiked -> share.likeCountState.set(share.likeCountState.get()!! - 1)
                        !wasLiked && isLiked -> share.likeCountState.set(share.likeCountState.get()!! + 1)
                        else -> return@refreshLikedState
                    }
                }

            }
        ))
    }
}
