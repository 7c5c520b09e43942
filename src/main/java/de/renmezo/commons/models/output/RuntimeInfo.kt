/*
 * Mutable playback snapshot: lifecycleId, position in milliseconds, and optional duration,
 * timestamp and distance to live.
 */
package de.renmezo.commons.models.output

import java.util.Date

data class RuntimeInfo (
    var lifecycleId: String?,
    var durationMs: Long? = null,
    var positionMs: Long = 0,
    var timestamp: Date? = null,
    var distanceToLive: Long? = null
) {
    /**
     * For example, 1500 ms gives 1.5 seconds.
     */
    fun positionSeconds(): Double {
        return (positionMs.toDouble()) / ( 1000.0 )
    }

    companion object {
        const val technologyType = "android"
    }
}
