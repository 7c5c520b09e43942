/*
 * Owns a copy-on-write set of player event listeners and a lifecycle listener holder.
 */
package de.renmezo.oasisplayer.player_api

import de.renmezo.oasisplayer.ad.PlayerEventListener

import java.util.concurrent.CopyOnWriteArraySet

class OasisPlayerCompat {
    private val playerEventListeners = CopyOnWriteArraySet<PlayerEventListener>()
    private val lifecycleListenerHolder = LifecycleListenerHolder()
}
