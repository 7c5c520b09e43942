/*
 * Polls every 500 ms on a single background thread for this app's processes that the system
 * reports as not responding. It saves a report for each new ANR whose main-thread stack trace is
 * SDK-related. schedule starts the polling, and each run takes the ActivityManager from the
 * Facebook SDK context and passes it to checkAnrState. lastReportedError is the only state carried
 * between runs. Every entry point first asks CrashGuard whether it is ignored and routes
 * throwables to CrashGuard.report.
 */
package anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import com.facebook.FacebookSdk
import crash.guard.CrashGuard
import com.facebook.internal.instrument.InstrumentUtility as AnrFileUtils
import com.facebook.internal.instrument.InstrumentData as AnrReport
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

internal object AnrDetector {

    private const val ANR_CHECK_INTERVAL_IN_MILLIS = 500

    private val uid = Process.myUid()

    private val executor = Executors.newSingleThreadScheduledExecutor()

    /**
     * Exceptions from the lookup or the check are swallowed here, because a periodic task that
     * throws would cancel all its later runs on the scheduled executor.
     */
    private val checkRunnable: Runnable =
        object : Runnable {
            override fun run() {
                if (CrashGuard.isIgnored(this)) {
                    return
                }
                try {
                    try {
                        val am = FacebookSdk.getApplicationContext()
                            .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                        checkAnrState(am)
                    } catch (ignored: Exception) {
                    }
                } catch (t: Throwable) {
                    CrashGuard.report(t, this)
                }
            }
        }

    /**
     * Holds the last saved stack trace, compared by string equality, so a main thread stuck in the
     * same place across consecutive polls produces one report instead of one every 500 ms.
     */
    private var lastReportedError: String? = ""

    @JvmStatic
    fun checkAnrState(manager: ActivityManager?) {
        if (CrashGuard.isIgnored(AnrDetector::class.java)) {
            return
        }
        try {
            if (manager == null) {
                return
            }
            val processes: MutableList<ActivityManager.ProcessErrorStateInfo>? = manager.processesInErrorState
            if (processes == null) {
                return
            }

            for (process in processes) {
                // Skips other error states, such as crashes, and entries from other uids, leaving
                // only this app's not-responding processes.
                if (process.condition != ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING ||
                    process.uid != uid) {
                    continue
                }

                val anrStackTrace = AnrFileUtils.getStackTrace(Looper.getMainLooper().thread)
                if (anrStackTrace == lastReportedError ||
                    !AnrFileUtils.isSDKRelatedThread(Looper.getMainLooper().thread)) {
                    continue
                }
                lastReportedError = anrStackTrace

                val anrReport = AnrReport.Builder.build(process.shortMsg, anrStackTrace)
                anrReport.save()
            }
        } catch (t: Throwable) {
            CrashGuard.report(t, AnrDetector::class.java)
        }
    }

    @JvmStatic
    fun schedule() {
        if (CrashGuard.isIgnored(AnrDetector::class.java)) {
            return
        }
        try {
            executor.scheduleAtFixedRate(
                checkRunnable,
                0,
                ANR_CHECK_INTERVAL_IN_MILLIS.toLong(),
                TimeUnit.MILLISECONDS)
        } catch (t: Throwable) {
            CrashGuard.report(t, AnrDetector::class.java)
        }
    }
}
