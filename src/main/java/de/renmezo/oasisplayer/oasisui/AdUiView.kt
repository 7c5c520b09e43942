/*
 * Shows the ad overlay, which is visible only while the state reports an ad, with the time left,
 * mute and fullscreen controls. Clicks go back through the host OasisUiView: slot clicks to its
 * actions and fullscreen changes to setFullscreen, so oasisUiView must be set for them to act.
 * setState is the single entry point and hands the whole state to updateAdState.
 */
package de.renmezo.oasisplayer.oasisui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.AdUiViewBinding
import player.overlay.OasisUiState
import player.overlay.OasisUiView
import player.overlay.PlayerUiView
import de.renmezo.oasisplayer.R.string as AdStrings

class AdUiView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), PlayerUiView {

    companion object

    var showSkipAdsButton = false
    var oasisUiView: OasisUiView? = null

    private val binding = AdUiViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.adSlotButton.setOnClickListener {
            oasisUiView?.actions?.adSlotClicked()
        }
        binding.fullscreenButton.setListener {
            oasisUiView?.setFullscreen(it)
        }
    }

    override fun supportsCasting(): Boolean = false

    private fun updateFullscreen(state: OasisUiState) {
        binding.fullscreenButton.isFullscreen = state.isFullscreen
    }

    private fun updateAdState(state: OasisUiState) {
        // Without an ad the whole view hides and nothing else is touched, so the labels keep their
        // last ad values.
        visibility = if (!state.isAd) View.GONE else View.VISIBLE

        if (!state.isAd) return

        val position = state.position?.toInt()
        val duration = state.duration?.toInt()
        // Both position and duration must be known; if either is missing, the time and roll labels
        // are hidden and mute and fullscreen are left unchanged.
        val hasDurationInfo = position != null && duration != null

        binding.adRemainingDurationLabel.visibility = if (hasDurationInfo) View.VISIBLE else View.GONE

        binding.adNumberInRollLabel.visibility = if (hasDurationInfo) View.VISIBLE else View.GONE

        if (hasDurationInfo) {

            // Remaining time is duration minus position after both are turned into Int, e.g.
            // duration 30 and position 12 give 18, passed as the text "18" to the
            // adRemainingDuration string.
            val remainingDuration = duration!!.minus(position!!)

            binding.adRemainingDurationLabel.text = context.getString(AdStrings.adRemainingDuration, remainingDuration.toLong().toString())
            binding.adRemainingDurationLabel.visibility = View.VISIBLE

            updateMuteButton(state)
            updateFullscreen(state)
        }
    }

    private fun updateMuteButton(state: OasisUiState) {
        // The mute button is enabled again on every update that has duration info.
        binding.muteButton.isChecked = state.isMuted
        binding.muteButton.isEnabled = true
    }

    override fun setState(state: OasisUiState) {
        updateAdState(state)
    }
}
