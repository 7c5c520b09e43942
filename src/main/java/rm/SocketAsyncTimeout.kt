/*
 * Lets an okio AsyncTimeout interrupt blocked socket I/O by closing the socket once the deadline
 * passes. The timeout is reported as a SocketTimeoutException.
 */
package rm

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level
import java.util.logging.Logger
import okio.AsyncTimeout

private fun logger() = Logger.getLogger("okio.Okio")

/**
 * Matches the AssertionError some Android versions throw on close; the error must have a cause and
 * that exact message text.
 */
private fun isAndroidGetsockname(e: AssertionError) = e.cause != null && e.message?.contains("getsockname failed") == true

/** Closes the socket when the timeout fires. */
internal class SocketAsyncTimeout(private val socket: Socket) : AsyncTimeout() {

    override fun newTimeoutException(cause: IOException?): IOException {
        val ioe = SocketTimeoutException("timeout")
        if (cause != null) {
            // Keeps the original exception as the cause so callers can see why the operation
            // failed.
            ioe.initCause(cause)
        }
        return ioe
    }

    override fun timedOut() {
        try {
            // Close failures are logged rather than thrown, and any unrecognised AssertionError is
            // rethrown.
            socket.close()
        } catch (e: Exception) {
            logger().log(Level.WARNING, "Failed to close timed out socket $socket", e)
        } catch (e: java.lang.AssertionError) {
            if (isAndroidGetsockname(e)) {
                logger().log(Level.WARNING, "Failed to close timed out socket $socket", e)
            } else {
                throw e
            }
        }
    }
}
