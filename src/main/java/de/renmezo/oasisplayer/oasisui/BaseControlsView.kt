/*
 * Renders the player's basic control overlay from each OasisUiState: a loading spinner, a
 * play/pause/replay button, a title, an info label and an optional close button. setState runs the
 * four update steps each time a state arrives. Taps are forwarded to oasisUiView's actions and
 * close callback, so oasisUiView must be set before the controls can do anything.
 */
package de.renmezo.oasisplayer.oasisui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.BaseControlsViewBinding
import de.renmezo.oasisplayer.widget.control.PlayPauseView
import player.overlay.OasisUiState
import player.overlay.OasisUiView
import player.overlay.PlayerUiView
import player.overlay.RecommendationsUiView
import player.overlay.nowPlaying
import de.renmezo.oasisplayer.R.dimen as DimenRes

internal class BaseControlsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), PlayerUiView {

    private val binding = BaseControlsViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Supplies actions, configuration and currentView; while null, taps do nothing and the close
     * button stays hidden.
     */
    var oasisUiView: OasisUiView? = null
    override val isInteractive = true

    var closeFun: (() -> Unit)? = null

    init {
        // The action follows the icon shown, not the player state: a pause icon pauses, while play
        // and replay icons both call play.
        binding.playPauseView.setOnClickListener {
            when (binding.playPauseView.state) {
                PlayPauseView.State.ShowingPause -> oasisUiView?.actions?.pause()
                PlayPauseView.State.ShowingPlay -> oasisUiView?.actions?.play()
                PlayPauseView.State.ShowingReplay -> oasisUiView?.actions?.play()
                else -> Unit
            }
        }
    }

    /**
     * Left padding is button_36 plus button_padding_4, each truncated to whole pixels before
     * adding, so the title clears the close button; the other three paddings are kept.
     */
    fun setTitlePadding(hasCloseButton: Boolean) {
        val left = if (hasCloseButton) {
            resources.getDimension(DimenRes.button_36).toInt() + resources.getDimension(DimenRes.button_padding_4).toInt()
        } else {
            0
        }
        binding.titleText.setPadding(left, binding.titleText.paddingTop, binding.titleText.paddingRight, binding.titleText.paddingBottom)
    }

    override fun setState(state: OasisUiState) {
        updateLoadingSpinner(state)
        updateTitle(state)
        updateInfoLabel(state)
        updateCloseButton(state)
    }

    /**
     * An error always overrides buffering, so the spinner never shows alongside an error.
     */
    private fun isBuffering(state: OasisUiState) = state.error == null
            && (!state.isReadyForPlayback || state.isStalling || state.isSeeking || state.isWaitingForRecommendations)

    /**
     * The first matching case wins, and null means hide the button; e.g. a ready, non-buffering
     * livestream that is neither playing nor paused falls through to ShowingPause.
     */
    private fun getPlayPauseState(state: OasisUiState) = when {
        state.isAd && state.isPlaying -> null
        state.playlistIndex == null -> null
        isBuffering(state) -> null
        state.error != null -> null
        oasisUiView?.currentView is RecommendationsUiView -> null
        !state.isReadyForPlayback -> null
        state.isChromecast && state.isLivestream && state.isPlaying -> null
        state.playlistEnded -> PlayPauseView.State.ShowingReplay
        state.isPlaying -> PlayPauseView.State.ShowingPause
        state.isPaused -> PlayPauseView.State.ShowingPlay
        state.isLivestream -> PlayPauseView.State.ShowingPause
        else -> null
    }

    /**
     * The close button is shown only while the configuration provides a callback; the listener
     * reads closeFun on each tap, so it calls the latest callback.
     */
    private fun updateCloseButton(state: OasisUiState) {
        closeFun = oasisUiView?.configuration?.showCloseButton
        binding.closeButton.visibility = if (closeFun != null) VISIBLE else GONE
        binding.closeButton.setOnClickListener { closeFun?.invoke() }
    }

    private fun updateInfoLabel(state: OasisUiState) {
        when {
            // The text is set only when shown, so a hidden label keeps its old text.
            state.infoText == null -> binding.infoLabel.visibility = GONE
            state.error != null -> binding.infoLabel.visibility = GONE
            else -> {
                binding.infoLabel.visibility = VISIBLE
                binding.infoLabel.text = state.infoText
            }
        }
    }

    private fun updateLoadingSpinner(state: OasisUiState) {
        val isBuffering = isBuffering(state)
        binding.loadingSpinner.visibility = if (isBuffering) VISIBLE else GONE
        val playPauseState = getPlayPauseState(state)
        if (playPauseState != null) {
            binding.playPauseView.state = playPauseState
        }
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // it hides.
        binding.playPauseView.visibility = if (playPauseState == null) INVISIBLE else VISIBLE
    }

    private fun updateTitle(state: OasisUiState) {
        // The title appears only for a fullscreen playlist item that is not an ad and not under
        // the recommendations view.
        val shouldShow = state.playlistIndex != null && !state.isAd
                && state.isFullscreen && oasisUiView?.currentView !is RecommendationsUiView
        if (shouldShow) {
            binding.titleText.visibility = VISIBLE
            binding.titleText.text = state.nowPlaying?.title
        } else {
            binding.titleText.visibility = INVISIBLE
        }
    }
}
