package de.renmezo.oasisplayer.config.model

import android.content.Context

/** Facts about the running app that the player reports. */
class RuntimeConfiguration(context: Context) {
    val appVersion: String? = runCatching {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }.getOrNull()
}
