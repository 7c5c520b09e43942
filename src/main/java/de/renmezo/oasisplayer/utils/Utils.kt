package de.renmezo.oasisplayer.utils

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Looper

import com.jaredrummler.android.device.DeviceName

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

object Utils {
    fun isFireTV(): Boolean {
        // Matches any model name beginning with "AFT".
        return Build.MODEL.startsWith("AFT")
    }

    fun getBuildModel(): String {
        return Build.MODEL
    }

    fun isTV(context: Context): Boolean {
        val uiManager: UiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        return uiManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }

    suspend fun getDeviceModelName(context: Context): String =
        withContext(Dispatchers.Default) {
            val info = DeviceName.getDeviceInfo(context)
            "${info.model}. ${info.manufacturer} ${info.marketName}"
        }

    /**
     * Example output: "Android 11 (SDK 30)".
     */
    fun getOsVersion(): String =
        "Android ${Build.VERSION.RELEASE} (SDK ${Build.VERSION.SDK_INT})"

    /** Checks whether the code is running in the main thread or not, and otherwise logs a warning with class name and method name of the caller.
     */
    fun checkMainThread() {
        // If the looper check throws a RuntimeException, no warning is logged.
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return
            }
        } catch (e: RuntimeException) {
            return
        }
        val sts = Thread.currentThread().stackTrace
        // searching for the element that uses "checkMainThread" function. We need this element to get className and methodName
        val index = sts.indexOfFirst { it.methodName == "checkMainThread" }
        val tag = if (index >= 0 && sts.size >= index) {
            // The frame right after checkMainThread in the stack trace is its caller, which names
            // the class and method in the warning.
            val callerFunction = sts[index + 1] // next after the method "checkMainThread"
            "${callerFunction.className}::${callerFunction.methodName}()"
        } else {
            null
        }
        val msg = if (tag == null) {
            "Thread error: main thread expected, current thread: ${Thread.currentThread()}!"
        } else {
            "$tag was expected to run in the main thread, current thread: ${Thread.currentThread()}!"
        }
        Timber.w("WARNING: $msg")
    }

    fun getPlayerVersion(): String {
        return "5.5.2"
    }

    fun millisToSeconds(millis: Long): Double {
        // Example: 1500 ms gives 1.5 s.
        return millis.toDouble() / 1000.0
    }

    fun secondsToMillis(seconds: Double): Long {
        // Any fraction of a millisecond is truncated toward zero. For example, 2.5 s gives 2500 ms
        // and 0.0019 s gives 1 ms.
        return (seconds * 1000.0).toLong()
    }
}
