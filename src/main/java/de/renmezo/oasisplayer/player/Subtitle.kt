/*
 * A subtitle's id is its label, falling back to its language.
 */
package de.renmezo.oasisplayer.player

data class Subtitle(
  val label: String? = null,
  val language: String? = null
) {
  val id : String?
    get() = this.label ?: this.language
}
