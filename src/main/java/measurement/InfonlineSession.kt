/*
 * One shared holder of the INFOnline session state: initialize sets up the library and marks it
 * active, start begins a session only while active, and disable clears the flag before terminating
 * the session.
 */
package measurement

import android.content.Context
import de.infonline.lib.IOLSession

/**
 * The INFOnline measurement session. It measures only between initialize (given consent) and disable.
 */
class InfonlineSession private constructor() {
    var isActive = false
        private set

    fun initialize(context: Context, offerId: String) {
        IOLSession.initIOLSession(context, offerId, false)
        isActive = true
    }

    fun start(context: Context) {
        if (isActive) IOLSession.startSession()
    }

    fun disable() {
        isActive = false
        IOLSession.terminateSession()
    }

    companion object {
        private val instance = InfonlineSession()

        @JvmStatic
        fun getInstance() = instance
    }
}
