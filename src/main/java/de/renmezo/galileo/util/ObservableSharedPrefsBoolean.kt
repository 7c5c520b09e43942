/*
 * Exposes one SharedPreferences boolean as a data-binding ObservableBoolean. get reads the
 * preference on every call and set writes it. A change subscription created in init is held by the
 * given CompositeDisposable.
 */
package de.renmezo.galileo.util

import android.content.SharedPreferences

import androidx.databinding.ObservableBoolean

import io.reactivex.disposables.CompositeDisposable

class ObservableSharedPrefsBoolean(
        private val sharedPreferences: SharedPreferences,
        private val key: String,
        private val defaultValue: Boolean,
        compositeDisposable: CompositeDisposable
) : ObservableBoolean() {

    init {
        compositeDisposable.add(sharedPreferences.onChanged(key, this).subscribe())
    }

    override fun get() = sharedPreferences.getBoolean(key, defaultValue)

    override fun set(value: Boolean) {
        // Skips the write when the stored value already matches. apply updates memory at once and
        // writes to disk in the background.
        if (get() != value) {
            sharedPreferences.edit().putBoolean(key, value).apply()
        }
    }
}
