package crashreport

import android.util.Log
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.Utility
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.InstrumentUtility as AnrFileUtils
import com.facebook.internal.instrument.InstrumentData as AnrReport
import com.facebook.internal.instrument.ExceptionAnalyzer as CrashLogger
import org.json.JSONArray
import org.json.JSONException

/**
 * Saves a report for qualifying uncaught exceptions and uploads saved reports.
 */
class CrashReportHandler private constructor(
    private val defaultHandler: Thread.UncaughtExceptionHandler?
) :  Thread.UncaughtExceptionHandler {

    /**
     * Saves a crash report for the exception if it qualifies, then passes the
     * exception on to the previously installed handler, if any.
     */
    override fun uncaughtException(t: Thread, e: Throwable) {
        // Only qualifying exceptions are saved. Every exception still reaches the previous handler
        // below.
        if (AnrFileUtils.isSDKRelatedException(e)) {
            CrashLogger.execute(e)
            AnrReport.Builder.build(e, AnrReport.Type.CrashReport).save()
        }
        // Saving happens first because the previous handler may end the process.
        this.defaultHandler?.uncaughtException(t, e)
    }

    companion object {
        private var instance: CrashReportHandler? = null

        private val TAG = CrashReportHandler::class.java.canonicalName

        /**
         * Enable this handler.
         */
        @JvmStatic
        @Synchronized
        fun enable() {
            // The upload runs on every call, even when the handler is already installed.
            if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                uploadCrashReports()
            }

            // Installing twice would wrap this handler around itself and make it recurse.
            if (instance != null) {
                Log.w(TAG, "Already enabled!")
                return
            }
            // Keeps the existing default handler so that crashes still reach it.
            val currentHandler = Thread.getDefaultUncaughtExceptionHandler()
            instance = CrashReportHandler(currentHandler)
            Thread.setDefaultUncaughtExceptionHandler(instance)
        }

        /**
         * Looks through saved crash reports and uploads the valid ones, at most 5 at a time.
         */
        private fun uploadCrashReports() {
            if (Utility.isDataProcessingRestricted) {
                return
            }
            val allReports = AnrFileUtils.listExceptionReportFiles()

            // Reports that fail isValid are dropped here and are never sent or cleared.
            val validReports = allReports
                .map { AnrReport.Builder.load(it) }
                .filter(AnrReport::isValid)
                .sortedWith(CrashReportComparator)
            val array = JSONArray()

            // At most five reports are sent, in comparator order. For example, 8 valid reports
            // send the first 5.
            for (i in 0 until validReports.size.coerceAtMost(5)) {
                array.put(validReports[i])
            }

            AnrFileUtils.sendReports("crash_reports", array, object : GraphRequest.Callback {
                override fun onCompleted(response: GraphResponse) {
                    try {
                        // A non-null error ends here and leaves every saved report in place for a
                        // later upload.
                        if (response.error != null) {
                            return
                        }

                        // On a successful upload, clear the reports.
                        val res = response.jsonObject
                        // A null body or a false success flag keeps the reports. A missing key
                        // throws JSONException, which is swallowed below.
                        if (res?.getBoolean("success") == true) {
                            for (report in validReports.take(5)) {
                                report.clear()
                            }
                        }
                    } catch (e: JSONException) {
                        // ignore
                    }
                }
            })
        }

        /**
         * Sorts by AnrReport's own compareTo ordering.
         */
        private object CrashReportComparator : Comparator<AnrReport> {
            override fun compare(o1: AnrReport, o2: AnrReport): Int {
                return o1.compareTo(o2)
            }
        }
    }
}
