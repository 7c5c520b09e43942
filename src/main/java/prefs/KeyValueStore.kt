package prefs

/**
 * Key-value store of the app's settings.
 */
interface KeyValueStore {
    suspend fun put(key: String?, value: Any?)

    suspend fun putString(key: String?, value: String?) = put(key, value)

    suspend fun getString(key: String?, defValue: String?): String?

    suspend fun remove(key: String?)
}
