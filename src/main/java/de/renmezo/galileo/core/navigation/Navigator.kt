package de.renmezo.galileo.core.navigation

import de.renmezo.galileo.core.mvvm.BaseActivity

/**
 * Returns false when a navigation is queued or cannot run, not only when it fails.
 */
interface Navigator {

    /**
     * Navigates in a [BaseFragment], [BaseActivity] or back depending on the type of
     * [NavigationData]
     * @return true if the navigation was done, false otherwise
     */
    fun navigate(data: NavigationData): Boolean

    /**
     * Tries to execute a [BackNavigationData] to move up on a stack.
     * @see navigate
     */
    fun navigateBack(): Boolean

    /**
     * Tries to perform the next queued navigation.
     */
    fun executePendingNavigations()

    /**
     * Binds the Navigator to a ultimate base [BaseActivity] subclass, which is the
     * central activity of the application.
     * @param activity: the host activity
     * @param rootContainerId: the container ID of the main activity, where the top level
     * [BaseFragment] are placed.
     */
    fun bind(activity: BaseActivity<*, *>, rootContainerId: Int)

    /**
     * Unbinds the host [BaseActivity].
     * @see bind
     */
    fun unbind(activity: BaseActivity<*, *>)

    /**
     * ADD keeps the current fragment in the container; REPLACE removes it.
     */
    enum class Style {
        ADD, REPLACE
    }

    enum class Animation {
        /**
         * NONE sets no custom transaction animations.
         */
        NONE, FADE, SLIDE_UP, SLIDE_DOWN, SLIDE_RIGHT
    }
}
