/*
 * Property delegate that keeps one value of type T in the default shared preferences under key;
 * getter and setter pick the typed calls, such as getBoolean with putBoolean.
 */
package de.renmezo.galileo.util

import android.content.Context
import android.content.SharedPreferences
import app.content.defaultPreferences
import app.content.lazyWith
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

open class SharedPreferenceProperty<T> constructor(private val context: Context,
                                                   private val defaultValue: T,
                                                   private val getter: SharedPreferences.(key: String, defaultValue: T) -> T,
                                                   private val setter: SharedPreferences.Editor.(key: String, value: T) -> SharedPreferences.Editor,
                                                   private val key: String) : ReadWriteProperty<Any, T> {
    private val preferencesLazy = lazyWith { context.defaultPreferences }

    private val preferences: SharedPreferences by preferencesLazy

    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        // Only key picks the entry, so two properties given the same key share one stored value.
        return preferences.getter(key, defaultValue)
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        // apply() updates memory at once and writes to disk later, so the next getValue already
        // sees value.
        preferences.edit().setter(key, value).apply()
    }
}
