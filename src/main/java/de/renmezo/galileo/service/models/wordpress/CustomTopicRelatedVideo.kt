/*
 * The video attached to a topic. CustomTopic reads clipIds for video checks and ids and passes fsk
 * through, while duration and ratio may be null.
 */
package de.renmezo.galileo.service.models.wordpress

import com.google.gson.annotations.SerializedName as c_2

class CustomTopicRelatedVideo(
    val id: Int,
    val title: String,
    val slug: String,
    val status: String,
    val duration: Int?,
    val ratio: String?,
    @c_2("clipIds")
    val clipIds: CustomTopicClipId,
    @c_2("fsk")
    val fsk: Int?
)
