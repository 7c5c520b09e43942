/*
 * Receives the body of a config download and decodes it into a ConfigModel. It installs the model
 * on the manager and saves the raw JSON under the storage key that loadConfig reads on the next
 * start, then reports the outcome through the callback.
 */
package ads.config

import com.galrerel.sevenoneads.model.ConfigModel

import ads.core.AdLogger

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

internal class ConfigFetchCallback(private val url: String, private val manager: AdConfigManager, private val callback: (Boolean) -> Unit) : (String?) -> Unit {

    override fun invoke(s: String?) {
        if (s != null && s.isNotEmpty()) {
            try {
                manager.setConfig(Json { isLenient = true; ignoreUnknownKeys = true }.decodeFromString(ConfigModel.serializer(), s))
                // Runs only after decoding succeeds, so storage keeps a body that parsed here.
                manager.storage.putString("configfile", s)
                AdLogger.debug(manager.className, "Successfully parsed and stored config")
                // Success is reported from a coroutine, while both failure paths call back
                // directly in the calling context.
                GlobalScope.launch { callback(true) }
            } catch (e: Exception) {
                AdLogger.error(manager.className, "Failed to parse config model from remote server - Please report this to Example Media")
                callback(false)
            }
        } else {
            AdLogger.error(manager.className, "Config at url $url is either empty or does not exist - Please report this to Example Media")
            callback(false)
        }
    }
}
