package de.renmezo.oasisplayer.player

import java.util.Date

/**
 * Read-only playback state queries, extended by PlayerInterface.
 */
interface PlayerInfoProvider {
    fun getVolume(): Float
    fun getBufferPercentage(): Int
    fun getBufferedPosition(): Long
    fun getCurrentPosition(): Long
    fun getDistanceToLive(): Long?
    fun getDuration(): Long?
    fun getPlayWhenReady(): Boolean
    fun getCurrentTimestamp(): Date
    fun isDrm(): Boolean
    fun isMuted(): Boolean
}
