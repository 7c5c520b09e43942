/*
 * A single shared instance wraps IOLSession: initSession sets up the session with the offer id,
 * and startSessionIfNeeded starts it once.
 */
package de.renmezo.galileo.tracker.ivw_agof

import android.content.Context
import de.infonline.lib.IOLSession

/**
 * IVW/AGOF reach measurement through the INFOnline session; the session is started once.
 */
class IvwAgofTracker private constructor() {
    private var started = false

    fun initSession(context: Context, offerId: String) = IOLSession.initIOLSession(context, offerId, false)

    fun startSessionIfNeeded(context: Context) {
        // After the first start has gone through, later calls return early.
        if (started) return
        IOLSession.startSession()
        started = true
    }

    companion object {
        private val instance = IvwAgofTracker()

        @JvmStatic
        fun sharedInstance() = instance
    }
}
