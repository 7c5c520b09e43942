/*
 * Reads a box of title, description and links from JSON. The key secondary_title fills subTitle,
 * and every field may be null.
 */
package de.renmezo.galileo.service.models.wordpress

import com.google.gson.annotations.SerializedName as DisplayName

class TextLinkContentBoxResponse(
    @field:DisplayName("description")
    val description: String?,
    @field:DisplayName("links")
    val links: List<TextLinksResponse>?,
    @field:DisplayName("secondary_title")
    val subTitle: String?,
    @field:DisplayName("title")
    val title: String?
)
