package de.renmezo.galileo.service.models.wordpress

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable. CustomTopic falls back from topic to video thumbnails.
 */
class CustomTopicThumbnails(
    val actual: String?,
    val placeholder: String?,
    @c_2("copyrightText") val copyrightText: String?,
    @c_2("copyrightLink") val copyrightLink: String?
)
