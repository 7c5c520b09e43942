/*
 * Fans each tracking event from the player's tracking interface out to a changeable set of
 * EventTracker instances, passing the payload as a JSON string. Trackers can be added or removed
 * at any time, and each event is delivered in its own coroutine on the main dispatcher.
 */
package app.tracking

import app.util2.Logger2
import de.renmezo.oasisjsbridge.JsonObjectWrapper
import de.renmezo.oasisplayer.tracking.coral.TrackingProvider as OasisCoreTrackingProvider
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class CoralTrackingHub : OasisCoreTrackingProvider, CoroutineScope {

    private val job: CompletableJob = SupervisorJob()

    /**
     * A copy-on-write set lets add and remove run while events are being delivered, because each
     * loop walks the snapshot taken when it started. Adding the same tracker twice keeps only one
     * entry.
     */
    private val trackers = CopyOnWriteArraySet<EventTracker>()

    fun addTracker(tracker: EventTracker) {
        trackers.add(tracker)
    }

    fun removeTracker(tracker: EventTracker) {
        trackers.remove(tracker)
    }

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    override fun track(eventName: String, payload: JsonObjectWrapper) {
        // Forwards the event to every registered tracker on the main dispatcher;
        // a failing tracker is logged and does not stop the others.
        launch {
            for (eventTracker in trackers) {
                try {
                    eventTracker.track(eventName, payload.jsonString)
                } catch (throwable: Throwable) {
                    Logger2.warn("Coral native error: $throwable")
                }
            }
        }
    }
}
