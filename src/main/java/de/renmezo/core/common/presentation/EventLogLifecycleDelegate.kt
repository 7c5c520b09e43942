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
        // Регистрируем наблюдатель в каждом ViewLifecycle фрагмента
        fragment.viewLifecycleOwnerLiveData.observe(fragment) { owner ->
            // Reading viewLifecycleOwner throws while the fragment has no view, so the owner is
            // taken from the LiveData instead of being read in the constructor.
            owner?.lifecycle?.addObserver(observer)
        }
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>) = observer
}
