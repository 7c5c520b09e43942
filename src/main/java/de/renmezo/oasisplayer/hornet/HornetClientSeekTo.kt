/*
 * Seeks the Orca player API, converting a millisecond position to seconds.
 */
package de.renmezo.oasisplayer.hornet

import de.renmezo.oasisplayer.orca.OrcaNativeJsApi

internal fun OrcaNativeJsApi.runSeekTo(position: Long) {
    // For example, 1500 becomes 1.5.
    val positionInSeconds = position.toDouble() / 1000
    seekTo(positionInSeconds)
}
