/*
 * Holds an optional thumbnail id, format and URL, each defaulting to null.
 */
package player.overlay

data class ThumbnailSource(
    private val id: String? = null,
    private val format: String? = null,
    val url: String? = null
)
