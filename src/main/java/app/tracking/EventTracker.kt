package app.tracking

/**
 * Receives each player tracking event by name, with its payload as JSON.
 */
interface EventTracker {
    fun track(eventName: String, payloadJson: String)
}
