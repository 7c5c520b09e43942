/*
 * Groups everything known about casting into one immutable snapshot: media, connection, session,
 * playback, idle reason, device name and error. The defaults describe no device, no session, no
 * media and no error, so CastState() is the idle starting value.
 */
package app.cast

import de.renmezo.oasisplayer.cast.OasisCastConnectionState
import de.renmezo.oasisplayer.cast.OasisCastIdleReason
import de.renmezo.oasisplayer.cast.OasisCastPlaybackState
import de.renmezo.oasisplayer.cast.OasisCastSessionState
import de.renmezo.oasisplayer.error.OasisError

/**
 * As a data class, copy can change one field while keeping the rest.
 */
data class CastState(
    val mediaInfo: CastMediaState = CastMediaState.NoMedia,
    val connectionState: OasisCastConnectionState = OasisCastConnectionState.NoDeviceAvailable,
    val sessionState: OasisCastSessionState = OasisCastSessionState.NoSession,
    val playbackState: OasisCastPlaybackState = OasisCastPlaybackState.Unknown,
    val idleReason: OasisCastIdleReason = OasisCastIdleReason.None,
    val friendlyDeviceName: String? = null,
    val error: OasisError? = null,
)
