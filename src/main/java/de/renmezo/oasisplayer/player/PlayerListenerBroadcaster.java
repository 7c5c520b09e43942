/*
 * Lets a player report to one object and reach every registered listener, because this class is
 * both a PlayerListener and a holder of PlayerListeners inherited from CallbackHolder.
 */
package de.renmezo.oasisplayer.player;

import de.renmezo.oasisplayer.utils.CallbackHolder;

import de.renmezo.oasisplayer.error.OasisError;

import java.util.Date;
import java.util.List;
import java.util.Map;

import com.google.android.exoplayer2.Format;

/**
 * Sends each callback to every listener in callbacks, in iteration order, with the same
 * arguments. With no listeners a call does nothing. No loop catches exceptions, so a listener that
 * throws stops delivery to the listeners after it.
 */
class PlayerListenerBroadcaster extends CallbackHolder<PlayerControls.PlayerListener> implements PlayerControls.PlayerListener {
    /**
     * The name argument is never stored or used, and the implicit super() call relies on
     * CallbackHolder having a no-argument constructor.
     */
    PlayerListenerBroadcaster(String name) {
    }

    /**
     * Every listener receives the same list reference, so a listener that changes the list alters
     * what the listeners after it see.
     */
    @Override
    public void onSubtitlesChanged(List<Subtitle> subtitles) {
        for (PlayerControls.PlayerListener listener : callbacks) {
            listener.onSubtitlesChanged(subtitles);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        for (PlayerControls.PlayerListener listener : callbacks) {
            listener.onVideoSizeChanged(width, height);
        }
    }

    @Override
    public void onTracksChanged(Format tracks) {
        for (PlayerControls.PlayerListener listener : callbacks) {
            listener.onTracksChanged(tracks);
        }
    }

    /**
     * The type string and data map are handed to each listener as the same references, with no
     * copy made between them.
     */
    @Override
    public void onEvent(String type, Map<String, ? extends Object> data) {
        for (PlayerControls.PlayerListener listener : callbacks) {
            listener.onEvent(type, data);
        }
    }

    @Override
    public void onError(OasisError error) {
        // Errors are delivered like any other callback; if one listener throws while handling the
        // error, the listeners after it never receive it.
        for (PlayerControls.PlayerListener listener : callbacks) {
            listener.onError(error);
        }
    }

    @Override
    public void onProgress(long position, long duration) {
        for (PlayerControls.PlayerListener listener : callbacks) {
            listener.onProgress(position, duration);
        }
    }

    @Override
    public void onSourceChanged(JSSource source) {
        for (PlayerControls.PlayerListener listener : callbacks) {
            listener.onSourceChanged(source);
        }
    }

    @Override
    public void onStateChanged(PlayerControls.PlayerState2 state) {
        for (PlayerControls.PlayerListener listener : callbacks) {
            listener.onStateChanged(state);
        }
    }

    /**
     * The parameters are named showUI and trigger here but showRewind and source in the interface;
     * they are forwarded in the same order.
     */
    @Override
    public void onRateChanged(float rate, boolean showUI, String trigger) {
        for (PlayerControls.PlayerListener listener : callbacks) {
            listener.onRateChanged(rate, showUI, trigger);
        }
    }

    /**
     * Both Date arguments are mutable and are shared by reference across all listeners.
     */
    @Override
    public void onAvailabilityChanged(Date currentData, Date liveThreshold) {
        for (PlayerControls.PlayerListener listener : callbacks) {
            listener.onAvailabilityChanged(currentData, liveThreshold);
        }
    }
}
