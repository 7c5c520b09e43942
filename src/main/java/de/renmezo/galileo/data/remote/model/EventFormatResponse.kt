/*
 * Carries an event format's title and its primary and secondary color strings, as Gson reads them
 * from JSON.
 */
package de.renmezo.galileo.data.remote.model

import com.google.gson.annotations.SerializedName as c_2

data class EventFormatResponse(
  @field:c_2("primaryColor")
  val primaryColor: String?,
  @field:c_2("secondaryColor")
  val secondaryColor: String?,
  @field:c_2("title")
  val title: String?
)
