package app.jsbridge

import android.content.Context
import de.renmezo.oasisjsbridge.JsBridge
import java.util.concurrent.atomic.AtomicInteger

/**
 * Shares one JS bridge between the pool and its clients: the pool holds the first reference, each client retains one,
 * and the bridge is released with the last reference.
 */
class JsBridgeHolder(private val bridge: JsBridge) {
    private val references = AtomicInteger(1)

    fun getBridge(): JsBridge = bridge

    fun retain() {
        references.incrementAndGet()
    }

    fun release() {
        if (references.decrementAndGet() == 0) bridge.release()
    }
}

/** Creates a bridge with the player core script loaded. */
fun createBridgeLoader(context: Context): suspend () -> JsBridge = {
    JsBridge(context.applicationContext).apply {
        start()
        evaluateLocalFile("js/oasis-native.js")
    }
}
