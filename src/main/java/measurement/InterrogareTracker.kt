/*
 * One shared switch for a survey session: enabling initializes it with the app context and starts
 * it, disabling terminates it. No state is kept, so each enable call initializes and starts anew.
 */
package measurement

import app.core.AppContextHolder
import de.peltezo.owa.lib.OWASurveySession
import de.spring.mobile.SpringMobile
import de.spring.mobile.qsi.QSIClient

/**
 * The survey measurement of the vendor Peltezo: a session runs only while enabled.
 */
class InterrogareTracker private constructor() {
    fun setEnabled(enabled: Boolean) {
        if (enabled) {
            OWASurveySession.initSession(AppContextHolder.get(), QSIClient(), SpringMobile())
            OWASurveySession.startSession()
        } else {
            OWASurveySession.terminateSession()
        }
    }

    companion object {
        private val instance = InterrogareTracker()

        @JvmStatic
        fun getInstance() = instance
    }
}
