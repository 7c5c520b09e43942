/*
 * A link target together with the label shown for it.
 */
package app.challenge

data class TextLink(
    val label: String,
    val link: String
)
