/*
 * Passes each tracking call on to every registered tracker, running the delivery on the main
 * dispatcher. Trackers can be added or removed at any time. The copy-on-write set lets a delivery
 * loop already in progress keep iterating its own snapshot while the set changes.
 */
package de.renmezo.oasisplayer.tracking.coral

import app.tracking.EventTracker as TrackerInterface
import de.renmezo.oasisjsbridge.JsonObjectWrapper

import java.util.concurrent.CopyOnWriteArraySet

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch


import timber.log.Timber

class TrackerHolder: TrackingProvider, CoroutineScope {
    /**
     * A supervisor job keeps the scope usable if one launched child coroutine fails.
     */
    private val mainJob = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = mainJob + Dispatchers.Main


    private val trackers = CopyOnWriteArraySet<TrackerInterface>()

    fun addTracker(tracker: TrackerInterface) {
        trackers.add(tracker)
    }

    fun removeTracker(tracker: TrackerInterface) {
        trackers.remove(tracker)
    }

    override fun track(eventName: String, payload: JsonObjectWrapper) {
        // Returns at once. Delivery happens later on the main thread, so the caller's thread is
        // not blocked by the trackers.
        launch {
            for(tracker in trackers) {
                try {
                    tracker.track(eventName, payload.jsonString)
                } catch (e: Throwable) {
                    Timber.w("Coral native error: $e")
                }
            }
        }
    }
}
