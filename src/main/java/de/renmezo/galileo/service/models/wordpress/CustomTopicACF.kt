/*
 * Groups a topic's acf block, holding content boxes, keyword forms and related videos that Gson
 * maps from named JSON keys.
 */
package de.renmezo.galileo.service.models.wordpress

import com.google.gson.annotations.SerializedName as c_2

class CustomTopicACF(
    @c_2("contentBoxes") val contentBoxes: List<CustomContentBox>,
    @c_2("topicKeywords") val topicKeywords: CustomTopicKeywords?,
    @c_2("relatedVideos") val relatedVideos: RelatedVideoList?
)
