/*
 * Shared base for feed rows that can play video, holding at most one player instance in playerApi.
 * playerApiCreatedListener swaps a newly created player in, and stop() tears it down. Two
 * observable flags drive the bound layout: isPlaying turns true when content starts. When a video
 * finishes, the player is stopped and shouldLoadVideo is set back to true. The onInactive and
 * onFinish lifecycle hooks both call stop after the base behavior, and subclasses supply onClick
 * and may override topic and getCategoryName.
 */
package de.renmezo.galileo.feature.feed

import androidx.databinding.ObservableBoolean

import de.renmezo.galileo.R
import de.renmezo.galileo.core.mvvm.BaseItemViewModel
import de.renmezo.galileo.core.mvvm.BaseViewModel
import de.renmezo.galileo.service.models.wordpress.BaseFeedModel
import de.renmezo.galileo.service.models.wordpress.CustomTopic
import de.renmezo.galileo.util.OasisPlayerDebugger
import de.renmezo.galileo.util.bindings.PlayerApiCallbackListener
import de.renmezo.galileo.util.bindings.PlayerApiCreatedListener
import de.renmezo.galileo.util.extensions.destroySafe
import de.renmezo.oasisplayer.player_api.PlayerApiInterface
import app.challenge.Shareable

abstract class BaseFeedItemViewModel(val parent: BaseViewModel, item: BaseFeedModel?) : BaseItemViewModel<BaseFeedModel>(item) {
    override var layoutId = R.layout.item_feed
    override val bindVar: Int = 1
    open val topic: CustomTopic? = null

    var playerApi: PlayerApiInterface? = null
    val shouldLoadVideo = ObservableBoolean(false)
    val isPlaying = ObservableBoolean(false)

    val playerApiCreatedListener = object : PlayerApiCreatedListener {
        override fun onPlayerApiCreated(playerApi: PlayerApiInterface) {
            // A previous player is handed to OasisPlayerDebugger.destroy and destroySafe before
            // the new one is stored, so only the newest instance is kept and started.
            this@BaseFeedItemViewModel.playerApi?.let {
                OasisPlayerDebugger.destroy(it)
                it.destroySafe()
            }
            this@BaseFeedItemViewModel.playerApi = playerApi
            playerApi.play()
        }
    }
    val playerApiCallbackListener = object : PlayerApiCallbackListener() {
        override fun onContentStart() {
            isPlaying.set(true)
        }

        override fun onVideoFinished() {
            // stop() resets shouldLoadVideo to false, so it must run before the flag is set to
            // true; in the reverse order the flag would end up false.
            stop()
            shouldLoadVideo.set(true)
        }
    }
    abstract fun onClick()

    /**
     * Present only when the item implements Shareable; a null item is not Shareable, so it also
     * yields null.
     */
    val shareViewModel: SharePostViewModel? = if (item is Shareable) SharePostViewModel(parent, item) else null

    override fun onInactive() {
        super.onInactive()
        stop()
    }

    override fun onFinish() {
        super.onFinish()
        stop()
    }

    open fun getCategoryName(): String? = item?.category

    /**
     * True only for a non-null, non-empty category; a null item or a null category both give
     * false.
     */
    fun getCategoryNameVisibility() = !item?.category.isNullOrEmpty()

    /**
     * Each player call is skipped when no player exists, while both flags are always reset to
     * false, so a second call only clears the flags again.
     */
    fun stop() {
        playerApi?.onStopClicked()
        OasisPlayerDebugger.destroy(playerApi)
        playerApi?.destroySafe()
        playerApi = null
        shouldLoadVideo.set(false)
        isPlaying.set(false)
    }
}
