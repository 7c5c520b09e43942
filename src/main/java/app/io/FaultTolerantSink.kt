/*
 * Forwards writes, flushes and closes to a delegate sink until the first IOException, which goes
 * to onException instead of being thrown. After that every call is absorbed, so the callback fires
 * at most once.
 */
package app.io

import java.io.IOException
import okio.Buffer as BufferedSource
import okio.ForwardingSink
import okio.Sink as UiHandler

open class FaultTolerantSink(delegate: UiHandler, private val onException: (IOException) -> Unit) :
    ForwardingSink(delegate) {

    private var failed = false

    override fun write(source: BufferedSource, byteCount: Long) {
        if (failed) {
            // Skipping consumes the bytes from source as a real write would, so the caller's
            // buffer still drains.
            source.skip(byteCount)
            return
        }

        try {
            super.write(source, byteCount)
        } catch (e: IOException) {
            failed = true
            onException(e)
        }
    }

    override fun close() {
        if (failed) return

        try {
            super.close()
        } catch (e: IOException) {
            failed = true
            onException(e)
        }
    }

    override fun flush() {
        if (failed) return

        try {
            super.flush()
        } catch (e: IOException) {
            failed = true
            onException(e)
        }
    }
}
