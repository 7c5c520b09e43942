/*
 * Shows a debug panel that prints the current OasisUiState as either toString output or JSON,
 * chosen by oasisUiView's debug options. It is non-interactive for the overlay, yet has its own
 * close and skip-ad buttons.
 */
package de.renmezo.oasisplayer.oasisui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.DebugViewBinding
import player.overlay.OasisUiState
import player.overlay.OasisUiView
import player.overlay.PlayerUiView
import player.overlay.forceSkippingAds
import player.overlay.toJsonString

class DebugView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), PlayerUiView {

    private val binding = DebugViewBinding.inflate(LayoutInflater.from(context), this, true)
    override val isInteractive: Boolean get() = false

    enum class DebugMode {
        Hidden,
        HumanReadable,
        Json
    }

    var oasisUiView: OasisUiView? = null

    fun show() {
        binding.debugViewContainer.visibility = VISIBLE
    }

    init {
        // Closing sets INVISIBLE, which stops text refreshes until show() is called.
        binding.closeButton.setOnClickListener { binding.debugViewContainer.visibility = INVISIBLE }
        binding.skipAdButton.setOnClickListener { oasisUiView?.actions?.forceSkippingAds() }
    }

    override fun setState(state: OasisUiState) {
        updateDebugView(state)
    }

    fun updateDebugView(state: OasisUiState) {
        // The skip-ad button is updated even while the panel is hidden, since this runs before the
        // visibility check.
        binding.skipAdButton.visibility = if (state.isAd && oasisUiView?.debugOptions?.showSkipAdsButton == true) VISIBLE else GONE
        if (binding.debugViewContainer.visibility != VISIBLE) return
        // Hidden or a missing mode leaves the last text in place; after show(), the text refreshes
        // only on the next state.
        when (oasisUiView?.debugOptions?.debugViewMode) {
            DebugMode.HumanReadable -> binding.debugText.text = state.toString()
            DebugMode.Json -> binding.debugText.text = state.toJsonString()
            else -> Unit
        }
    }
}
