package de.renmezo.galileo.util

import app.content.handleDeepLink

/**
 * Opens a clicked link: app links go to their screen, all others to an outside app.
 */
class DefaultLinkedClickedListener : LinkedClickedListener {
    override fun onLinkedClicked(url: String) = url.handleDeepLink()
}
