/*
 * Shows the player's action bar with subtitle, share, cast and ad-info controls, and keeps them in
 * step with the player state. The host OasisUiView must be assigned to oasisUiView. Clicks and
 * most visibility checks read the host's previousState, actions, configuration, currentView and
 * player through it, and clicks do nothing while it is null. Each setState call recomputes all
 * four controls from the given state. The subtitle toggle only sends a selection through actions;
 * its checked mark changes when a later state arrives.
 */
package de.renmezo.oasisplayer.oasisui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.binding.ActionBarBinding
import app.cast.CastButtonHelper
import app.cast.areDevicesAvailable
import de.renmezo.oasisplayer.player.Subtitle
import player.overlay.OasisUiState
import player.overlay.OasisUiView
import player.overlay.PlayerUiView
import player.overlay.RecommendationsUiView
import player.overlay.nowPlaying
import player.overlay.isSubtitleSelected

class ActionBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), PlayerUiView {

    var oasisUiView: OasisUiView? = null

    private val castManager = CastButtonHelper.getInstance()
    private val binding = ActionBarBinding.inflate(LayoutInflater.from(context), this)

    init {
        // The checked mark reflects the last state, so a click while checked clears subtitles and
        // a click while unchecked picks a track.
        binding.subtitlesButton.setOnClickListener {
            toggleSubtitles()
        }
        binding.shareButton.setOnClickListener {
            // The item playing in the host's last known state is handed to the player's content
            // listener; nothing happens if the item, player or listener is missing.
            oasisUiView?.previousState?.nowPlaying?.let {
                oasisUiView?.oasisPlayer?.get()?.contentListener?.invoke(it)
            }
        }
    }

    override fun supportsCasting(): Boolean = true

    private fun clearSubtitles() {
        oasisUiView?.actions?.selectSubtitle(null)
    }

    private fun selectSubtitle(subtitle: Subtitle) {
        oasisUiView?.actions?.selectSubtitle(subtitle)
    }

    /**
     * Subtitles count only when the track list is non-empty, no ad is playing and playback is not
     * on a cast device.
     */
    private fun hasSubtitles(state: OasisUiState) =
        state.nowPlaying?.subtitles?.isNotEmpty() == true &&  !state.isAd && !state.isChromecast

    /**
     * Subtitles are allowed unless recommendations are showing or the configuration hides the
     * action bar; with no host attached they are allowed.
     */
    private fun canShowSubtitles() =
        !(oasisUiView?.currentView is RecommendationsUiView || oasisUiView?.configuration?.hideActionBar == true)

    private fun toggleSubtitles() {
        if (binding.subtitlesButton.isChecked) {
            clearSubtitles()
        } else {
            // Turning subtitles on always selects the first track of the item in the last known
            // state.
            oasisUiView?.previousState?.nowPlaying?.subtitles?.first()?.let { selectSubtitle(it) }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The cast route button is handed to the helper each time the view is attached to a
        // window.
        castManager.attachRouteButton(binding.chromecastButton)
    }

    override fun setState(state: OasisUiState) {
        updateSubtitlesButton(state)
        updateAdInfo(state)
        updateChromecastButton(state)
        updateShareButton(state)
    }

    private fun updateAdInfo(state: OasisUiState) {
        binding.adInfoPlaceholder.visibility = if (state.isAd) View.VISIBLE else View.GONE
    }

    /**
     * The cast button shows only in fullscreen, when the helper reports available devices and
     * recommendations are not showing.
     */
    private fun updateChromecastButton(state: OasisUiState) {
        binding.chromecastButton.visibility =
                if (state.isFullscreen && castManager.areDevicesAvailable() && oasisUiView?.currentView !is RecommendationsUiView) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
    }

    private fun updateShareButton(state: OasisUiState) {
        // Visibility depends on whether a content listener is set and on the current view, not on
        // the state argument.
        binding.shareButton.visibility =
            if (oasisUiView?.oasisPlayer?.get()?.contentListener != null
                && oasisUiView?.currentView !is RecommendationsUiView) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    private fun updateSubtitlesButton(state: OasisUiState) {
        if (hasSubtitles(state) && canShowSubtitles()) {
            binding.subtitlesButton.visibility = View.VISIBLE
            // The checked mark mirrors the selection reported by the state, so a toggle click
            // shows its result only after the next setState.
            binding.subtitlesButton.isChecked = state.isSubtitleSelected
        } else {
            binding.subtitlesButton.visibility = View.GONE
        }
    }
}
