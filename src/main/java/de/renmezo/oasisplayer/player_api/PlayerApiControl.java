/*
 * Control surface over a player: playback, muting, seeking by date, by seconds or to live,
 * activity lifecycle and fullscreen, plus the inherited control-widget callbacks.
 */
package de.renmezo.oasisplayer.player_api;

import de.renmezo.oasisplayer.widget.control.ControlsInterface;

import java.util.Date;

public interface PlayerApiControl extends ControlsInterface.ControlsListener {
    void destroy();

    void enableMuteResetByVolumeChange(boolean enable);

    void mute(boolean enable);

    void play();

    void pause();

    void stop();

    void seekTo(Date date);

    void seekTo(long positionInSeconds);

    void seekToLive();

    void onActivityResume();

    void onActivityPause();

    void onFullscreenToggled(boolean isFullscreen);
}
