/*
 * Seeks Hornet to a wall-clock time given as milliseconds since the epoch.
 */
package de.renmezo.oasisplayer.hornet

import java.util.Date

internal fun HornetJsApi.runSeekToTimestamp(timestamp: Date) {
    seekToMsecsSinceEpoch(timestamp.time)
}
