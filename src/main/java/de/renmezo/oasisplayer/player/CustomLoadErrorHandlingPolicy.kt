/*
 * Adjusts ExoPlayer's default load error policy so that non-fatal load errors are retried with a
 * growing delay. Parser, file-not-found and unexpected loader errors are not retried.
 */
package de.renmezo.oasisplayer.player

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.Loader
import java.io.FileNotFoundException
import java.io.IOException
import kotlin.math.min

class CustomLoadErrorHandlingPolicy : DefaultLoadErrorHandlingPolicy() {
    /**
     * The delay is (errorCount - 1) seconds, capped at 5000 ms: the first error waits 0 ms, the
     * third 2000 ms, and the seventh or any later one 5000 ms. C.TIME_UNSET means no retry.
     */
    override fun getRetryDelayMsFor(dataType: Int, loadDurationMs: Long, exception: IOException, errorCount: Int): Long = if (isFatal(exception)) {
        C.TIME_UNSET
    } else {
        min((errorCount - 1) * 1000L, 5000L)
    }

    /**
     * Int.MAX_VALUE means the minimum retry count is never reached.
     */
    override fun getMinimumLoadableRetryCount(dataType: Int): Int = Int.MAX_VALUE

    companion object {
        fun isFatal(exception: IOException) =
            exception is ParserException || exception is FileNotFoundException || exception is Loader.UnexpectedLoaderException
    }
}
