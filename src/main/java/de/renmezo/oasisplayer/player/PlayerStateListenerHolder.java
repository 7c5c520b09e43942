/*
 * Fans out player state events to every listener held by the CallbackHolder base, so one object
 * can be registered with a player while several listeners receive each event. Each override loops
 * over callbacks and passes its arguments through unchanged, with no filtering. Listeners run one
 * after another on the caller's thread, so a slow listener delays the rest and an exception from
 * one stops those after it.
 */
package de.renmezo.oasisplayer.player;

import com.google.android.exoplayer2.Format;

import de.renmezo.commons.error.OasisError;
import de.renmezo.commons.models.input.VideoSource;
import de.renmezo.oasisplayer.utils.CallbackHolder;

import java.util.Date;

class PlayerStateListenerHolder extends CallbackHolder<PlayerInterface.PlayerStateListener> implements PlayerInterface.PlayerStateListener {

    private final String playerName;

    /**
     * A null player type is stored as an empty string, so playerName is never null.
     */
    PlayerStateListenerHolder(String playerType) {
        playerName = playerType != null ? playerType : "";
    }

    @Override
    public void onPlayerEvent(PlayerInterface.PlayerEvent playerEvent) {
        for (PlayerInterface.PlayerStateListener callback : callbacks) {
            callback.onPlayerEvent(playerEvent);
        }
    }

    @Override
    public void onContentSet(VideoSource videoSource) {
        for (PlayerInterface.PlayerStateListener callback : callbacks) {
            callback.onContentSet(videoSource);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        for (PlayerInterface.PlayerStateListener callback : callbacks) {
            callback.onVideoSizeChanged(width, height);
        }
    }

    @Override
    public void onVideoInputFormatChanged(Format format) {
        for (PlayerInterface.PlayerStateListener callback : callbacks) {
            callback.onVideoInputFormatChanged(format);
        }
    }

    @Override
    public void onVolumeChanged(float volume) {
        for (PlayerInterface.PlayerStateListener callback : callbacks) {
            callback.onVolumeChanged(volume);
        }
    }

    @Override
    public void onMute(boolean mute) {
        for (PlayerInterface.PlayerStateListener callback : callbacks) {
            callback.onMute(mute);
        }
    }

    /**
     * Seeks come in two forms, numeric position and start or a pair of dates; each overload
     * forwards only its own form.
     */
    @Override
    public void onSeekTo(long position, long start) {
        for (PlayerInterface.PlayerStateListener callback : callbacks) {
            callback.onSeekTo(position, start);
        }
    }

    @Override
    public void onSeekTo(Date currentDate, Date dvrStartDate) {
        for (PlayerInterface.PlayerStateListener callback : callbacks) {
            callback.onSeekTo(currentDate, dvrStartDate);
        }
    }

    @Override
    public void onError(OasisError error) {
        for (PlayerInterface.PlayerStateListener callback : callbacks) {
            callback.onError(error);
        }
    }
}
