/*
 * Reads the frequency-capping interval from the config into ageInMillis at construction, keeping 0
 * when capping or its interval is absent.
 */
package ads.config

import ads.core.Storage
import kotlin.reflect.jvm.jvmName

class OverlayFrequencyTracker  (configController: AdConfigManager, private val storage: Storage) {
    private val logTag = OverlayFrequencyTracker::class.jvmName
    private var ageInMillis = 0

    init {
        val c = configController.getFrequencyCapping()
        val interval = c?.interval
        if (interval != null)
            ageInMillis = interval
        storage.getLong("overlayLastTimeShown", 0L)
    }

}
