/*
 * Starts ANR handling once per process and uploads stored ANR reports in batches of at most five.
 * enable guards with an atomic flag, uploads pending reports only when auto logging of app events
 * is enabled, then schedules AnrDetector either way. uploadReports loads the report files, keeps
 * the valid ones and sorts them with ReportOrder. It then sends the first five under "anr_reports"
 * and deletes those files only when the server replies with success set to true.
 */
package anr

import com.facebook.internal.Utility
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import crash.guard.CrashGuard
import com.facebook.internal.instrument.InstrumentUtility as AnrFileUtils
import com.facebook.internal.instrument.InstrumentData as AnrReport
import org.json.JSONArray
import org.json.JSONException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min

internal object AnrReportUploader {

    private const val MAX_NUMBER_REPORTS_TO_UPLOAD_AT_ONE_TIME = 5

    private val started = AtomicBoolean(false)

    @JvmStatic
    @Synchronized
    fun enable() {
        if (CrashGuard.isIgnored(AnrReportUploader::class.java)) {
            return
        }
        try {
            // Second and later calls return here. The flag stays set even if the remaining steps
            // of the first call fail.
            val alreadyInitialized = started.getAndSet(true)
            if (alreadyInitialized) {
                return
            }

            // Pending reports are uploaded only when FacebookSdk.getAutoLogAppEventsEnabled() is true. Detection is scheduled
            // either way.
            if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                uploadReports()
            }
            AnrDetector.schedule()
        } catch (t: Throwable) {
            CrashGuard.report(t, AnrReportUploader::class.java)
        }
    }

    @JvmStatic
    fun uploadReports() {
        if (CrashGuard.isIgnored(AnrReportUploader::class.java)) {
            return
        }
        try {
            if (Utility.isDataProcessingRestricted) {
                return
            }

            // Posting and clearing both use the first five entries of this same sorted list, so
            // the deleted files are exactly the ones sent. For example, with eight valid reports,
            // five are posted and three remain for a later call.
            val reports =
                AnrFileUtils.listAnrReportFiles()
                    .map { AnrReport.Builder.load(it) }
                    .filter { it.isValid }
                    .sortedWith(ReportOrder)

            val reportsArray = JSONArray()
            for (i in 0 until min(reports.size, MAX_NUMBER_REPORTS_TO_UPLOAD_AT_ONE_TIME)) {
                reportsArray.put(reports[i])
            }

            AnrFileUtils.sendReports(
                "anr_reports",
                reportsArray,
                object : GraphRequest.Callback {
                    override fun onCompleted(response: GraphResponse) {
                        try {
                            // If we got an error on post, we don't delete the files
                            val error = response.error
                            val data = response.jsonObject
                            // An error or a missing body leaves the files on disk, so the next
                            // upload picks them up again.
                            if (error != null || data == null) {
                                return
                            }
                            // getBoolean throws JSONException when "success" is absent or not a
                            // boolean; that is caught below and the files are kept.
                            val dataWasSaved = data.getBoolean("success")
                            if (dataWasSaved) {
                                for (report in reports.take(MAX_NUMBER_REPORTS_TO_UPLOAD_AT_ONE_TIME)) {
                                    report.clear()
                                }
                            }
                        } catch (other: JSONException) {
                            // ignored
                        }
                    }
                })
        } catch (t: Throwable) {
            CrashGuard.report(t, AnrReportUploader::class.java)
        }
    }

    /**
     * Defers entirely to the report's own compareTo, which decides which reports fall into the
     * uploaded five.
     */
    private object ReportOrder : Comparator<AnrReport> {
        override fun compare(lhs: AnrReport, rhs: AnrReport): Int {
            return lhs.compareTo(rhs)
        }
    }
}
