/*
 * Describes a media image with its metadata and picks which URL a list item should show.
 */
package de.renmezo.galileo.service.models.wordpress

import app.content.toAbsoluteUrl

class Image(
    val id: Int,
    val altText: String,
    val caption: String,
    val description: String,
    val post: Int,
    val sourceUrl: String,
    val mediaDetails: ImageDetails
) {
    val listItemImageUrl: String
        get() {
            // Prefers the "medium" size passed through toAbsoluteUrl; if sizes has no "medium"
            // entry, the full sourceUrl is returned unchanged.
            val fallback = mediaDetails.sizes["medium"]?.sourceUrl?.toAbsoluteUrl()
            return fallback ?: sourceUrl
        }
}
