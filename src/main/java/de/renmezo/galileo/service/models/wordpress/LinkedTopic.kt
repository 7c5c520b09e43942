/*
 * Describes a linked topic by id, title and link, with an optional slug and teaser video that may
 * each be null.
 */
package de.renmezo.galileo.service.models.wordpress

import com.google.gson.annotations.SerializedName

class LinkedTopic(
        val id: Int,
        val title: String,
        val link: String,
        val slug: String?,
        @SerializedName("linkedTeaserVideo") val linkedTeaserVideo: LinkedVideo?
)
