/*
 * Turns remote-control key presses into playback commands on a UiActions target. It reads the last
 * UiState pushed through setState to choose between play and pause and to supply seek values.
 * Until setState runs, the code treats playback as stopped, the position as 0 and the duration as
 * unset. Fast-forward and rewind go to a DpadSeekController, which calls back into the inner
 * PlayerInfoSeekControl; that class turns seek callbacks into seekStart, seekTo and seekEnd on the
 * actions. Visibility requests are reported through onControlsVisibilityChangedHandler rather than
 * drawn here.
 */
package de.renmezo.oasisplayer.widget.control

import android.view.KeyEvent

import de.renmezo.oasisjsbridge.JsonObjectWrapper
import de.renmezo.oasisplayer.chameleon.AdUiActions
import de.renmezo.oasisplayer.chameleon.UiActions
import de.renmezo.oasisplayer.chameleon.UiInterface
import de.renmezo.oasisplayer.chameleon.UiState
import com.google.android.exoplayer2.C
import de.renmezo.oasisplayer.chameleon.UiUtils

class ChameleonRemoteController : UiInterface {
    /**
     * Latest state from setState; every play/pause choice and seek value below reads this snapshot
     * and falls back to defaults while it is null.
     */
    private var previousState: UiState? = null

    /**
     * The inner seek control reads previousState on each access, so the helper follows new states
     * without being rebuilt.
     */
    private val dpadSeekController = DpadSeekController(PlayerInfoSeekControl(), DpadSeekController.SeekMode.MODE_MEDIA)

    override var actions: UiActions? = null
    override var adActions: AdUiActions? = null
    override var utils: UiUtils? = null

    override fun setState(state: UiState) {
        this.previousState = state
    }

    override var onControlsVisibilityChangedHandler: ((Boolean) -> Unit)? = null

    override fun updateUiAutoHideDuration(duration: Long) {

    }

    /**
     * @param [isVisible] - true if the controls should be shown to user.
     */
    override fun changeControlsVisibility(isVisible: Boolean) {

    }

    /**
     * Returns true when the key is consumed. Seek keys reach the helper on every action, down and
     * up alike. All other keys act only on ACTION_UP, so their down events return false and stay
     * with other handlers.
     */
    fun handleKeyEvent(event: KeyEvent): Boolean {
        val action = event.action
        val keyCode = event.keyCode

        return when (keyCode) {
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD,
            KeyEvent.KEYCODE_MEDIA_REWIND -> dpadSeekController.onKey(null, keyCode, event)
            else -> {
                if (action != KeyEvent.ACTION_UP)
                    return false

                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_CENTER -> showControls(action)

                    KeyEvent.KEYCODE_BACK -> hideControls(action)

                    KeyEvent.KEYCODE_MEDIA_PLAY -> play(action)
                    KeyEvent.KEYCODE_MEDIA_PAUSE -> pause(action)
                    KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> playPause(action)
                    KeyEvent.KEYCODE_MEDIA_STOP -> stop(action)
                    KeyEvent.KEYCODE_MEDIA_NEXT -> next(action)
                    KeyEvent.KEYCODE_MEDIA_PREVIOUS -> previous(action)


                    else -> false
                }
            }
        }
    }

    private fun play(action: Int): Boolean {
        actions?.play()
        return true
    }

    private fun pause(action: Int): Boolean {
        actions?.pause()
        onControlsVisibilityChangedHandler?.invoke(true)
        return true
    }

    private fun playPause(action: Int): Boolean {
        // Toggles from the last known state; with no state yet, isPlaying is false, so the key
        // starts playback.
        val isPlaying = previousState?.getBoolean(UiState.StandardKey.IsPlaying) ?: false
        if (isPlaying) actions?.pause() else actions?.play()
        onControlsVisibilityChangedHandler?.invoke(true)
        return true
    }

    private fun stop(action: Int): Boolean {
        actions?.pause()
        onControlsVisibilityChangedHandler?.invoke(true)
        return true
    }

    /**
     * Center toggles playback like playPause, but reports the controls as visible only when
     * playback was running, that is, when this press paused it.
     */
    private fun showControls(action: Int): Boolean {
        val isPlaying = previousState?.getBoolean(UiState.StandardKey.IsPlaying) ?: false
        if (isPlaying) actions?.pause() else actions?.play()
        onControlsVisibilityChangedHandler?.invoke(isPlaying)
        return true
    }

    private fun hideControls(action: Int): Boolean {
        actions?.pause()
        onControlsVisibilityChangedHandler?.invoke(false)
        return true
    }

    protected fun next(action: Int): Boolean {
        return false
    }

    protected fun previous(action: Int): Boolean {
        return false
    }

    private inner class PlayerInfoSeekControl :
        DpadSeekController.PlaybackSeekControl {
        override val duration: Int get() {
            // without a known duration the unset time value is returned, truncated to Int
            return previousState?.getDouble(UiState.StandardKey.Duration)?.toInt()?.times(1000)
                ?: C.TIME_UNSET.toInt()
        }

        /**
         * The seconds from the state are truncated before scaling to milliseconds, e.g. a position
         * of 12.7 becomes 12000.
         */
        override val position: Int get() {
            return (previousState?.getDouble(UiState.StandardKey.Position)?.toInt() ?: 0) * 1000
        }

        /**
         * During an ad, seeking is suppressed, so neither seekStart here nor seekTo and seekEnd in
         * onSeekEnded reach the actions.
         */
        override fun onSeekStarted() {
            val isAd = previousState?.getBoolean(UiState.StandardKey.IsAd) ?: false
            if (isAd)
                return
            actions?.seekStart()
        }

        override fun onSeekProgress(position: Long) {
        }

        override fun onSeekEnded(position: Long) {
            val isAd = previousState?.getBoolean(UiState.StandardKey.IsAd) ?: false
            if (isAd)
                return
            val duration = previousState?.getDouble(UiState.StandardKey.Duration)?.toInt()
                ?: C.TIME_UNSET.toInt()
            // The position arrives on the millisecond scale of the getters above while the state
            // uses seconds, so it is divided back and capped at the duration, e.g. 95400 with a
            // duration of 90.0 sends 90.
            val clampedPosition = (position / 1000).toInt().coerceAtMost(duration)
            actions?.seekTo(JsonObjectWrapper("position" to clampedPosition))
            actions?.seekEnd()
        }
    }
}
