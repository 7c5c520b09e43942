/*
 * Describes a request to show a fragment class: which container, replace or another style, whether
 * it joins the back stack, plus an argument, a result callback and an animation. Without these, it
 * replaces the content with a fade and adds to the back stack. The name defaults to the class's
 * simple name.
 */
package de.renmezo.galileo.core.navigation

import androidx.fragment.app.Fragment

class FragmentNavigationData(
    val fragmentClass: Class<out Fragment>,
    val childContainerId: Int = ACTIVITY,
    val name: String = fragmentClass.simpleName,
    val style: Navigator.Style = Navigator.Style.REPLACE,
    val addToBackStack: Boolean = true,
    val arg: Any? = null,
    val onResult: ((Any) -> Unit)? = null,
    val animation: Navigator.Animation = Navigator.Animation.FADE,
    val clearBackStack: Boolean = false,
    mainActivityOnly: Boolean = false
) : NavigationData(mainActivityOnly) {

    companion object {
        /**
         * Default for childContainerId, so a request that gives no container id carries zero.
         */
        const val ACTIVITY = 0
    }
}
