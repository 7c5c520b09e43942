/*
 * Reads the mute state, suspending until it arrives, then applies the opposite state.
 */
package de.renmezo.oasisplayer.hornet

internal suspend fun HornetJsApi.toggleMute() {
    val isMuted = isMuted().await()
    if (isMuted) {
        unmute()
    } else {
        mute()
    }
}
