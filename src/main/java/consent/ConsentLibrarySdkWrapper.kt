package consent

import android.content.Context
import androidx.preference.PreferenceManager
import de.renmezo.cmp.library.ConsentLibrary

/**
 * Gives the trackers the consent library's settings id and the stored IAB TCF consent string.
 */
class ConsentLibrarySdkWrapper(private val context: Context) {
    fun getSettingsId(): String? = ConsentLibrary.provideConsentManager().getSettingsId(context)

    fun getConsentString(): String? = PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_TCString", null)
}
