/*
 * Key-value store for strings, longs and booleans. Each getter takes a default value, and
 * registerListener attaches a callback to a single key.
 */
package ads.core

interface Storage {
    fun putString(key: String, value: String)
    fun getString(key: String, def: String): String
    fun registerListener(key: String, callback: () -> Unit)
    fun getLong(key: String, defVal: Long): Long
    fun getBoolean(key: String, defValue: Boolean): Boolean
    fun putBoolean(key: String, value: Boolean)
}
