/*
 * Builds SharedPreferences-backed property delegates by picking the typed getter and Editor putter
 * from the runtime type of the default value.
 */
package de.renmezo.galileo.util

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty

/**
 * Boolean, Int, Long and Float defaults map to their typed accessors, so 0 gives an Int property
 * and 0L a Long one. A String or null default uses getString and putString. Any other type throws
 * IllegalArgumentException. The cast is unchecked because each branch has a different type
 * argument.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any?> createPreferenceProperty(context: Context, key: String, defaultValue: T): ReadWriteProperty<Any, T> =
        when(defaultValue)  {
            is Boolean ->SharedPreferenceProperty(context,defaultValue, SharedPreferences::getBoolean , SharedPreferences.Editor::putBoolean, key)
            is Int->SharedPreferenceProperty(context, defaultValue, SharedPreferences::getInt, SharedPreferences.Editor::putInt,key)
            is Long->SharedPreferenceProperty(context, defaultValue, SharedPreferences::getLong, SharedPreferences.Editor::putLong, key)
            is Float->SharedPreferenceProperty(context, defaultValue, SharedPreferences::getFloat, SharedPreferences.Editor::putFloat,key)
            is String,null->
                SharedPreferenceProperty(context, defaultValue, SharedPreferences::getString, SharedPreferences.Editor::putString, key)
            else -> throw IllegalArgumentException()
        } as ReadWriteProperty<Any, T>

object PreferenceDelegates {
    // The fully qualified call reaches the top-level function; unqualified, this member would call
    // itself.
    fun <T : Any?> createPreferenceProperty(context: Context, key: String, defaultValue: T): ReadWriteProperty<Any, T> =
        de.renmezo.galileo.util.createPreferenceProperty(context, key, defaultValue)
}
