/*
 * Enumerates player events, each bound to a lowercase, unseparated string key, such as
 * "playlistindexchanged" for PLAYLIST_INDEX_CHANGED.
 */
package de.renmezo.oasisplayer.oasiscore

enum class PlayerEvent(val key: String) {
    DESTROYED("destroyed"),
    PLAYLIST_INDEX_CHANGED("playlistindexchanged"),
    PLAYLIST_END("playlistend"),
    PLAYING("playing"),
    POSITION_CHANGE("positionchange"),
    PAUSED("paused"),
    AD_STARTED("adstarted"),
    AD_IMPRESSION("adimpression"),
    AD_PLAYING("adplaying"),
    AD_POSITION_CHANGE("adpositionchange"),
    AD_PAUSED("adpaused"),
    AD_ROLL_STARTED("adrollstarted"),
    AD_ROLL_EMPTY("adrollempty"),
    AD_ROLL_FINISHED("adrollfinished"),
    REQUIRE_RECOMMENDATIONS("requirerecommendations"),
    RECOMMENDATION_SELECTED("recommendationselected"),
    FULLSCREEN_ENTERED("fullscreenentered"),
    FULLSCREEN_EXITED("fullscreenexited"),
    METADATA_RECEIVED("metadatareceived"),
    CONTENT_LOADED("contentloaded");

    /**
     * The empty companion object gives a PlayerEvent.Companion receiver that extension functions
     * can target.
     */
    companion object
}
