/*
 * Names the position of an ad break within playback: before, during or after the content.
 */
package de.renmezo.oasisplayer.ad

enum class AdRollType(value: String) {
    Preroll("preroll"),
    Midroll("midroll"),
    Postroll("postroll");

    companion object
}
