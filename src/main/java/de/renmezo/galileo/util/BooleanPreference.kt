/*
 * Exposes a boolean shared preference as an ObservableBoolean: get reads the stored value, or the
 * default when it is absent, and set writes through apply only when the value differs.
 */
package de.renmezo.galileo.util

import android.content.SharedPreferences
import androidx.databinding.ObservableBoolean
import disposables.DisposableBag

class BooleanPreference(private val sharedPreferences: SharedPreferences, private val key: String,
                        private val defaultValue: Boolean, compositeDisposable: DisposableBag) : ObservableBoolean() {

    init {
        // The subscription is added to the caller's bag, so disposing that bag ends it.
        compositeDisposable += sharedPreferences.observePreference(key, this).subscribe()
    }

    override fun set(value: Boolean) {
        if (get() != value) sharedPreferences.edit().putBoolean(key, value).apply()
    }

    override fun get() = sharedPreferences.getBoolean(key, defaultValue)
}
