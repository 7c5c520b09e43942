/*
 * Builds the Conviva client from the configuration, the context and the app version read from
 * RuntimeConfiguration, and registers it on the JsBridge during construction. The registration
 * result is wrapped in an already completed Deferred, so awaiting jsValueDeferred returns at once.
 */
package ads.conviva

import android.content.Context
import de.renmezo.oasisjsbridge.JsBridge
import de.renmezo.oasisjsbridge.JsValue
import de.renmezo.oasisplayer.config.model.ConvivaConfiguration
import de.renmezo.oasisplayer.config.model.RuntimeConfiguration
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import de.renmezo.oasisplayer.tracking.conviva.ConvivaTracker as ConvivaClient

/** The Conviva client, handed to the player core as a JS value. */
class ConvivaTracker(context: Context, bridge: JsBridge, config: ConvivaConfiguration) {
    val client = ConvivaClient(config, context, RuntimeConfiguration(context).appVersion)
    val jsValueDeferred: Deferred<JsValue> = CompletableDeferred(bridge.registerJsToNativeInterface(client))
}
