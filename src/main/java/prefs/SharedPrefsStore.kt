/*
 * Implements KeyValueStore over one SharedPreferences instance: put writes typed values, getString
 * reads strings with a fallback, and remove deletes a key.
 */
package prefs

import android.content.SharedPreferences

class SharedPrefsStore constructor(private val defaultSharedPreferences: SharedPreferences) : KeyValueStore {

  override suspend fun put(key: String?, value: Any?) {
    // Each supported type opens its own editor and calls commit(), which writes synchronously; any
    // other type, including a null value, throws UnsupportedOperationException.
    when (value) {
      is String -> {
        with(defaultSharedPreferences.edit()) {
          putString(key, value)
          commit()
        }
      }
      is Int -> {
        with(defaultSharedPreferences.edit()) {
          putInt(key, value)
          commit()
        }
      }
      is Boolean -> {
        with(defaultSharedPreferences.edit()) {
          putBoolean(key, value)
          commit()
        }
      }
      is Float -> {
        with(defaultSharedPreferences.edit()) {
          putFloat(key, value)
          commit()
        }
      }
      is Long -> {
        with(defaultSharedPreferences.edit()) {
          putLong(key, value)
          commit()
        }
      }
      else -> throw UnsupportedOperationException("Not yet implemented")
    }
  }

  override suspend fun getString(key: String?, defValue: String?): String? {
    return defaultSharedPreferences.getString(key, defValue) ?: defValue
  }

  override suspend fun remove(key: String?) {
    with(defaultSharedPreferences.edit()) {
      remove(key)
      // Unlike put, removal uses apply(), which updates memory at once and writes to disk
      // asynchronously.
      apply()
    }
  }
}
