/*
 * Tag with name, description and slug, each read from the JSON key of the same name and each
 * nullable.
 */
package de.renmezo.galileo.service.models.wordpress

import com.google.gson.annotations.SerializedName as DisplayName

class TopicTag(
    @field:DisplayName("name")
    val name: String?,
    @field:DisplayName("description")
    val description: String?,
    @field:DisplayName("slug")
    val slug: String?
)
