/*
 * Sends the install-referrer broadcast to the app's own package and checks that its campaign
 * parameters end up in the referral preferences file that a tracking library keeps.
 */
package de.cellular.galileo

import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class ReferrerReceiverTest {
    @Test
    fun installReferrerReachesTheTrackingSdks() {
        val app = RuntimeEnvironment.getApplication()
        app.sendBroadcast(
            Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(app.packageName)
                .putExtra("referrer", "utm_source=newsletter&utm_campaign=herbst%20aktion")
        )
        // Broadcasts are delivered on the main looper, so the looper is idled before the
        // preferences are read.
        shadowOf(Looper.getMainLooper()).idle()
        val referral = app.getSharedPreferences("com.mixpanel.android.mpmetrics.ReferralInfo", 0)
        assertEquals("newsletter", referral.getString("utm_source", null))
        // The "%20" in the extra comes back as a space, so the stored value is decoded.
        assertEquals("herbst aktion", referral.getString("utm_campaign", null))
    }
}
