/*
 * Holds one fullscreen flag and notifies every registered listener only when an assignment
 * actually changes it, so setting the same value twice sends nothing. Listeners sit in a
 * copy-on-write set, so they can be added or removed while a notification loop is running without
 * breaking that loop.
 */
package de.renmezo.oasisplayer.player_api

import ads.session.FullscreenListener
import java.util.concurrent.CopyOnWriteArraySet

class FullscreenCoordinator {

    private val fullscreenListeners = CopyOnWriteArraySet<FullscreenListener>()

    var isFullscreen: Boolean = false
        set(newValue) {
            if (newValue == field) {
                return
            }
            field = newValue
            for (listener in fullscreenListeners) {
                listener.onFullscreenChanged(newValue)
            }
        }

    fun addFullscreenListener(listener: FullscreenListener) {
        fullscreenListeners.add(listener)
    }

    fun removeFullscreenListener(listener: FullscreenListener) {
        fullscreenListeners.remove(listener)
    }

    fun removeAllFullscreenListeners() {
        fullscreenListeners.clear()
    }
}
