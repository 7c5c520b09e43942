/*
 * Supplies property delegates that read and write one key of a context's default shared
 * preferences. The factory picks getter and setter references from the runtime type of the default
 * value. The delegate then calls them on every access, so each read queries the preferences and
 * each write goes through apply().
 */
package de.renmezo.galileo.util

import android.content.Context
import android.content.SharedPreferences

import de.renmezo.galileo.util.extensions.defaultSharedPreferences
import de.renmezo.galileo.util.extensions.lazyFast

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

open class SharedPreferenceDelegate<T>(
    private val context: Context,
    private val defaultValue: T,
    private val getter: SharedPreferences.(key: String, default: T) -> T,
    private val setter: SharedPreferences.Editor.(key: String, value: T) -> SharedPreferences.Editor,
    private val key: String
) : ReadWriteProperty<Any, T> {

    /**
     * Fetched on first property access, so creating the delegate does not touch the preferences.
     */
    private val sharedPreferences: SharedPreferences by lazyFast {
        context.defaultSharedPreferences
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        return sharedPreferences.getter(key, defaultValue)
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        // apply() updates the in-memory value at once and writes it to storage in the background.
        sharedPreferences.edit().setter(key, value).apply()
    }
}

/**
 * A null default takes the String branch, which makes nullable String properties work. Any other
 * type, for example an Int default, throws IllegalArgumentException when bound. The cast is needed
 * because the branches produce Boolean- and String-typed delegates.
 */
@Suppress("UNCHECKED_CAST")
fun <T> bindSharedPreference(context: Context, key: String, defaultValue: T): ReadWriteProperty<Any, T> =
    when (defaultValue) {
        is Boolean -> SharedPreferenceDelegate(context, defaultValue, SharedPreferences::getBoolean, SharedPreferences.Editor::putBoolean, key)
        is String, null -> SharedPreferenceDelegate(context, defaultValue, SharedPreferences::getString, SharedPreferences.Editor::putString, key)
        else -> throw IllegalArgumentException()
    } as ReadWriteProperty<Any, T>

/**
 * The JVM name keeps this extension from clashing with the top-level function, which has the same
 * JVM signature.
 */
@JvmName("bindSharedPreferenceOf")
fun <T> Context.bindSharedPreference(key: String, defaultValue: T): ReadWriteProperty<Any, T> = bindSharedPreference(this, key, defaultValue)
