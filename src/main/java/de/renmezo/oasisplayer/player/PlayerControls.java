/*
 * Player contract for attaching and clearing a rendering Surface and for wiring a subtitle view.
 * It also declares the lifecycle state enum and the listener interface through which a player
 * reports changes in subtitles, video size, tracks, events, errors, progress, source, state, rate
 * and live availability.
 */
package de.renmezo.oasisplayer.player;

import android.view.Surface;

import com.google.android.exoplayer2.ui.SubtitleView;

import de.renmezo.oasisplayer.error.OasisError;

import java.util.Date;
import java.util.List;
import java.util.Map;

import com.google.android.exoplayer2.Format;

public interface PlayerControls {

    /**
     * Lifecycle states delivered to listeners through onStateChanged.
     */
    enum PlayerState2 {
        PREPARING,
        PREPARED,
        BUFFERING,
        READY,
        PLAY,
        PAUSE,
        ENDED,
        RELEASED
    }


    interface PlayerListener {

        public void onSubtitlesChanged(List<Subtitle> subtitle);

        public void onVideoSizeChanged(int width, int height);

        public void onTracksChanged(Format tracks);

        /**
         * A named event with a map of String keys to arbitrary values; PlayerListenerBroadcaster
         * passes the same name and map to every listener.
         */
        public void onEvent(String name, Map<String, ? extends Object> data);

        public void onError(OasisError error);

        public void onProgress(long position, long duration);

        public void onSourceChanged(JSSource source);

        public void onStateChanged(PlayerState2 state);

        /**
         * A rate change comes with a flag and a source string, and PlayerListenerBroadcaster
         * forwards both unchanged next to the rate.
         */
        public void onRateChanged(float rate, boolean showRewind, String source);

        public void onAvailabilityChanged(Date currentData, Date liveThreshold);

    }

    void clearSurface();

    void setSurface(Surface surface);

    Surface getSurface();

    void setSubtitleView(SubtitleView subtitleView);

}
