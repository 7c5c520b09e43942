package navigation

import androidx.fragment.app.Fragment

/**
 * Navigation to a fragment inside the activity container.
 *
 * @param fragmentClass class to instantiate
 * @param containerId 0 uses the fragment manager of the activity, any other value the child fragment manager of the topmost fragment
 * @param name used as tag of the fragment and for the back stack
 * @param style the transaction type, see [FragmentRequest.ActionType]
 * @param addToBackStack should the fragment be stacked for navigation?
 * @param args optional parameter for additional arguments
 * @param callback an optional callback similar to [startActivityForResult]
 * @param animation fragment transition animation, default fade
 * @param replaceExisting if set, the whole back stack is popped before the fragment is added.
 */
class FragmentNavigation(
    val fragmentClass: Class<out Fragment>,
    val containerId: Int = 0,
    val name: String = fragmentClass.simpleName,
    val style: FragmentRequest.ActionType = FragmentRequest.ActionType.REPLACE,
    val addToBackStack: Boolean = true,
    val args: Any? = null,
    val callback: ((Any) -> Unit)? = null,
    val animation: FragmentRequest.TransitionType = FragmentRequest.TransitionType.FADE,
    val replaceExisting: Boolean = false,
    clearStack: Boolean = false
) : Navigation(clearStack) {
    /**
     * Empty named companion, so extension members declared on
     * FragmentNavigation.FragmentNavigationDefaults can be called on the class name.
     */
    companion object FragmentNavigationDefaults

}
