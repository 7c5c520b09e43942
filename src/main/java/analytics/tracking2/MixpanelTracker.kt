/*
 * Singleton Mixpanel tracker that supplies SessionTracker's session fields and hooks, with its
 * counters kept in app preferences. Tracking stays off until setTrackingEnabled or
 * applyTrackingState receives true. Every public tracking call returns early while tracking is
 * off, and trackEvent also waits for TrackingConsent to be initialized. The counting methods raise
 * a persisted counter, push it to the people profile and then send their event. Identification
 * with the Firebase installation id runs asynchronously from init, whatever the tracking flag.
 */
package analytics.tracking2

import android.annotation.SuppressLint
import app.content.parseVersionNumber
import app.core.AppContextHolder as AppContextHolder2
import com.google.firebase.installations.FirebaseInstallations
import com.mixpanel.android.mpmetrics.MixpanelAPI
import de.renmezo.galileo.tracker.TrackingConsent
import de.renmezo.galileo.util.PreferenceDelegates
import kotlin.properties.ReadWriteProperty
import org.json.JSONObject

object MixpanelTracker : SessionTracker() {

    @SuppressLint("StaticFieldLeak")
    private val mixpanel = MixpanelAPI.getInstance(AppContextHolder2.app(), "YOUR_MIXPANEL_TOKEN", true, null)

    /**
     * These delegates store the counters in app preferences, so they persist across restarts;
     * resetSession zeroes them.
     */
    private val sessionCountDelegate: ReadWriteProperty<Any, Int> = PreferenceDelegates.createPreferenceProperty(AppContextHolder2.app(), "mixPanelSessionCount", 0)
    override var sessionCount by sessionCountDelegate

    private val lastSessionStartDelegate = PreferenceDelegates.createPreferenceProperty(AppContextHolder2.app(), "mixPanelLastVisitTime", 0L)
    override var lastSessionStartTimestamp by lastSessionStartDelegate

    private val lastActionDelegate = PreferenceDelegates.createPreferenceProperty(AppContextHolder2.app(), "mixPanelLastVisitTime", 0L)
    override var lastActionTimestamp by lastActionDelegate

    private val appOpenCountDelegate = PreferenceDelegates.createPreferenceProperty(AppContextHolder2.app(), "mixPanelCountAppOpen", 0)
    private var countAppOpen by appOpenCountDelegate

    private val pushAppOpenCountDelegate = PreferenceDelegates.createPreferenceProperty(AppContextHolder2.app(), "mixPanelCountPushAppOpen", 0)
    private var countPushAppOpen by pushAppOpenCountDelegate

    private val messagesReceivedCountDelegate = PreferenceDelegates.createPreferenceProperty(AppContextHolder2.app(), "mixPanelCountMessagesReceiver", 0)
    private var countMessagesReceived by messagesReceivedCountDelegate

    /**
     * Not persisted, so it is false after each process start and must be set again.
     */
    private var trackingEnabled: Boolean = false

    init {
        // Runs when the object is first touched; the lookup is asynchronous and ignores
        // trackingEnabled.
        fetchInstallationId()
    }

    /**
     * Clears Mixpanel's stored identity and zeroes the persisted counters; with
     * lastActionTimestamp at 0, the next onSessionCheck starts a new session.
     */
    private fun resetSession(){
        mixpanel.reset()
        sessionCount = 0
        countAppOpen = 0
        lastSessionStartTimestamp = 0L
        lastActionTimestamp = 0L
        countPushAppOpen = 0
        countMessagesReceived = 0
    }


    /**
     * Links the installation id with the current identity, points the people profile at it and
     * flushes at once, without the trackingEnabled check that flush applies.
     */
    private fun identifyInstallation(id: String){
        mixpanel.alias(id, null)
        mixpanel.people.identify(id)
        mixpanel.flush()
    }

    /**
     * Enabling opts back in if Mixpanel reports an opt-out; disabling also wipes identity and
     * counters.
     */
    fun setTrackingEnabled (enabled: Boolean){
        trackingEnabled = enabled

        if (trackingEnabled){
            if (mixpanel.hasOptedOutTracking()) {
                mixpanel.optInTracking()
            }
        } else {
            resetSession()
        }
    }

    /**
     * Writes to the people profile rather than registering an event super property.
     */
    override fun setSuperProperty(propertyName: String, value: Any) {
        mixpanel.people.set(propertyName, value)
    }

    override fun trackEvent(event: AnalyticsEvent) {
        // Counters raised by the track methods still grow when this line drops the event for
        // missing consent.
        if (isTrackingDisabled() || !TrackingConsent.isInitialized()) return

        val properties = JSONObject()

        event.addProperties(properties)
        mixpanel.track(event.getEventName(), properties)
    }

    /**
     * Like setTrackingEnabled, but false never resets anything, and appVersion is always
     * registered: the parsed number when parsing succeeds, else the raw string.
     */
    fun applyTrackingState(enabled: Boolean) {
        trackingEnabled = enabled

        if (trackingEnabled){
            if (mixpanel.hasOptedOutTracking()){
                mixpanel.optInTracking()
            }
        }

        "5.8.0".parseVersionNumber()?.let {
            val props: JSONObject = JSONObject().apply {
                put("appVersion", it)
            }
            mixpanel.registerSuperProperties(props)
        } ?: run {
            val props: JSONObject = JSONObject().apply {
                put("appVersion", "5.8.0")
            }
            mixpanel.registerSuperProperties(props)
        }

    }

    /**
     * Only a success listener is attached, so a failed lookup leaves the installation
     * unidentified.
     */
    fun fetchInstallationId(){
        FirebaseInstallations.getInstance().id.addOnSuccessListener {
            identifyInstallation(it)
        }
    }

    fun isTrackingDisabled(): Boolean {
        return !trackingEnabled
    }

    fun onAppResumed(resumed: Boolean){
        if (isTrackingDisabled()) return

        val timestamp = System.currentTimeMillis()
        onSessionCheck(timestamp, resumed)
    }

    fun flush(){
        if (isTrackingDisabled()) return

        mixpanel.flush()
    }


    fun trackAppOpen(){
        if (isTrackingDisabled()) return

        countAppOpen++
        setSuperProperty("countAppOpen", countAppOpen)
        trackEvent(AppOpenEvent())
    }

    fun trackPushAppOpen(){
        if (isTrackingDisabled()) return

        countPushAppOpen++
        setSuperProperty("countPushAppOpen", countPushAppOpen)
        trackEvent(PushAppOpenEvent())
    }

    fun trackMessageReceived(){
        if (isTrackingDisabled()) return

        countMessagesReceived++
        setSuperProperty("countMessagesSent", countMessagesReceived)
        trackEvent(FullscreenCoordinator())
    }

}
