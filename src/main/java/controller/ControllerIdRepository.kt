package controller

import android.content.Context
import de.renmezo.cmp.library.ConsentLibrary
import network.api.SessionStorage
import preferences.Prefs

/**
 * Keeps the consent controller id, with which the consent library finds the user's stored consent,
 * in the consent library's preferences.
 */
class ControllerIdRepository(private val context: Context) : SessionStorage {

    override suspend fun getToken(): String? = ConsentLibrary.provideConsentManager().getControllerId(context)

    override suspend fun saveValues(values: Map<String, String>, key: String) {
        Prefs.get(context).edit().putString("PREF_CONTROLLER_ID", key).apply()
    }

    override suspend fun clearSession() {
        ConsentLibrary.provideConsentManager().deleteControllerId(context)
    }
}
