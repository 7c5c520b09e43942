/*
 * Reports facts about the device running the app: whether it looks like an emulator, its model and
 * OS strings, whether it is in TV mode, and a warning when code runs off the main thread. Device
 * details are looked up on the IO dispatcher through the device-name library, and the resulting
 * Deferred is kept so later getDeviceInfo calls await that same result. describeDevice builds its
 * text from getDeviceInfo, and getDeviceInfo relies on the emulator check.
 */
package app.log

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Looper
import app.util2.Logger2
import com.jaredrummler.android.device.DeviceName as DeviceInfoSource
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

object DeviceUtils {
    /**
     * Evaluated lazily on first access and then reused. The first matching Build check wins, and
     * any single match means emulator; for example, HARDWARE "ranchu" gives true.
     */
    private val emulatorCheck: Boolean by lazy {
        when {
            Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic") ->
                true
            Build.FINGERPRINT.startsWith("generic") ->
                true
            Build.FINGERPRINT.startsWith("unknown") ->
                true
            Build.HARDWARE.contains("goldfish") ->
                true
            Build.HARDWARE.contains("ranchu") ->
                true
            Build.MODEL.contains("google_sdk") ->
                true
            Build.MODEL.contains("Emulator") ->
                true
            Build.MODEL.contains("Android SDK built for x86") ->
                true
            Build.MANUFACTURER.contains("Genymotion") ->
                true
            Build.PRODUCT.contains("sdk_google") ->
                true
            Build.PRODUCT.contains("google_sdk") ->
                true
            Build.PRODUCT.contains("sdk") ->
                true
            Build.PRODUCT.contains("sdk_x86") ->
                true
            Build.PRODUCT.contains("vbox86p") ->
                true
            Build.PRODUCT.contains("emulator") ->
                true
            Build.PRODUCT.contains("simulator") ->
                true
            else -> false
        }
    }

    fun warnIfNotMainThread() {
        try {
            // If the Looper check throws, the method returns quietly and logs nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) return
        } catch (_: RuntimeException) {
            return
        }
        val stack = Thread.currentThread().stackTrace
        var caller: StackTraceElement? = null
        // Takes the frame right after the first one named checkMainThread as the caller to report.
        for ((i, frame) in stack.withIndex()) {
            if (frame.methodName == "checkMainThread" && i >= 0 && stack.size >= i) {
                caller = stack[i + 1]
                break
            }
        }

        // When no such frame is found, the message names only the current thread.
        val message: String? = if (caller != null) {
            with(caller) { "$className::$methodName()" } +
                    " was expected to run in the main thread, " +
                    "current thread: ${Thread.currentThread()}!"
        } else {
            "Thread error: main thread expected, current thread: ${Thread.currentThread()}!"
        }
        Logger2.warn("WARNING: $message")
    }

    fun getModel(): String = Build.MODEL

    private var cachedDeviceInfo: Deferred<DeviceInfoSource.DeviceInfo>? = null

    suspend fun getDeviceInfo(context: Context): DeviceInfoSource.DeviceInfo {
        // Once a lookup has been started, later calls await the same Deferred instead of starting
        // another.
        cachedDeviceInfo?.let { return it.await() }

        return GlobalScope.async(Dispatchers.IO) {

            // On an emulator the library is skipped and the codename is "Simulator"; otherwise the
            // library result may be null.
            val deviceInfo: DeviceInfoSource.DeviceInfo? = when {
                isEmulator() -> {
                    DeviceInfoSource.DeviceInfo(
                        Build.MANUFACTURER,
                        Build.MODEL,
                        "Simulator",
                        Build.MODEL
                    )
                }
                else -> DeviceInfoSource.getDeviceInfo(context)
            }

            if (deviceInfo == null) {
                Logger2.warn("No device information found, returning default DeviceInfo")
            }

            // Each missing field falls back separately: manufacturer, market name and model use
            // Build values, and the codename becomes "Unknown code name".
            DeviceInfoSource.DeviceInfo(
                deviceInfo?.manufacturer ?: Build.MANUFACTURER,
                deviceInfo?.marketName ?: Build.MODEL,
                deviceInfo?.codename ?: "Unknown code name",
                deviceInfo?.model ?: Build.MODEL,
            )
        }.also {
            // The Deferred is stored before it is awaited, so callers that arrive while the lookup
            // runs reuse it.
            cachedDeviceInfo = it
        }.await()
    }

    suspend fun describeDevice(context: Context): String {
        val deviceInfo = getDeviceInfo(context)

        val manufacturer = deviceInfo.manufacturer ?: "Unknown manufacturer"
        val model = deviceInfo.marketName

        // For example, model "M1", manufacturer "Maker" and market name "Phone 5" give "M1. Maker
        // Phone 5".
        return "${deviceInfo.model}. $manufacturer $model"
    }

    /**
     * For example, release "13" with SDK 33 gives "Android 13 (SDK 33)".
     */
    fun getOsVersion(): String = "Android " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")"

    /**
     * True only when the current UI mode type is television.
     */
    fun isAndroidTv(context: Context) = (context.getSystemService(
        Context.UI_MODE_SERVICE) as UiModeManager).currentModeType == Configuration.UI_MODE_TYPE_TELEVISION

    fun getLibraryVersion(): String = "14.1.2"

    /**
     * Checks for various indicators that the app is run on an emulator.
     */
    fun isEmulator(): Boolean = emulatorCheck
}
