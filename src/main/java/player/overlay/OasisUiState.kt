/*
 * Declares the read-only player UI state that the overlay renders, covering playback flags,
 * position, playlist, ads and errors. The companion turns a JSON string into that state.
 */
package player.overlay

import de.renmezo.oasisplayer.error.OasisError
import de.renmezo.oasisplayer.oasisui.UiStateData
import ads.session.ContentResource
import app.oasis.json.JsonUtils

interface OasisUiState : OasisStateSource {
    companion object {
        fun parse(json: String): OasisUiState {
            // Gson builds a UiStateData from the JSON, and it is returned as this interface, so
            // UiStateData must implement OasisUiState for this to compile.
            return JsonUtils.getGson().fromJson(json, UiStateData::class.java)
        }
    }

    val isPlaying: Boolean
    val isLivestream: Boolean
    val isSeeking: Boolean
    val isStalling: Boolean
    val isStarted: Boolean
    val isLiveEdge: Boolean
    val isMuted: Boolean
    val position: Double?
    val timeshift: Double?
    val duration: Double?
    val isFullscreen: Boolean
    val isAd: Boolean
    val adRollMarkers: List<AdRollMarker>
    val error: OasisError?
    val playlistIndex: Int?
    val playlistEnded: Boolean
    val playlist: List<ContentResource>
    val recommendations: List<ContentResource>
    val isReadyForPlayback: Boolean
    val isWaitingForRecommendations: Boolean
    val subtitleId: String?
    val bufferedTimeRanges: List<List<Double>>
    val isPaused: Boolean
}
