/*
 * Converts an ExoPlayer playback exception into an OasisError of type PLAYBACK, choosing the
 * message from the exception type.
 */
@file:JvmName("OasisUtils")

package de.renmezo.oasisplayer.utils

import com.google.android.exoplayer2.ExoPlaybackException

import de.renmezo.commons.error.OasisError
import de.renmezo.commons.error.OasisErrorMessage
import de.renmezo.commons.error.OasisErrorType

fun ExoPlaybackException.toOasisError(): OasisError {

    // When a cause exists, the error carries that cause directly. The exception type only selects
    // the message.
    if (this.cause != null) {
        val causeCause = this.cause
        // Types other than source and renderer get the unknown message.
        return when (type) {
            ExoPlaybackException.TYPE_SOURCE -> OasisError(
                OasisErrorType.PLAYBACK,
                OasisErrorMessage.PlaybackExoPlayerSource,
                causeCause
            )
            ExoPlaybackException.TYPE_RENDERER -> OasisError(
                OasisErrorType.PLAYBACK,
                OasisErrorMessage.PlaybackExoPlayerRenderer,
                causeCause
            )
            else -> OasisError(
                OasisErrorType.PLAYBACK,
                OasisErrorMessage.PlaybackExoPlayerUnknown,
                causeCause
            )
        }
    }

    // With no cause, the exception itself is carried, and the message is the unknown one whatever
    // the type. A source or renderer exception without a cause is therefore reported as unknown.
    return OasisError(
        OasisErrorType.PLAYBACK,
        OasisErrorMessage.PlaybackExoPlayerUnknown,
        this
    )
}
