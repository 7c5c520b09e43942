/*
 * Extension that forwards a mute request to the Hornet JS API.
 */
package de.renmezo.oasisplayer.hornet

internal fun HornetJsApi.runMute() {
    mute()
}
