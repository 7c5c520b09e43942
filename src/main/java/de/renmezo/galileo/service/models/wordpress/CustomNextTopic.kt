/*
 * Holds a next-topic teaser parsed from JSON that implements Shareable. It exposes likes as the
 * like count and uses the title as share text, or an empty string when the title is missing. It
 * also uses the title as the tracking label, which stays null when the title is missing.
 */
package de.renmezo.galileo.service.models.wordpress

import app.challenge.Shareable

import com.google.gson.annotations.SerializedName as c_2

class CustomNextTopic (

        @field:c_2("id") override val id: Long,
        override val link: String,
        val title: String?,
        @field:c_2("likeAmount") val likes: Int,
        @field:c_2("categories") val topicCategory: List<CustomTopicCategory>?,
        @field:c_2("featuredImage") val topicThumbnails: CustomTopicThumbnails?,
        @field:c_2("teaserClipId") val teaserClipId: Int?,
        @field:c_2("fsk") val fsk: Int?
): Shareable {

    override val likeCount: Int
        get() = likes
    override val shareText: String
        get() = title ?: ""
    override val trackingLabel: String?
        get() = title
}
