/*
 * A titled box of text links with subtitle and description.
 */
package app.challenge

data class TextLinkBox(val description: String, val links: List<TextLink>, val subTitle: String, val title: String)
