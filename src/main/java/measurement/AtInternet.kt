package measurement

import android.content.Context
import de.infonline.lib.IOLSession

/**
 * Page impressions for the INFOnline offer; counted only while the INFOnline session is active.
 */
class AtInternet private constructor() {
    fun trackPage(context: Context, offerId: String) {
        if (InfonlineSession.getInstance().isActive) IOLSession.logViewEvent(offerId)
    }

    fun startSession(context: Context) = InfonlineSession.getInstance().start(context)

    companion object {
        val instance = AtInternet()
    }
}
