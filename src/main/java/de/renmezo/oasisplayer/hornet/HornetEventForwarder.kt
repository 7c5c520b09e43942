package de.renmezo.oasisplayer.hornet

import de.renmezo.oasisjsbridge.JsonObjectWrapper
import java.lang.ref.WeakReference

// Holds the client weakly so a pending JS callback does not keep it alive
internal class HornetEventForwarder(
    private val event: HornetEvent,
    private val jsApi: HornetJsApi,
    private val thisRef: WeakReference<HornetClient>
) : (JsonObjectWrapper?) -> Unit {
    override fun invoke(data: JsonObjectWrapper?) {
        // If the client has already been collected, the event is dropped silently.
        thisRef.get()?.handleHornetEvent(event, data)
    }
}
