/*
 * Holds a subtitle selection's state; origin defaults to the API playback source value.
 */
package de.renmezo.oasisplayer.player

import de.renmezo.oasisplayer.oasiscore.PlaybackSource

data class SubtitleState(
  val id: String? = null,
  val label: String? = null,
  val language: String? = null,
  val origin: String = PlaybackSource.API.value
)
