/*
 * Starts the Facebook SDK's in-app purchase logging once the app has opted in. enable sets a
 * shared flag and logIfEnabled checks it, so logIfEnabled does nothing until enable has run. On
 * each start it picks a logger: the auto logger when the manifest declares a Play billing client
 * with major version 2 or higher and the IapLoggingLib2 feature is on, otherwise the activity
 * lifecycle tracker. CrashGuard can skip every call and receives anything thrown.
 */
package app.billing

import android.content.pm.PackageManager
import com.facebook.FacebookSdk
import com.facebook.appevents.iap.InAppPurchaseActivityLifecycleTracker as IapActivityLifecycleTracker
import com.facebook.appevents.iap.InAppPurchaseAutoLogger as IapAutoLogger
import com.facebook.internal.FeatureManager
import crash.guard.CrashGuard
import java.util.concurrent.atomic.AtomicBoolean

object IapLogger {
  private val enabled = AtomicBoolean(false)

  @JvmStatic
  fun enable() {
    if (CrashGuard.isIgnored(IapLogger::class.java)) return
    try {
      enabled.set(true)
      // Logging starts in the same call that sets the flag, so no second call is needed after
      // enable.
      logIfEnabled()
    } catch (t: Throwable) {
      CrashGuard.report(t, IapLogger::class.java)
    }
  }

  @JvmStatic
  fun logIfEnabled() {
    if (CrashGuard.isIgnored(IapLogger::class.java)) return
    try {
      if (enabled.get()) {
        if (hasBillingClientV2() && FeatureManager.isEnabled(FeatureManager.Feature.IapLoggingLib2)) {
          IapAutoLogger.startIapLogging(FacebookSdk.getApplicationContext())
        } else {
          IapActivityLifecycleTracker.startIapLogging()
        }
      }
    } catch (t: Throwable) {
      CrashGuard.report(t, IapLogger::class.java)
    }
  }

  /**
   * Reads the billing client version from the manifest meta-data and compares its part before the
   * first dot, so "3.0.1" gives 3 and true, while "1.2" gives false. If the key is missing, the
   * result is false.
   */
  private fun hasBillingClientV2(): Boolean {
    if (CrashGuard.isIgnored(this)) return false
    try {
      val context = FacebookSdk.getApplicationContext()
      // If the meta-data bundle is null or the major part is not a number, an exception is thrown,
      // and the Exception branch below quietly turns it into false.
      context.packageManager
          .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
          ?.let { applicationInfo ->
            return applicationInfo.metaData.getString("com.google.android.play.billingclient.version")
                ?.split(".", limit = 3)
                ?.get(0)
                ?.toInt()
                ?.let { it >= 2 }
                ?: false
          }
    } catch (ignored: Exception) {
    } catch (t: Throwable) {
      CrashGuard.report(t, this)
    }
    return false
  }
}
