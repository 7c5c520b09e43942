package app.player

import ads.session.OasisPlayer

/** Told when the player a binding built for a screen is ready. */
interface PlayerEventCallbacks {
    fun onPlayerReady(player: OasisPlayer)
}
