package navigation

/**
 * All available navigation requests.
 */
sealed class Navigation(
    val clearTop: Boolean = false
)
