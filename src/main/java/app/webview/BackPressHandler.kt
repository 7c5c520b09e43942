package app.webview

/**
 * A screen part that handles the back press itself; false lets the host handle it.
 */
interface BackPressHandler {
    fun onBackPressed(): Boolean
}
