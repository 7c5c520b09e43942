/*
 * Pauses and resumes a weakly held Playback as Android audio focus changes, so the listener never
 * keeps it alive. A transient loss remembers whether the player was set to play, and the next gain
 * resumes only in that case.
 */
package de.renmezo.oasisplayer.playback

import android.media.AudioManager
import app.util2.Logger2
import java.lang.ref.WeakReference

internal class AudioFocusListener (
  playback: Playback
): AudioManager.OnAudioFocusChangeListener {
  private val playbackRef = WeakReference<Playback>(playback)
  private var resumeOnFocusGain = false

  override fun onAudioFocusChange(focusChange: Int) {
    Logger2.log("Audio focus change: $focusChange")
    val playback = playbackRef.get() ?: return
    // Changes that arrive while no player view exists are dropped, and the remembered flag stays
    // as it was.
    if (playback.getPlayerView() == null) return
    when (focusChange) {
      AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
        resumeOnFocusGain = playback.player.isPlayWhenReady
        playback.pausePlayer()
      }
      AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> playback.setPlaying(true)
      AudioManager.AUDIOFOCUS_GAIN -> {
        playback.setPlaying(false)
        // resume playback if it was playing
        if (resumeOnFocusGain) playback.play()
        resumeOnFocusGain = false
      }
      AudioManager.AUDIOFOCUS_LOSS -> {
        resumeOnFocusGain = false
        playback.pausePlayer()
      }
    }
  }
}
