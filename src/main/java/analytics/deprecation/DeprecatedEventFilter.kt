/*
 * Filters logged app events using deprecation rules read from the restrictive-data setting of the
 * fetched app settings. enable sets the flag and loads the rules into two shared collections:
 * names of whole deprecated events, and per-event lists of deprecated parameter keys.
 * stripDeprecatedParams and removeDeprecatedEvents do nothing until enable has been called; after
 * that they read those collections and edit the caller's map or list in place. Each public method
 * returns at once when CrashGuard.isIgnored reports true for this class, and passes any Throwable
 * to CrashGuard.report.
 */
package analytics.deprecation

import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility
import com.facebook.FacebookSdk
import crash.guard.CrashGuard
import com.facebook.appevents.AppEvent as LoggedEvent
import org.json.JSONObject

object DeprecatedEventFilter {
    /**
     * Set before loadRules runs, so filtering is switched on even when the rules could not be
     * loaded.
     */
    private var enabled = false
    private val rules = mutableListOf<DeprecatedEventRule>()
    private val deprecatedEvents = hashSetOf<String>()

    @JvmStatic
    fun enable() {
        if (CrashGuard.isIgnored(DeprecatedEventFilter::class.java)) {
            return
        }

        try {
            enabled = true
            loadRules()
        } catch (t: Throwable) {
            CrashGuard.report(t, DeprecatedEventFilter::class.java)
        }
    }

    @Synchronized
    private fun loadRules() {
        if (CrashGuard.isIgnored(this)) {
            return
        }

        try {
            val appID = FacebookSdk.getApplicationId()
            val appSettings = FetchedAppSettingsManager.queryAppSettings(appID, false)

            if (appSettings == null) {
                return
            }

            // Example:
            // {"purchase":{"is_deprecated_event":true},"login":{"deprecated_param":["email"]}}
            // adds purchase to deprecatedEvents and adds a login rule that drops the email key.
            val rulesJSON = appSettings.restrictiveDataSetting
            if (rulesJSON != null && rulesJSON.isNotEmpty()) {
                val json = JSONObject(rulesJSON)
                // Only the rule list is cleared before reloading; deprecatedEvents keeps any names
                // added by earlier loads.
                rules.clear()
                for (event in json.keys()) {
                    val eventJSON = json.getJSONObject(event)
                    if (eventJSON == null) {
                        continue
                    }
                    if (eventJSON.optBoolean("is_deprecated_event")) {
                        deprecatedEvents.add(event)
                    } else {
                        val deprecatedParamsJSON = eventJSON.optJSONArray("deprecated_param")
                        val deprecatedParams = ArrayList<String>()
                        // A rule starts with an empty key list, so an entry without
                        // deprecated_param still yields a rule, but that rule removes nothing.
                        val eventDeprecationRule =
                            DeprecatedEventRule(event, deprecatedParams)
                        if (deprecatedParamsJSON != null) {
                            eventDeprecationRule.deprecateParams = Utility.convertJSONArrayToList(deprecatedParamsJSON)
                        }
                        rules.add(eventDeprecationRule)
                    }
                }
            }
        } catch (e: Exception) {
            // swallow
        } catch (t: Throwable) {
            // Only Throwables that are not Exceptions reach this point; Exceptions raised while
            // loading are dropped by the previous catch.
            CrashGuard.report(t, this);
        }
    }

    @JvmStatic
    fun stripDeprecatedParams(
        parameters: MutableMap<String, String>,
        eventName: String,
    ) {
        if (CrashGuard.isIgnored(DeprecatedEventFilter::class.java)) {
            return
        }

        try {
            if (!enabled) {
                return
            }
            // With both snapshots, the loop can remove keys from parameters without iterating the
            // map it is changing, and it never walks the live rule list.
            val keys = ArrayList(parameters.keys)
            val finalRules = ArrayList(rules)
            for (rule in finalRules) {
                if (rule.eventName != eventName) {
                    continue
                }
                for (key in keys) {
                    if (rule.deprecateParams.contains(key)) {
                        parameters.remove(key)
                    }
                }
            }
        } catch (t: Throwable) {
            CrashGuard.report(t, DeprecatedEventFilter::class.java);
        }
    }

    @JvmStatic
    fun removeDeprecatedEvents(events: MutableList<LoggedEvent>) {
        if (CrashGuard.isIgnored(DeprecatedEventFilter::class.java)) {
            return
        }

        try {
            if (!enabled) {
                return
            }

            val iterator = events.iterator()
            while (iterator.hasNext()) {
                val event = iterator.next()
                // Removing through the iterator lets the list be edited while it is being walked.
                if (deprecatedEvents.contains(event.name)) {
                    iterator.remove()
                }
            }
        } catch (t: Throwable) {
            CrashGuard.report(t, DeprecatedEventFilter::class.java);
        }
    }

    class DeprecatedEventRule(
        val eventName: String,
        var deprecateParams: List<String>,
    )
}
