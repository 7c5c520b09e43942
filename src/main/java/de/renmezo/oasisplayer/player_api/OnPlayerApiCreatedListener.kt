/*
 * Callback pair that reports either the created OasisPlayer or the Throwable that stopped its
 * creation.
 */
package de.renmezo.oasisplayer.player_api

interface OnPlayerApiCreatedListener {
    fun onPlayerApiCreated(playerApi: OasisPlayer)
    fun onError(e: Throwable)
}
