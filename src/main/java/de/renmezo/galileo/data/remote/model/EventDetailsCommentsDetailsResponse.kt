/*
 * Comment thread reference for an event: a thread title plus its numeric id, both nullable.
 */
package de.renmezo.galileo.data.remote.model

import com.google.gson.annotations.SerializedName as DisplayName

data class EventDetailsCommentsDetailsResponse(
    @field:DisplayName("threadTitle") val threadTitle: String?,
    @field:DisplayName("threadId") val threadId: Long?
)
