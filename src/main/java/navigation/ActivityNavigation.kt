package navigation

import android.net.Uri
import android.os.Bundle
import de.renmezo.galileo.core.mvvm.BaseActivity

/**
 * Navigation request used when an intent should be used with a new activity.
 *
 * @param activityClass class of the activity that should receive the intent
 * @param extras        additional data to be transferred with that intent
 * @param data          an optional uri which is set as the data of the intent
 * @param callback      an optional callback similar to [startActivityForResult]
 */
class ActivityNavigation(
    val activityClass: Class<out BaseActivity<*, *>>,
    val extras: Bundle? = null,
    val data: Uri? = null,
    val callback: ((Any?) -> Unit)? = null,
    clearActivity: Boolean = false
) : Navigation(clearActivity)
