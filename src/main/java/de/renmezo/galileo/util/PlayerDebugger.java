/*
 * Logs each release of an OasisPlayer under the tag OasisPlayerDebugger, tracking players in one
 * static set reached through the singleton instance.
 */
package de.renmezo.galileo.util;

import android.util.Log;

import ads.session.OasisPlayer;

import java.util.HashSet;

public final class PlayerDebugger {
    public static final PlayerDebugger instance = new PlayerDebugger();
    private static final HashSet<OasisPlayer> activePlayers = new HashSet<>();

    private PlayerDebugger() {}

    private final void log(String message) {
        Log.i("OasisPlayerDebugger", message);
    }

    /**
     * Ignores null. A tracked player is removed and the remaining count is logged, while an
     * untracked one only logs that count as already destroyed.
     */
    public final void releasePlayer(OasisPlayer player) {
        if (player != null) {
            if (instance.activePlayers.contains(player)) {
                instance.activePlayers.remove(player);
                instance.log("destroyed player, active: " + instance.activePlayers.size() + " " + player);
            } else {
                instance.log("player already destroyed, active: " + instance.activePlayers.size() + "  " + player);
            }

        }
    }
}
