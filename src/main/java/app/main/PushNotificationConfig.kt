/*
 * Sets the app's notification drawable as the default icon for Mixpanel push notifications.
 */
package app.main

import android.content.Context

import com.mixpanel.android.mpmetrics.MixpanelPushNotification

import de.cellular.galileo.R

class PushNotificationConfig(context: Context) : MixpanelPushNotification(context) {
    override fun getDefaultIcon(): Int {
        return R.drawable.ic_notification
    }
}
