package de.renmezo.galileo.util.extensions

import androidx.databinding.ObservableField

/**
 * Observable field that ignores null values on set and expects a non-null value on get.
 */
class ObservableNullSafeField<T>(initialValue: T) : ObservableField<T>(initialValue) {

    override fun set(value: T) {
        if (value != null) {
            super.set(value)
        }
    }

    /**
     * Throws NullPointerException if constructed with null, since set never replaces it.
     */
    override fun get(): T = super.get()!!
}
