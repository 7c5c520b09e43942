/*
 * Restores behavioural targeting predictions from storage into a string map, which
 * AdRequestBuilder reads for brand-ads targeting. Parsing happens once, at construction. When the
 * stored text is empty or cannot be parsed, DeviceInfo.extras is used instead.
 */
package ads.config

import ads.core.AdLogger
import ads.core.DeviceInfo
import ads.core.Storage
import okhttp3.OkHttpClient as HttpClient

class BehaviouralTargetingController(
    configController: AdConfigManager,
    consentController: ConsentManager2,
    targetingController: TargetingController,
    private val storage: Storage
) {

    private val tag = "BehaviouralTargetingController"

    /**
     * Only this class can assign the value, and the init block replaces the initial value with the
     * parsed result.
     */
    var predictions: Map<String, String> = DeviceInfo.extras
        private set

    init {
        configController.getNuggAdConfig()
        HttpClient()
        predictions = loadPredictions()
    }

    /**
     * Braces are stripped, entries are split on commas and each entry on "=", so "{a=1,b=2}" gives
     * a→1 and b→2. An entry without "=" throws when it[1] is read, and the catch turns that into
     * the fallback.
     */
    private fun loadPredictions(): Map<String, String> {
        val rawPredictions = storage.getString("behaviouralTargetingPredictions", "")

        return try {
            val predictionsMap = rawPredictions
                .replace("{", "")
                .replace("}", "")

            if (predictionsMap.isNotEmpty()) {
                return predictionsMap
                    .split(",")
                    .map { it.split("=") }
                    .associate { it[0] to it[1] }
                    .toMutableMap()
            } else {
                // Prediction doesn't exist or is empty.
                return DeviceInfo.extras
            }
        } catch (ex: Exception) {
            // Malformed prediction.
            AdLogger.debug(tag, "Stored behavioural targeting prediction is malformed. Returning fallback.")
            return DeviceInfo.extras
        }
    }
}
