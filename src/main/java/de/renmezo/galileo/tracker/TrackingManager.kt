/*
 * Starts and stops the app's tracking SDKs (OEWA, Adjust, IVW, Dynatrace) according to a stored
 * opt-in flag. Trackers start lazily: a read of trackingEnabled while the flag is true and nothing
 * is running calls initTrackers. Some caller must therefore read the property before tracking
 * begins. Setting the flag from true to false while trackers run calls destroyTrackers. Setting it
 * to true starts nothing by itself; the next read does. trackersInitialised keeps init and
 * teardown from running twice in a row.
 */
package de.renmezo.galileo.tracker

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.dynatrace.android.agent.Dynatrace
import com.dynatrace.android.agent.conf.DynatraceConfigurationBuilder
import de.infonline.lib.IOLSession
import de.renmezo.galileo.R
import de.renmezo.galileo.core.app
import de.renmezo.galileo.tracker.ivw_agof.IvwAgofTracker
import de.renmezo.galileo.tracker.oewa.OewaTracking
import de.renmezo.galileo.util.bindSharedPreference

object TrackingManager {

    /**
     * Stays non-null after destroyTrackers unregisters it, which is how initTrackers tells a
     * restart from a first start.
     */
    private var adjustLifecycleCallback: AdjustLifecycleCallbacks? = null
    /**
     * True only between a completed initTrackers and the next destroyTrackers.
     */
    private var trackersInitialised = false

    var trackingEnabled : Boolean
        get() {
            if (trackingPreference && !trackersInitialised) {
                initTrackers()
            }
            return trackingPreference
        }
        set(value) {
            val old = trackingPreference
            trackingPreference = value
            // Only a true-to-false change while running tears down. False to false, or true to
            // true, does nothing here.
            if (old && !value && trackersInitialised) destroyTrackers()
        }

    /**
     * Stored through bindSharedPreference, and changed only through trackingEnabled above.
     */
    private var trackingPreference by bindSharedPreference(app(), "googleanalytics_optin", true)

    private fun initTrackers() {
        OewaTracking.sharedInstance().init(app())

        Adjust.onCreate(AdjustConfig(app(), "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION))
        // Only a restart after destroyTrackers undoes its Adjust.setEnabled(false).
        if (adjustLifecycleCallback != null) Adjust.setEnabled(true)
        adjustLifecycleCallback = AdjustLifecycleCallbacks()
        // Adjust needs onResume and onPause for each activity, which these callbacks forward.
        app().registerActivityLifecycleCallbacks(adjustLifecycleCallback)

        if (app().resources.getBoolean(R.bool.is_tablet)) {
            IvwAgofTracker.sharedInstance().initSession(app(), "YOUR_IVW_OFFER_ID")
        } else {
            IvwAgofTracker.sharedInstance().initSession(app(), "YOUR_IVW_OFFER_ID")
        }
        IvwAgofTracker.sharedInstance().startSessionIfNeeded(app())

        Dynatrace.startup(app(), DynatraceConfigurationBuilder("YOUR_DYNATRACE_APP_ID", "https://beacon.example/mbeacon")
                .withCrashReporting(true)
                .buildConfiguration())

        // Set last, so if a step above throws, the flag stays false and the next read of
        // trackingEnabled tries again.
        trackersInitialised = true
    }

    private fun destroyTrackers() {
        IOLSession.terminateSession()
        Adjust.setEnabled(false)
        adjustLifecycleCallback?.let {
            app().unregisterActivityLifecycleCallbacks(it)
        }
        Dynatrace.shutdown()
        trackersInitialised = false
    }

    // Help manage Activity-dependent lifecycle needs to correctly report Adjust events
    private class AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        /**
         * Only pause and resume are forwarded. The other callbacks exist only because the
         * interface requires them.
         */
        override fun onActivityPaused(activity: Activity) = Adjust.onPause()
        override fun onActivityResumed(activity: Activity) = Adjust.onResume()

        override fun onActivityStopped(activity: Activity) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    }
}
