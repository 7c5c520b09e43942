package de.renmezo.galileo.util

import android.util.Log

import de.renmezo.oasisplayer.player_api.PlayerApiInterface

import java.util.HashSet

/*
Helper class to be able to check which player instance were not released and have no grip of.
 */
object OasisPlayerDebugger {
    /**
     * Holds strong references, so a player never passed to destroy stays reachable here and keeps
     * the count up.
     */
    private val activePlayers = HashSet<PlayerApiInterface>()

    fun create(playerApiInterface: PlayerApiInterface) {
        // A second create for the same player only logs, so the count stays correct.
        if (activePlayers.contains(playerApiInterface)){
            log("player already exists??? $playerApiInterface")
            return
        }

        activePlayers.add(playerApiInterface) // add it to your activePlayers
        log("player created, active: ${activePlayers.size}  $playerApiInterface")

    }

    /**
     * Null is ignored. Destroying a player that is not tracked only logs.
     */
    fun destroy(playerApiInterface: PlayerApiInterface?) {
        if (playerApiInterface == null)
            return

        if (activePlayers.contains(playerApiInterface)) {
            activePlayers.remove(playerApiInterface) // remove it from your activePlayers
            log("destroyed player, active: ${activePlayers.size} $playerApiInterface")
        } else
            log("player already destroyed, active: ${activePlayers.size}  $playerApiInterface")
    }

    private fun log(msg: String) {
        Log.i("OasisPlayerDebugger", msg)
    }
}
