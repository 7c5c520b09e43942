package measurement

import android.app.Activity
import de.infonline.lib.IOLSession

/**
 * Tells the INFOnline session when an activity comes to or leaves the foreground.
 */
class LifecycleTracker private constructor() {
    fun attach(activity: Activity) {
        if (InfonlineSession.getInstance().isActive) IOLSession.onActivityStart()
    }

    fun detach(activity: Activity) {
        if (InfonlineSession.getInstance().isActive) IOLSession.onActivityStop()
    }

    companion object {
        val instance = LifecycleTracker()
    }
}
