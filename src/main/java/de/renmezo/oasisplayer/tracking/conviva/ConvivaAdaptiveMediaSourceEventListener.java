/*
 * MediaSourceEventListener that the CVExoPlayerInterface constructor passes the Conviva state
 * manager to, when one is supplied.
 */
package de.renmezo.oasisplayer.tracking.conviva;

import com.conviva.api.player.PlayerStateManager;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

public class ConvivaAdaptiveMediaSourceEventListener implements MediaSourceEventListener {

    void setPlayerStateManager(PlayerStateManager playerStateManager) {
    }
}
