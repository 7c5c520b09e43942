/*
 * Writes one info-level Timber line for each of the six lifecycle events, under the tag given at
 * construction. The lifecycle this observer is added to calls the annotated methods as its state
 * changes, so no code calls them directly.
 */
package de.renmezo.core.common.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import timber.log.Timber

/** Логировщик EventLog AppLifecycle событий для [AndroidActivity] и [Fragment] */
class EventLogLifecycleObserver(private val tag: String) : LifecycleObserver {

    /**
     * If the observer is added to a lifecycle already past CREATED, the missed events are replayed
     * in order, so this line is still logged first.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        Timber.tag(tag).i("LifecycleEvent ON_CREATE")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        Timber.tag(tag).i("LifecycleEvent ON_START")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        Timber.tag(tag).i("LifecycleEvent ON_RESUME")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        Timber.tag(tag).i("LifecycleEvent ON_PAUSE")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        Timber.tag(tag).i("LifecycleEvent ON_STOP")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Timber.tag(tag).i("LifecycleEvent ON_DESTROY")
    }
}
