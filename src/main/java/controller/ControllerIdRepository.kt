package controller

import android.content.Context
import network.api.SessionStorage
import preferences.Prefs

/**
 * Keeps the signed-in user's consent controller id, with which the consent library finds the user's
 * stored consent. It is kept apart from the device's controller id (the consent library's
 * PREF_CONTROLLER_ID), which the login compares it with to offer the user's consent.
 */
class ControllerIdRepository(private val context: Context) : SessionStorage {

    override suspend fun getToken(): String? = Prefs.get(context).getString(KEY, null)

    override suspend fun saveValues(values: Map<String, String>, key: String) {
        Prefs.get(context).edit().putString(KEY, key).apply()
    }

    override suspend fun clearSession() {
        Prefs.get(context).edit().remove(KEY).apply()
    }

    private companion object {
        const val KEY = "PREF_SESSION_CONTROLLER_ID"
    }
}
