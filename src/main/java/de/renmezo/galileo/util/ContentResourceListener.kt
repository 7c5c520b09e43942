/*
 * Turns tracked video events into content callbacks: a subclass implements onContentLoaded, and
 * the tracker it hands eventListener to passes each event name and JSON payload through it.
 */
package de.renmezo.galileo.util

import app.player.analytics.VideoEvent
import androidx.annotation.Keep
import com.google.gson.Gson
import app.tracking.EventTracker

abstract class ContentResourceListener {
    val eventListener: EventTracker = object : EventTracker {
        override fun track(eventName: String, payloadJson: String) {
            if (VideoEvent.fromName(eventName) == VideoEvent.LIFECYCLE_CREATE) {
                // Only object-shaped payloads of create events are parsed, and the callback runs
                // only when content is present.
                if (payloadJson.startsWith("{")) {
                    val wrapper = Gson().fromJson(payloadJson, ContentResourceWrapper::class.java)
                    wrapper?.content?.let(::onContentLoaded)
                }
            }
        }
    }

    abstract fun onContentLoaded(content: Map<String, Any>)

    @Keep
    private data class ContentResourceWrapper(val content: Map<String, Any>?)
}
