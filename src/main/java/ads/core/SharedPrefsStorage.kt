/*
 * Implements Storage on the app's default SharedPreferences and logs every write through AdLogger
 * at debug level. All writes go through one editor created at construction and use apply, which
 * saves to disk in the background. Reads query the preferences object directly and see applied
 * values at once. Each registered callback is wrapped in a KeyChangeListener that fires only for
 * its own key.
 */
package ads.core

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

class SharedPrefsStorage(context: Context): Storage {
    private val tag: String = SharedPrefsStorage::class.java.name
    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    private val editor: SharedPreferences.Editor = prefs.edit()
    /**
     * The strong references keep the wrappers alive, since SharedPreferences holds its listeners
     * only weakly and would otherwise let them be collected.
     */
    private val listeners: MutableList<KeyChangeListener> = mutableListOf()

    override fun putString(key: String, value: String) {
        editor.putString(key, value).apply()
        // The stored value itself is written to the debug log.
        AdLogger.debug(tag, "Successfully stored [$key : $value] to storage")
    }

    override fun getString(key: String, def: String): String {
        // A stored null falls back to def, so the result is never null.
        return prefs.getString(key, def) ?: def
    }

    override fun registerListener(key: String, callback: () -> Unit) {
        val listener = KeyChangeListener(key, callback)
        prefs.registerOnSharedPreferenceChangeListener(listener)
        listeners.add(listener)
    }

    override fun getLong(key: String, defVal: Long): Long {
        return prefs.getLong(key, defVal)
    }

    fun getFloat(key: String, defVal: Float): Float {
        return prefs.getFloat(key, defVal)
    }

    fun putFloat(key: String, value: Float) {
        editor.putFloat(key, value).apply()
        AdLogger.debug(tag, "Successfully stored [$key : $value] to storage")
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        return prefs.getBoolean(key, defValue)
    }

    override fun putBoolean(key: String, value: Boolean) {
        editor.putBoolean(key, value).apply()
        AdLogger.debug(tag, "Successfully stored [$key : $value] to storage")
    }
}
