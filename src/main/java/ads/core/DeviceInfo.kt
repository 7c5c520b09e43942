/*
 * Holds device and app descriptors, computed once on first access of the object from the
 * SevenOneAds context, so that context must be set before DeviceInfo is touched. The country,
 * extras and density fields remain mutable for callers.
 */
package ads.core

import android.os.Build
import com.galrerel.sevenoneads.controllers.SevenOneAds
import ads.R

object DeviceInfo {
    val os = "android"
    val packageName = SevenOneAds.context.packageName
    val model = Build.MODEL ?: "unknown"
    val deviceType = if (SevenOneAds.context.resources.getBoolean(R.bool.is_tablet)) "tablet" else "phone"
    val osVersion = "${Build.VERSION.SDK_INT}"
    val appVersion =
        SevenOneAds.context.packageManager.getPackageInfo(SevenOneAds.context.packageName, 0).versionName ?: "unknown"
    val sdkVersion = "0.10.5"
    var country = "DE"
    val extras = mutableMapOf<String, String>()
    var density = 1.1125f
}
