/*
 * Gson model of a related video whose property names differ from its JSON keys; for example, JSON
 * postImgUrl fills previewImage.
 */
package de.renmezo.galileo.service.models.wordpress

import com.google.gson.annotations.SerializedName as c_2

class RelatedVideo(
    @c_2("ID") val id: Long,
    @c_2("postTitle") val title: String,
    @c_2("postContent") val content: String,
    @c_2("postImgUrl") val previewImage: RelatedVideoImage,
    @c_2("duration") val videoDuration: Int?,
    @c_2("fsk") val fsk: Int?
)
