/*
 * Session logic shared by trackers. Subclasses supply the session fields plus setSuperProperty and
 * trackEvent. onSessionCheck uses the gap since the last action to decide whether a new session
 * starts or the current one resumes. Total duration is kept under a fixed preference key.
 */
package analytics.tracking2

import app.core.AppContextHolder as AppContextHolder2
import de.renmezo.galileo.util.PreferenceDelegates
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

abstract class SessionTracker {

    abstract var lastSessionStartTimestamp: Long
    abstract var sessionCount: Int
    abstract var lastActionTimestamp: Long
    private val totalDurationDelegate = PreferenceDelegates.createPreferenceProperty(AppContextHolder2.app(), "totalDurationOfSession", 0L)
    private var totalDurationOfSession by totalDurationDelegate

    /**
     * A gap over 30 minutes (1,800,000 ms) starts a session: the duration resets, the count rises
     * and the previous start is reported as lastVisit. Otherwise, on resume with a recorded start,
     * whole seconds since that start are added; for example, a start of 1,000,000 and a now of
     * 1,600,000 add 600.
     */
    open fun onSessionCheck(now: Long, resumed: Boolean) {
        if ((now - lastActionTimestamp) > 30 * 60 * 1000 /* last session more than 30 minutes ago */) {
            totalDurationOfSession = 0
            sessionCount++
            setSuperProperty("sessionCount", sessionCount)
            if (lastSessionStartTimestamp > 0) {
                setSuperProperty("lastVisit", formatTimestamp(lastSessionStartTimestamp))
            }
            trackEvent(SessionStartEvent())
            lastSessionStartTimestamp = now
        } else if (lastSessionStartTimestamp > 0 && resumed) {
            totalDurationOfSession += (now - lastSessionStartTimestamp) / 1000
            setSuperProperty("lastVisitTime", totalDurationOfSession)
            trackEvent(SessionResumeEvent())
            lastActionTimestamp = now
        }
        // Runs in every branch, so each gap is measured from the latest check; a stored 0 makes
        // the next check start a session.
        lastActionTimestamp = now
    }

    /**
     * Local date-time in the device's default zone, in ISO format without an offset.
     */
    protected open fun formatTimestamp(timestamp: Long): String {
        return Instant.ofEpochMilli(timestamp)
                .atZone(ZoneId.systemDefault())
                .format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
    }

    abstract fun setSuperProperty(propertyName: String, value: Any)
    abstract fun trackEvent(event: AnalyticsEvent)

    companion object

}
