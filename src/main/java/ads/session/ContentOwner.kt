/*
 * Holds a content owner's name, url and logo; ContentResource refers to it.
 */
package ads.session

data class ContentOwner(
    val name: String,
    val url: String,
    val logo: String,
)
