/*
 * Works out which mediation integration is in use. Live class detection is tried first; failing
 * that, the enum name saved in preferences under a fixed key is read. If nothing was saved, the
 * default is FALLBACK, and so is any saved name that no longer matches an enum constant, which is
 * also logged.
 */
package app.integration

import android.content.SharedPreferences
import util.ErrorLogger
import util.SafePreferences

open class IntegrationCache(
        private val preferences: SharedPreferences,
        private val integrationDetector: IntegrationDetector) {

    private val safePreferences = SafePreferences(preferences)

    private fun detectIntegration(): IntegrationType? {
        val isMopubPresent = integrationDetector.hasMopubAdapter()
        val isAdmobPresent = integrationDetector.hasAdmobAdapter()

        return when {
            // Finding both adapters counts as FALLBACK rather than either single mediation type.
            isMopubPresent && isAdmobPresent -> IntegrationType.FALLBACK
            isMopubPresent -> IntegrationType.MOPUB_MEDIATION
            isAdmobPresent -> IntegrationType.ADMOB_MEDIATION
            else -> null
        }
    }

    open fun saveIntegration(integration: IntegrationType) {
        // The enum's name is stored, so renaming a constant makes older saved values unreadable
        // and they resolve to FALLBACK; apply writes asynchronously.
        preferences.edit().putString(CACHED_INTEGRATION_KEY, integration.name).apply()
    }

    /**
     * Each read repeats class detection, since it goes through integration every time.
     */
    open val integrationValue: Int
        get() = integration.value

    open val integration: IntegrationType
        get() {
            //detected integration should return the value
            detectIntegration()?.let { return it }

            //get from cache if integration has not been present since initial register
            val cachedIntegration = safePreferences.getString(
                    CACHED_INTEGRATION_KEY,
                    IntegrationType.FALLBACK.name)!!

            // valueOf throws IllegalArgumentException for unknown names; that case is logged and
            // mapped to FALLBACK instead of propagating.
            return try {
                IntegrationType.valueOf(cachedIntegration)
            } catch (exception: IllegalArgumentException) {
                ErrorLogger.logError(exception)
                IntegrationType.FALLBACK
            }
        }

    private companion object IntegrationCacheMarker {
        private const val CACHED_INTEGRATION_KEY = "CriteoCachedIntegration"
    }
}
