package de.renmezo.core.common.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class EventLogLifecycleDelegate(tag : String, fragment : Fragment) : ReadOnlyProperty<Fragment, EventLogLifecycleObserver> {

    /**
     * One observer per delegate; getValue always returns this same instance.
     */
    private val observer = EventLogLifecycleObserver(tag)

    init {
        // Регистрируем наблюдатель в ViewLifecycle фрагмента из корутины lifecycleScope
        fragment.lifecycleScope.launchWhenStarted {
            // Reading viewLifecycleOwner throws while the fragment has no view, so this read is
            // kept out of the constructor.
            fragment.viewLifecycleOwner.lifecycle.addObserver(observer)
        }
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>) = observer
}
