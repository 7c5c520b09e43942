package navigation

import de.renmezo.galileo.core.mvvm.BaseActivity

/**
 * Performs navigation requests for the activity that is attached to it.
 */
interface FragmentRequest {

    /**
     * How a fragment is put into the container.
     */
    enum class ActionType { ADD, REPLACE }

    /**
     * Animation of a fragment transaction.
     */
    enum class TransitionType { NONE, FADE, SLIDE_DOWN, SLIDE_UP, SLIDE_RIGHT }

    fun attach(activity: BaseActivity<*, *>, containerId: Int)

    fun detach(activity: BaseActivity<*, *>)

    /**
     * @return true if the navigation was performed immediately
     */
    fun navigate(data: Navigation): Boolean

    /**
     * Performs the next queued request, if any.
     */
    fun processQueue()
}
