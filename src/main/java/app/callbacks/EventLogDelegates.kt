/*
 * Provides a property delegate for activities. The delegate builds one EventLogLifecycleObserver
 * with the given tag and registers it on the activity's lifecycle as soon as the delegate is
 * created. Every read then returns that same observer.
 */
package app.callbacks

import androidx.appcompat.app.AppCompatActivity
import de.renmezo.core.common.presentation.EventLogLifecycleObserver
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Starts eventLog Lifecycle
 */
fun AppCompatActivity.eventLogLifecycle(tag: String): ReadOnlyProperty<AppCompatActivity, EventLogLifecycleObserver> {
    return object : ReadOnlyProperty<AppCompatActivity, EventLogLifecycleObserver> {
        private val observer = EventLogLifecycleObserver(tag)

        init {
            // Registration happens when the delegate is built, which is usually during activity
            // construction, not on first property access.
            lifecycle.addObserver(observer)
        }

        override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>) = observer
    }
}

object EventLogDelegates {
    fun eventLogLifecycle(activity: AppCompatActivity, tag: String) = activity.eventLogLifecycle(tag)
}
