package de.renmezo.core.common.presentation

import androidx.activity.ComponentActivity
import kotlin.properties.ReadOnlyProperty

/**
 * Registers an [EventLogLifecycleObserver] on the activity's lifecycle, for debug logging of its
 * lifecycle events.
 */
fun ComponentActivity.eventLogLifecycleDelegate(tag: String): ReadOnlyProperty<ComponentActivity, EventLogLifecycleObserver> {
    val observer = EventLogLifecycleObserver(tag)
    lifecycle.addObserver(observer)
    return ReadOnlyProperty { _, _ -> observer }
}
