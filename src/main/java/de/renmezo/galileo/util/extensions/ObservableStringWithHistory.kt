/*
 * Saves the current string into oldValue before each set replaces it.
 */
package de.renmezo.galileo.util.extensions

import androidx.databinding.ObservableField

class ObservableStringWithHistory(defaultValue: String? = null) :
    ObservableField<String?>(defaultValue) {

    var oldValue: String? = null

    override fun set(value: String?) {
        oldValue = get()
        super.set(value)
    }
}
