/*
 * Optional mute flag and volume, where null means unset.
 */
package de.renmezo.oasisplayer.player

internal data class PlayerState(val muted: Boolean? = null,
                                val volume: Float? = null)
