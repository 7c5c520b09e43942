package navigation

/**
 * Navigation request used to navigate to previous elements.
 *
 * @param count how many back stack entries should be removed?
 * @param inclusive if the back stack holds at most one entry: should the activity be finished?
 */
class BackNavigation(
    val count: Int = 1,
    val inclusive: Boolean = true
) : Navigation()
