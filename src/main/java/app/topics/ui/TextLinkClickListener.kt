/*
 * A functional interface, so a lambda can receive the tapped link and its position.
 */
package app.topics.ui

import app.challenge.TextLink

fun interface TextLinkClickListener {
    fun onTextLinkClick(textLink: TextLink, position: Int)
}
