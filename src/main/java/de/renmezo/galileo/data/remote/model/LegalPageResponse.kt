/*
 * Maps a JSON object's id, slug and nested title object; the title's text is read through
 * title.rendered.
 */
package de.renmezo.galileo.data.remote.model

import com.google.gson.annotations.SerializedName as DisplayName

data class LegalPageResponse(
    @field:DisplayName("id") val id: Int?,
    @field:DisplayName("title") val title: LegalPageTitleResponse?,
    @field:DisplayName("slug") val slug: String?,
)
