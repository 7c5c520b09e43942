/*
 * Holds the full record of one event as Gson parses it from JSON. It is a superset of the summary
 * event fields below, adding content, comments, quiz, voting and sharing data. Gson fills each
 * property by reflection through the serialized-name annotation on its backing field, so any
 * missing key leaves that property null. Nested objects, lists and the cta_states map become their
 * own response or content model types.
 */
package de.renmezo.galileo.data.remote.model

import de.renmezo.galileo.service.models.wordpress.CustomContentBox
import de.renmezo.galileo.service.models.wordpress.CustomNextTopic
import de.renmezo.galileo.service.models.wordpress.EventThumbnails
import com.google.gson.annotations.SerializedName as c_2

/**
 * JSON keys mix camelCase and snake_case, so each key comes from its annotation, not the Kotlin
 * name; dates stay unparsed strings.
 */
data class EventDetailsResponse(
  @field:c_2("challenge")
  val challenge: Long?,
  @field:c_2("challengeProjectId")
  val challengeProjectId: String?,
  @field:c_2("commentsDetails")
  val commentsDetails: EventDetailsCommentsDetailsResponse?,
  @field:c_2("contentBoxes")
  val contentBoxes: List<CustomContentBox>?,
  @field:c_2("cta_states")
  val ctaStates: Map<String, EventDetailsCtaStatesResponse>?,
  @field:c_2("description")
  val description: String?,
  @field:c_2("endDate")
  val endDate: String?,
  @field:c_2("eventThumbnails")
  val eventThumbnails: EventThumbnails?,
  @field:c_2("externalEventId")
  val externalEventId: String?,
  @field:c_2("format")
  val format: String?,
  @field:c_2("format_config")
  val formatConfig: EventDetailsFormatConfigResponse?,
  @field:c_2("id")
  val id: Long?,
  @field:c_2("nextTopics")
  val nextTopics: List<CustomNextTopic>?,
  @field:c_2("points")
  val points: Int?,
  @field:c_2("quiz_id")
  val quizId: String?,
  @field:c_2("quiz_voting_button")
  val quizVotingButton: String?,
  @field:c_2("startDate")
  val startDate: String?,
  @field:c_2("title")
  val title: String?,
  @field:c_2("type")
  val type: String?,
  @field:c_2("typeLabel")
  val typeLabel: String?,
  @field:c_2("voting_link")
  val votingLink: String?,
  @field:c_2("share_link")
  val shareLink: String?
)
