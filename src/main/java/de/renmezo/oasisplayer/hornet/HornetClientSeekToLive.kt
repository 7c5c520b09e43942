/*
 * Extension that asks the Hornet JS API to seek back to live.
 */
package de.renmezo.oasisplayer.hornet

internal fun HornetJsApi.runSeekToLive() {
    seekToLive()
}
