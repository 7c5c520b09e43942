/*
 * Read-only snapshot of the player's volume, buffering, position, live distance, duration and DRM
 * or mute status.
 */
package de.renmezo.oasisplayer.player

import java.util.Date

interface PlayerInfoProvider {
    val volume: Float
    val bufferPercentage: Int
    val bufferedPosition: Long
    val currentPosition: Long
    val distanceToLive: Long?
    val duration: Long?
    val playWhenReady: Boolean
    val currentTimestamp: Date?
    val isDrm: Boolean
    val isMuted: Boolean
}
