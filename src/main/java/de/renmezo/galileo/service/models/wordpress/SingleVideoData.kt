/*
 * Holds one video record as Gson reads it from JSON, each property bound to its JSON key through
 * SerializedName, imported here under the alias DisplayName. Only fsk is declared nullable.
 */
package de.renmezo.galileo.service.models.wordpress

import app.content.toAbsoluteUrl
import com.google.gson.annotations.SerializedName as DisplayName

data class SingleVideoData(
    @field:DisplayName("clipID")
    val clipID: Int,
    @field:DisplayName("date")
    val date: String,
    @field:DisplayName("dateModified")
    val dateModified: String,
    @field:DisplayName("duration")
    val duration: Int,
    @field:DisplayName("ID")
    val id: Long,
    @field:DisplayName("postContent")
    val postContent: String,
    @field:DisplayName("postImgUrl")
    val postImgUrl: PostImgUrl,
    @field:DisplayName("postSlug")
    val postSlug: String,
    @field:DisplayName("postStatus")
    val postStatus: String,
    @field:DisplayName("postTitle")
    val postTitle: String,
    @field:DisplayName("somMarketing")
    val somMarketing: SomMarketing,
    @field:DisplayName("link")
    val link: String,
    @field:DisplayName("fsk")
    val fsk: Int?
) {
    /**
     * Computed on every read, not stored: it takes the actual value of postImgUrl and passes it
     * through toAbsoluteUrl.
     */
    val resolvedPreviewImageUrl get() = postImgUrl.actual.toAbsoluteUrl()
}
