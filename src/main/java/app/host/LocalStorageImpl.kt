/*
 * Backs the player core's key-value storage with a private shared-preferences file, where a
 * missing key reads as null.
 */
package app.host

import android.content.Context
import de.renmezo.oasisplayer.oasiscore.LocalStorageInteface

/** The player core's storage, kept in shared preferences. */
class LocalStorageImpl(context: Context) : LocalStorageInteface {
    private val prefs = context.getSharedPreferences("oasis_local_storage", Context.MODE_PRIVATE)

    override fun getItem(key: String): String? = prefs.getString(key, null)

    /**
     * apply writes to disk in the background, but reads from prefs see the new value at once.
     */
    override fun setItem(key: String, value: String) = prefs.edit().putString(key, value).apply()

    override fun removeItem(key: String) = prefs.edit().remove(key).apply()
}
