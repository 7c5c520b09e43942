/*
 * Describes one ad roll: its type, position, and started and finished flags.
 */
package player.overlay

data class AdRollMarker(
    val type: String?,
    val position: Double,
    val started: Boolean,
    val finished: Boolean
)
