/*
 * Event configuration that maps string keys to format objects and, under "types", to plain
 * strings.
 */
package de.renmezo.galileo.data.remote.model

import com.google.gson.annotations.SerializedName as DisplayName

data class EventConfigResponse(
    @field:DisplayName("formats") val formats: Map<String, EventFormatResponse>?,
    @field:DisplayName("types") val types: Map<String, String>?
)
