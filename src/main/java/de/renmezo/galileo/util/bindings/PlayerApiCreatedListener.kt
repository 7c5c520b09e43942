package de.renmezo.galileo.util.bindings

import de.renmezo.oasisplayer.player_api.PlayerApiInterface

/**
 * Status callbacks in PlayerApiCallbackListener are read from the API handed over here.
 */
interface PlayerApiCreatedListener {
    /**
     * Use the passed playerApi to get status data of the player
     */
    fun onPlayerApiCreated(playerApi: PlayerApiInterface)
}
