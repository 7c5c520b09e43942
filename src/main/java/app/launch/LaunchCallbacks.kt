package app.launch

/**
 * Actions of the launch dialog, implemented by the activity that hosts it.
 */
interface LaunchCallbacks {
    fun onUpdate()

    fun onContinue()

    fun onRetry()
}
