/*
 * Turns Android remote-control key events into calls on a PlayerActions target, and knows about
 * playback only through the last state pushed in by setState. setActions must be called before any
 * key reaches handleKeyEvent, because actions is lateinit. Fast-forward, rewind and the left and
 * right arrow keys go to a DpadSeekController. Its seek callbacks come back through the inner
 * PlayerInfoSeekControl, which reads and writes the same stored state and actions. The other keys
 * act on key-up only, and most of them then ask targetUi to show itself.
 */
package de.renmezo.oasisplayer.widget.control

import android.view.KeyEvent
import player.overlay.OasisUi
import player.overlay.PlayerActions
import player.overlay.OasisUiState as PlayerState
import player.overlay.isSubtitleSelected
import com.google.android.exoplayer2.C
import player.overlay.nowPlaying

class OasisUiRemoteController(
        private val targetUi: OasisUi?
) : OasisUi {
    /**
     * Only records the last requestVisibility call on this object; Back checks targetUi's own
     * visibility instead.
     */
    override var isVisible: Boolean = false
        private set
    private lateinit var actions: PlayerActions
    override fun setActions(actions: PlayerActions) { this.actions = actions }
    override fun requestVisibility(visible: Boolean) { isVisible = visible }
    /**
     * Stays null until the first setState. Until then playPause does nothing, isAd and
     * isLivestream report false, and the seek control reports position 0.
     */
    private var previousState: PlayerState? = null
    /**
     * One controller serves both seek key families; handleKeyEvent sets its mode again before
     * every forwarded key.
     */
    private val dpadSeekController = DpadSeekController(PlayerInfoSeekControl())
    fun isAd() = previousState?.isAd ?: false

    override fun setState(state: PlayerState) {
        previousState = state
    }

    /**
     * On the first entry (index 0) this restarts the current item with a seekStart, seekTo(0.0),
     * seekEnd bracket. It does nothing during ads or when no index is known.
     */
    private fun previous() {
        actions.run {
            // run is inline, so this return leaves previous() itself, not just the lambda.
            if (isAd()) return
            val index = previousState?.playlistIndex
            if (index != null) {
                if (index > 0) {
                    skipToPlaylistIndex(index - 1)
                } else {
                    seekStart()
                    seekTo(0.0)
                    seekEnd()
                }
            }
        }
    }

    private fun play() {
        actions.play()
    }

    private fun pause() {
        actions.pause()
    }

    /**
     * The choice comes from the last reported isPlaying, so it is only as current as the latest
     * setState.
     */
    private fun playPause() {
        val state = previousState ?: return
        if (state.isPlaying) {
            actions.pause()
        } else {
            actions.play()
        }
    }

    /**
     * On the last entry, for example index 4 of a 5-item playlist, this seeks to the current
     * item's duration instead. If the duration is unknown, nothing happens.
     */
    private fun next() {
        actions.run {
            if (isAd()) return
            val index = previousState?.playlistIndex
            val playlist = previousState?.playlist
            if (index != null && playlist != null) {
                if (index < playlist.size - 1) {
                    skipToPlaylistIndex(index + 1)
                } else {
                    previousState?.duration?.let {
                        seekStart()
                        seekTo(it)
                        seekEnd()
                    }
                }
            }
        }
    }

    /**
     * A pause plus a seek to 0.0 inside the seek bracket; the playlist index does not change.
     */
    private fun stop() {
        actions.run {
            if (isAd()) return
            pause()
            seekStart()
            seekTo(0.0)
            seekEnd()
        }
    }

    private fun requestUiVisibility(requested: Boolean) {
        targetUi?.requestVisibility(requested)
    }

    fun isLivestream() = previousState?.isLivestream ?: false
    /**
     * If a subtitle is selected, this clears it. Otherwise it selects the first subtitle of the
     * current item, and does nothing if that item has none.
     */
    private fun toggleSubtitles() {
        if (previousState?.isSubtitleSelected == true) {
            actions.selectSubtitle(null)
        } else {
            val subtitle = previousState?.nowPlaying?.subtitles?.firstOrNull()
            if (subtitle != null) {
                actions.selectSubtitle(subtitle)
            }
        }
    }

    /**
     * Returns true when the key is consumed. Seek keys are passed on for every action, key-down
     * and key-up alike, and return whatever the seek controller decides.
     */
    fun handleKeyEvent(event: KeyEvent): Boolean {
        val action = event.action
        val keyCode = event.keyCode

        if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
            dpadSeekController.mode = DpadSeekController.SeekMode.MODE_MEDIA
            return dpadSeekController.onKey(null, keyCode, event)
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            dpadSeekController.mode = DpadSeekController.SeekMode.MODE_ARROWS
            return dpadSeekController.onKey(null, keyCode, event)
        }

        // From here on, key-down and other actions return false, so only key-up triggers the
        // commands below.
        if (action != KeyEvent.ACTION_UP) return false

        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // While targetUi is hidden, Back is not consumed, so it propagates. Otherwise
                // this hides the UI and consumes Back.
                if (targetUi?.isVisible != true) {
                    return false
                }
                requestUiVisibility(false)
                return true
            }
            KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT -> return true
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                playPause()
                requestUiVisibility(true)
                return true
            }
            KeyEvent.KEYCODE_MEDIA_PLAY -> {
                play()
                requestUiVisibility(true)
                return true
            }
            KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                pause()
                requestUiVisibility(true)
                return true
            }
            KeyEvent.KEYCODE_MEDIA_NEXT -> {
                next()
                requestUiVisibility(true)
                return true
            }
            KeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
                previous()
                requestUiVisibility(true)
                return true
            }
            KeyEvent.KEYCODE_MEDIA_STOP -> {
                stop()
                requestUiVisibility(true)
                return true
            }
            // Captions falls out of the when and reaches the shared visibility request after it.
            KeyEvent.KEYCODE_CAPTIONS -> {
              toggleSubtitles()
            }
            else -> return false
        }
        requestUiVisibility(true)
        return true
    }

    /**
     * Hands the state to the seek controller as whole milliseconds. The state holds seconds, so a
     * duration of 12.7 becomes 12, then 12000.
     */
    private inner class PlayerInfoSeekControl : DpadSeekController.PlaybackSeekControl {
        override val duration: Int
            // Falls back to the "time unset" marker when no duration is known
            get() = previousState?.duration?.toInt()?.times(1000) ?: C.TIME_UNSET.toInt()

        override fun onSeekProgress(position: Long) {
            // no-op
        }

        /**
         * Converts back to seconds, for example 95000 to 95.0, and caps the result at the
         * duration. onSeekStarted checks the same ad and livestream conditions, so both ends of a
         * seek are skipped together.
         */
        override fun onSeekEnded(position: Long) {
            if (isAd() || isLivestream()) return
            var newPosition = position / 1000.0
            previousState?.duration?.let {
                newPosition = newPosition.coerceAtMost(it)
            }
            actions.seekTo(newPosition)
            actions.seekEnd()
        }

        override val position: Int
            get() = previousState?.position?.toInt()?.times(1000) ?: 0

        override fun onSeekStarted() {
            if (isAd() || isLivestream()) return
            requestUiVisibility(true) // Show the ui while seeking
            actions.seekStart()
        }
    }
}
