/*
 * Forwards to the toggle and increase extensions on databinding observables; adjust and addToState
 * both go through add, so all three change the int the same way.
 */
package app.content

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import de.renmezo.galileo.util.extensions.increase
import de.renmezo.galileo.util.extensions.toggle

object ObservableUtils {
    fun toggle(field: ObservableBoolean) = field.toggle()

    fun add(field: ObservableInt, delta: Int) = field.increase(delta)

    fun adjust(field: ObservableInt, delta: Int) = add(field, delta)

    fun addToState(field: ObservableInt, delta: Int) = add(field, delta)
}
