/*
 * The shared instance sets up the OWASurveySession when init is called, and then logs each
 * category path as a view event through IOLSession.
 */
package de.renmezo.galileo.tracker.oewa

import android.content.Context
import de.infonline.lib.IOLSession
import de.peltezo.owa.lib.OWASurveySession
import de.spring.mobile.SpringMobile
import de.spring.mobile.qsi.QSIClient

/**
 * OEWA measurement: the OWA survey session and a view event per category path.
 */
class OewaTracking private constructor() {
    fun init(context: Context) {
        OWASurveySession.initSession(context, QSIClient(), SpringMobile())
        // The session is created with its survey clients before it is started.
        OWASurveySession.startSession()
    }

    fun track(categoryPath: String) = IOLSession.logViewEvent(categoryPath)

    companion object {
        private val instance = OewaTracking()

        @JvmStatic
        fun sharedInstance() = instance
    }
}
