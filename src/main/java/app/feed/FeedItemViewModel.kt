/*
 * Base for feed cards that can play a video. It keeps one player reference, takes a new player
 * through playerListener, and drives playerVisible and playerReady through videoListener. It frees
 * the player when the card is deactivated. Subclasses define what bindContent does when the card
 * is opened.
 */
package app.feed

import ads.session.OasisPlayer
import androidx.databinding.ObservableBoolean
import app.challenge.Shareable
import app.consent.CmpScreenViewModel
import app.consent.ListItemBase
import app.player.PlayerBindingAdapter
import app.player.PlayerEventCallbacks
import de.cellular.galileo.R
import de.renmezo.galileo.service.models.wordpress.BaseFeedModel
import de.renmezo.galileo.service.models.wordpress.CustomTopic
import de.renmezo.galileo.util.PlayerDebugger

abstract class FeedItemViewModel(
    val parentViewModel: CmpScreenViewModel,
    model: BaseFeedModel?,
) : ListItemBase<BaseFeedModel>(model) {

    override val layoutId: Int = R.layout.item_feed
    override val bindVar: Int = 1

    val playerListener = object : PlayerEventCallbacks {
        // Any player already held is released and destroyed first, so the previous instance is not
        // left running when a new one arrives.
        override fun onPlayerReady(player: OasisPlayer) {
            this@FeedItemViewModel.player?.let {
                PlayerDebugger.instance.releasePlayer(it)
                it.destroy()
            }
            this@FeedItemViewModel.player = player
            player.play()
        }
    }

    val videoListener: PlayerBindingAdapter = object : PlayerBindingAdapter {

        fun onMuteRequested(isMuted: Boolean) {
            player?.mute()
        }

        override fun onPlaybackStarted() {
            playerVisible.set(true)
        }

        // releasePlayer clears playerReady, so it is set back to true only after the release.
        override fun onPlaylistEnd(isMuted: Boolean) {
            releasePlayer()
            playerReady.set(true)

        }
    }

    private var currentTopic: CustomTopic? = null
    var player: OasisPlayer? = null

    val playerReady = ObservableBoolean(false)
    val playerVisible = ObservableBoolean(false)

    init {
        if (model is Shareable) {
            TopicLikeViewModel(parentViewModel, model, model.likeCount, true)
        }
    }

    /**
     * Both deactivation hooks release the player; a second call finds player null and skips
     * destroy.
     */
    override fun deactivate() {
        super.deactivate()
        releasePlayer()
    }

    override fun onDeactivated() {
        super.onDeactivated()
        releasePlayer()
    }

    /**
     * False for a null or empty category.
     */
    val hasCategory: Boolean
        get() = !category.isNullOrEmpty()

    open val category: String?
        get() = item?.category

    open val topic: CustomTopic?
        get() = currentTopic

    abstract fun bindContent()

    @Suppress("DEPRECATION")
    fun releasePlayer() {
        PlayerDebugger.instance.releasePlayer(player)
        player?.destroy()
        player = null
        playerReady.set(false)
        playerVisible.set(false)
    }
}
