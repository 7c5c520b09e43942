package player.overlay

import de.renmezo.oasisplayer.player.Subtitle

/** What a player UI can ask the player to do; actions a player does not offer do nothing. */
interface PlayerActions {
    fun play() {}
    fun pause() {}
    fun seekStart() {}
    fun seekTo(position: Double) {}
    fun seekEnd() {}
    fun enterFullscreen() {}
    fun exitFullscreen() {}
    fun selectSubtitle(subtitle: Subtitle?) {}
    fun selectAudioTrack(index: Int) {}
    fun selectQuality(index: Int) {}
    fun skipToPlaylistIndex(playlistIndex: Int) {}
    fun playRecommendationIndex(recommendationIndex: Int) {}
    fun adSlotClicked() {}
}

fun noOpUiActions(): PlayerActions = object : PlayerActions {}
