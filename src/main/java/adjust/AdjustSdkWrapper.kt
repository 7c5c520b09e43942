/*
 * Puts the Adjust SDK behind an enable switch. The first setEnabled(true) builds the production
 * config and calls Adjust.onCreate, and every call then passes the flag to Adjust.setEnabled. The
 * other methods forward to the SDK, and setClientId attaches the id as session partner parameter
 * cid.
 */
package adjust

import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent

class AdjustSdkWrapper(private val context: Context) {
    /**
     * Never reset, so onCreate runs at most once per wrapper instance.
     */
    private var created = false

    // The SDK is started on the first enable, so without consent it never runs.
    fun setEnabled(enabled: Boolean) {
        if (enabled && !created) {
            Adjust.onCreate(AdjustConfig(context, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION))
            created = true
        }
        Adjust.setEnabled(enabled)
    }

    fun enable() = setEnabled(true)

    fun disable() = setEnabled(false)

    fun resume() = Adjust.onResume()

    fun trackEvent(eventToken: String) = Adjust.trackEvent(AdjustEvent(eventToken))

    fun setClientId(clientId: String) = Adjust.addSessionPartnerParameter("cid", clientId)
}
