/*
 * Forwards each install referrer broadcast, with the same context and intent, to the Adjust
 * receiver and then to the Mixpanel receiver.
 */
package de.renmezo.galileo.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.adjust.sdk.AdjustReferrerReceiver
import com.mixpanel.android.mpmetrics.InstallReferrerReceiver

class ReferrerReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // If either argument is null, neither receiver is called.
        if (context != null && intent != null) {
            // Forward the broadcast to every referrer receiver
            AdjustReferrerReceiver().onReceive(context, intent)

            InstallReferrerReceiver().onReceive(context, intent)
        }
    }
}
