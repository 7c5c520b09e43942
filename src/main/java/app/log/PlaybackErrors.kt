package app.log

import app.coroutine.PlayerError
import com.google.android.exoplayer2.ExoPlaybackException
import de.renmezo.oasisplayer.error.ErrorType2 as ErrorType
import de.renmezo.oasisplayer.error.OasisError

fun ExoPlaybackException.toOasisError(): OasisError {

    val cause = cause

    // Only a wrapped exception is unwrapped. The reported cause is the wrapped exception itself.
    if (cause != null) {
        val errorReason = when (type) {
            ExoPlaybackException.TYPE_SOURCE -> PlayerError.SourceError
            ExoPlaybackException.TYPE_RENDERER -> PlayerError.RendererError
            ExoPlaybackException.TYPE_UNEXPECTED -> PlayerError.UnknownPlayerError
            else -> PlayerError.UnknownPlayerError
        }
        // ignore the wrapper of ExoPlaybackException
        return OasisError(ErrorType.PLAYBACK, errorReason, cause)
    }

    // Without a cause, this ExoPlaybackException is kept as the cause.
    return OasisError(ErrorType.PLAYBACK, PlayerError.UnknownPlayerError, this)
}
