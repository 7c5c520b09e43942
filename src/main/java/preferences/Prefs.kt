package preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * The consent library's preferences: the app's default SharedPreferences, where the consent dialog
 * stores what the trackers and the ads read.
 */
object Prefs {
    fun get(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
}
