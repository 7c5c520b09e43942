/*
 * Sets ExoPlayer's load-error handling to retry recoverable load failures without limit, with a
 * delay that grows by a second per failure. It gives up at once on parser, malformed-URL,
 * missing-file and unexpected-loader failures, checking both the exception and its direct cause.
 */
package ads.plugin

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.upstream.Loader
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import java.io.FileNotFoundException
import java.io.IOException
import java.net.MalformedURLException
import kotlin.math.min

class RetryErrorPolicy : DefaultLoadErrorHandlingPolicy() {
    // Fatal errors are not retried; others wait one more second per attempt, up to 5 s.
    override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
        // For example, errorCount 1 retries at once, 3 waits 2000 ms, and 8 would give 7000 but is
        // capped at 5000; C.TIME_UNSET tells ExoPlayer not to retry.
        return if (isNonRetryable(loadErrorInfo.exception)) C.TIME_UNSET else min((loadErrorInfo.errorCount - 1) * 1000L, 5000L)
    }

    /**
     * Int.MAX_VALUE means non-fatal errors never exhaust the retry count.
     */
    override fun getMinimumLoadableRetryCount(dataType: Int): Int = Int.MAX_VALUE

    companion object {
        private fun isFatalType(e: Throwable): Boolean {
            return e is ParserException ||
                    e is MalformedURLException ||
                    e is FileNotFoundException ||
                    e is Loader.UnexpectedLoaderException
        }

        fun isNonRetryable(exception: IOException): Boolean {
            // Only one level of cause is checked, so a fatal type nested deeper is still retried.
            return isFatalType(exception) ||
                    exception.cause != null && isFatalType(exception.cause!!)
        }
    }
}
