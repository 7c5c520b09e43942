package player.overlay

import de.renmezo.oasisplayer.oasisui.UiStateData
import ads.session.ContentResource
import app.oasis.json.JsonUtils

private val EMPTY_UI_STATE = UiStateData()

/**
 * Every call returns the same shared instance.
 */
fun emptyUiState(): OasisUiState = EMPTY_UI_STATE

/**
 * Null when playlistIndex is null or outside the playlist.
 */
val OasisUiState.nowPlaying: ContentResource?
    get() = playlistIndex?.let { playlist.getOrNull(it) }

val OasisUiState.isContent: Boolean
    get() = !isAd

// True when a subtitle id is set and the current playlist item offers a subtitle with that id.
val OasisUiState.isSubtitleSelected: Boolean
    get() = subtitleId != null && nowPlaying?.subtitles?.any { it.id == subtitleId } == true

/**
 * Gson serialises the runtime class of the state, not just the interface members.
 */
fun OasisUiState.toJsonString(): String =
        JsonUtils.getGson().toJson(this)
