package navigation

import android.content.Intent

/**
 * Navigation request used when an intent should be started instead of opening an activity.
 */
class IntentNavigation(
    val intent: Intent,
    val callback: ((Any) -> Unit)? = null
) : Navigation()
