package app.main

import android.content.Context

import com.mixpanel.android.mpmetrics.t_2

import de.cellular.galileo.R

/**
 * Only this one override differs from the base class; everything else is inherited.
 */
class PushNotificationConfig(context: Context) : t_2(context) {
    override fun o(): Int {
        return R.drawable.ic_notification
    }
}
