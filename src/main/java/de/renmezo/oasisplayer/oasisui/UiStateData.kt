/*
 * Holds one immutable snapshot of player overlay state as a data class implementing OasisUiState.
 * Because every property has a default, a changed state can be made with copy, naming only the
 * fields that differ. Data-class equality compares all fields, including list contents. Fields
 * without override, such as ad-roll progress, picture-in-picture flags, stream event maps and
 * volume, are reachable only through this concrete type.
 */
package de.renmezo.oasisplayer.oasisui

import ads.session.ContentResource
import de.renmezo.oasisplayer.error.OasisError
import player.overlay.AdRollMarker
import player.overlay.OasisUiState

/**
 * With no arguments, every flag is false, every list is empty and volume is 0.0. Optional values
 * such as duration, position, playlistIndex and error start as null, not zero.
 */
data class UiStateData(
        val adCanClickThrough: Boolean = false,
        val adPositionWithinRoll: Double? = null,
        val adRollLength: Double? = null,
        val adHasViewContent: Boolean = false,
        override val adRollMarkers: List<AdRollMarker> = emptyList(),
        override val bufferedTimeRanges: List<List<Double>> = emptyList(),
        override val duration: Double? = null,
        override val error: OasisError? = null,
        val isActive: Boolean = false,
        override val isAd: Boolean = false,
        override val isFullscreen: Boolean = false,
        override val isLiveEdge: Boolean = false,
        override val isLivestream: Boolean = false,
        override val isMuted: Boolean = false,
        override val isPaused: Boolean = false,
        val isPictureInPicture: Boolean = false,
        val isPictureInPictureAvailable: Boolean = false,
        override val isPlaying: Boolean = false,
        override val isReadyForPlayback: Boolean = false,
        override val isSeeking: Boolean = false,
        override val isStalling: Boolean = false,
        override val isStarted: Boolean = false,
        override val isWaitingForRecommendations: Boolean = false,
        override val playlist: List<ContentResource> = emptyList(),
        override val playlistEnded: Boolean = false,
        override val playlistIndex: Int? = null,
        override val position: Double? = null,
        override val recommendations: List<ContentResource> = emptyList(),
        override val timeshift: Double? = null,
        val streamEventData: List<Map<String, Any>> = emptyList(),
        override val subtitleId: String? = null,
        val volume: Double = 0.0,
        override val isChromecast: Boolean = false,
        override val infoText: String? = null
) : OasisUiState
