/*
 * Describes a request to start a BaseActivity subclass, with optional extras, intent data URI,
 * result callback and back stack clearing.
 */
package de.renmezo.galileo.core.navigation

import android.net.Uri
import android.os.Bundle

import de.renmezo.galileo.core.mvvm.BaseActivity

class ActivityNavigationData(
    val activityClass: Class<out BaseActivity<*, *>>,
    val bundle: Bundle? = null,
    val intentData: Uri? = null,
    val onResult: ((Any) -> Unit)? = null,
    val clearBackstack: Boolean = false,
    mainActivityOnly: Boolean = false
) : NavigationData(mainActivityOnly)
