/*
 * Format settings for event details, with both colours kept as unparsed strings next to a title.
 */
package de.renmezo.galileo.data.remote.model

import com.google.gson.annotations.SerializedName as DisplayName

data class EventDetailsFormatConfigResponse(
    @field:DisplayName("primaryColor") val primaryColor: String?,
    @field:DisplayName("secondaryColor") val secondaryColor: String?,
    @field:DisplayName("title") val title: String?
)
