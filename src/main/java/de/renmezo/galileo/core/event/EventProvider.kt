package de.renmezo.galileo.core.event

/**
 * Source of events that its view observes through [events].
 */
interface EventProvider<T> {
    val events: QueueLiveEvent<T>

    fun queueEvent(event: T)
}
