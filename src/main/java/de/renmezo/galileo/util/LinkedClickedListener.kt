/*
 * Callback that receives the URL of a link tapped in a WebView.
 */
package de.renmezo.galileo.util

interface LinkedClickedListener {
    fun onLinkedClicked(url: String)
}
