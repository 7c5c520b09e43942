/*
 * Holds the summary fields of one event as Gson reads them from JSON. The detail response reuses
 * these same keys and adds the full content, and any absent key leaves its nullable property null.
 */
package de.renmezo.galileo.data.remote.model

import com.google.gson.annotations.SerializedName as c_2

data class EventResponse(
  @field:c_2("challenge")
  val challenge: Long?,
  @field:c_2("challengeProjectId")
  val challengeProjectId: String?,
  @field:c_2("endDate")
  val endDate: String?,
  @field:c_2("externalEventId")
  val externalEventId: String?,
  @field:c_2("format")
  val format: String?,
  @field:c_2("id")
  val id: Long?,
  @field:c_2("points")
  val points: Int?,
  @field:c_2("startDate")
  val startDate: String?,
  @field:c_2("title")
  val title: String?,
  @field:c_2("type")
  val type: String?
)
