/*
 * Shows video-on-demand controls: playlist next and previous buttons, a seek bar and a fullscreen
 * toggle. setState pushes each OasisUiState into these views, and clicks and seek bar callbacks
 * become calls on oasisUiView's actions. The click handlers read oasisUiView's previousState, so
 * they do nothing until oasisUiView is set. Seek bar progress is in milliseconds, while actions
 * receive seconds.
 */
package player.overlay

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.VodUiViewBinding

class VodControlsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), PlayerUiView, SeekBarCallback {

    private val binding: VodUiViewBinding =
        VodUiViewBinding.inflate(LayoutInflater.from(context), this)

    override val viewsToHide: List<View> get() =
        listOf(
            binding.playlistNext, binding.playlistPrev
        )

    var oasisUiView: OasisUiView? = null

    override val isSeekEnabled: Boolean
        get() = true

    /**
     * True only for a known index below the last one. With three items, index 1 gives true and
     * index 2 gives false, and a null index gives false.
     */
    private fun canGoNext(uiState: OasisUiState) = uiState.playlistIndex?.let { index ->
        uiState.playlist.isNotEmpty() && index < uiState.playlist.lastIndex
    } ?: false

    /**
     * True only for a known index above zero, so index 0 or a null index gives false.
     */
    private fun canGoPrevious(uiState: OasisUiState) = uiState.playlistIndex?.let { index ->
        uiState.playlist.isNotEmpty() && index > 0
    } ?: false


    // Position is given in seconds.
    private fun seekToPosition(position: Double) {
        // Every seek sends seekTo and then seekEnd, which closes the seek that seekStart opened
        // from the seek bar.
        oasisUiView?.actions?.seekTo(position)
        oasisUiView?.actions?.seekEnd()
    }


    override fun setState(state: OasisUiState) {

        // updatePlaylistButtons only sets VISIBLE or GONE, so an INVISIBLE next button comes from
        // outside this method and leaves both playlist buttons as they are.
        if (binding.playlistNext.visibility != View.INVISIBLE) {
            updatePlaylistButtons(state)
        }
        updateSeekBarState(state)
        updateFullscreenButton(state)
    }

    private fun updateFullscreenButton(uiState: OasisUiState) {
        val isFullscreen = uiState.isFullscreen
        // The button is hidden only when the configuration says true, so a null view or
        // configuration keeps it visible.
        binding.seekBar.fullscreenButton.visibility = if (
            oasisUiView?.configuration?.hideFullscreenButton == true
        ) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.seekBar.fullscreenButton.isFullscreen = isFullscreen
    }

    private fun updatePlaylistButtons(uiState: OasisUiState) {
        binding.playlistNext.visibility =
            if (uiState.playlist.size > 1) View.VISIBLE else View.GONE
        binding.playlistPrev.visibility = if (uiState.playlist.size > 1) View.VISIBLE else View.GONE

        // A visible button is enabled at full alpha 255 only if the move is possible. Otherwise it
        // is disabled and dimmed to 70.
        if (binding.playlistNext.visibility == View.VISIBLE && canGoNext(uiState)) {
            binding.playlistNext.isEnabled = true
            binding.playlistNext.imageAlpha = 255
        } else {
            binding.playlistNext.isEnabled = false
            binding.playlistNext.imageAlpha = 70
        }
        if (binding.playlistPrev.visibility == View.VISIBLE && canGoPrevious(uiState)) {
            binding.playlistPrev.isEnabled = true
            binding.playlistPrev.imageAlpha = 255
        } else {
            binding.playlistPrev.isEnabled = false
            binding.playlistPrev.imageAlpha = 70
        }
    }

    private fun updateSeekBarState(uiState: OasisUiState) {
        binding.seekBar.setState(uiState)
    }

    // Moves the seek bar progress (milliseconds) by delta and seeks there.
    fun seekBy(delta: Int) {
        // isUserSeeking is raised only while progress changes and is then restored. With progress
        // 30000 and delta 10000, progress becomes 40000 and the player seeks to 40.0 seconds.
        val wasUserSeeking = binding.seekBar.isUserSeeking
        binding.seekBar.isUserSeeking = true
        binding.seekBar.progress += delta
        binding.seekBar.isUserSeeking = wasUserSeeking
        seekToPosition(binding.seekBar.progress / 1000.0)
    }

    init {
        binding.seekBar.seekBarCallback = this

        binding.playlistNext.setOnClickListener {
            // Reads the last state that oasisUiView holds. With no view, state or index, the click
            // does nothing.
            val uiState = oasisUiView?.previousState ?: return@setOnClickListener
            // At the last item the index stays the same, so the current item is requested again.
            val currentIndex = uiState.playlistIndex?.let {
                var current = it

                if (canGoNext(uiState)) {
                    current++
                }
                current
            } ?: return@setOnClickListener

            oasisUiView?.actions?.skipToPlaylistIndex(currentIndex)
        }
        binding.playlistPrev.setOnClickListener {
            val uiState = oasisUiView?.previousState ?: return@setOnClickListener
            val currentIndex = uiState.playlistIndex?.let {
                var current = it

                // At index 0 this gives 0 again, so the first item is requested again.
                if (canGoPrevious(uiState)) {
                    current - 1
                } else {
                    0
                }
            } ?: return@setOnClickListener

            oasisUiView?.actions?.skipToPlaylistIndex(currentIndex)
        }

        binding.seekBar.fullscreenButton.setListener { value ->
            oasisUiView?.setFullscreen(value)
        }
    }

    /**
     * Progress in milliseconds becomes seconds, so 65000 seeks to 65.0.
     */
    override fun onSeekProgress(progress: Int) {
        binding.seekBar.progress = progress
        seekToPosition(progress / 1000.0)
    }

    override fun seekStart() {
        oasisUiView?.actions?.seekStart()
    }

}
