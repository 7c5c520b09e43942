/*
 * Converts an event details response into EventDetails, or null when the event cannot be used.
 * Required fields are checked first and logged when missing; other fields get defaults, nested
 * comments details and format config go to their own mappers, and CTA states are mapped here by
 * key. Any exception while building, such as a bad date, is logged and also yields null.
 */
package app.event2

import app.challenge.EventDetails
import app.challenge.EventDetails.CtaState.After as CtaAfter
import app.challenge.EventDetails.CtaState.Before as CtaBefore
import app.challenge.EventDetails.CtaState.During as CtaDuring
import de.renmezo.galileo.data.remote.model.EventDetailsCtaStatesResponse
import de.renmezo.galileo.data.remote.model.EventDetailsResponse
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber

class EventDetailsResponseMapper(
    private val commentsDetailsMapper: EventCommentsDetailsResponseMapper,
    private val formatConfigMapper: EventDetailsFormatConfigResponseMapper,
) {

    fun mapEventDetails(input: EventDetailsResponse): EventDetails? {
        // These are the fields the result takes without a default, so an event missing any of
        // them, or with an empty title, type or type label, is dropped.
        if (input.id == null || input.title.isNullOrEmpty() || input.type.isNullOrEmpty() || input.typeLabel.isNullOrEmpty() || input.ctaStates == null) {
            Timber.tag(TAG).e(
                "id=${input.id}, title=${input.title}, type=${input.type}, typeLabel=${input.typeLabel}, ctaStates=${input.ctaStates}"
            )
            return null
        }

        return try {
            // Both dates must parse inside this block; a null or malformed start or end date
            // throws and the whole event becomes null.
            EventDetails(
                challenge = input.challenge ?: 0,
                challengeProjectId = input.challengeProjectId.orEmpty(),
                commentsDetails = input.commentsDetails?.let(commentsDetailsMapper::mapCommentsDetails),
                contentBoxes = input.contentBoxes,
                ctaStates = mapCtaStates(input.id, input.ctaStates),
                description = input.description.orEmpty(),
                endDate = parseDate(input.endDate),
                externalEventId = input.externalEventId.orEmpty(),
                eventThumbnails = input.eventThumbnails,
                format = input.format.orEmpty(),
                formatConfig = formatConfigMapper.mapFormatConfig(input.formatConfig),
                id = input.id,
                nextTopics = input.nextTopics,
                points = input.points,
                quizId = input.quizId,
                quizVotingButton = input.quizVotingButton.orEmpty(),
                startDate = parseDate(input.startDate),
                title = input.title,
                type = input.type,
                typeLabel = input.typeLabel,
                votingLink = input.votingLink.orEmpty(),
                serverDate = null,
                shareLink = input.shareLink.orEmpty(),
            )
        } catch (e: Exception) {
            Timber.tag(TAG).e(e)
            null
        }
    }

    /**
     * Reads a value in the form "yyyy-MM-dd HH:mm:ss" as CET wall-clock time; a value with a "T"
     * separator or fractional seconds does not match and throws.
     */
    private fun parseDate(value: String?) = ZonedDateTime.parse(value, DateTimeFormatter.ofPattern(DATE_FORMAT).withZone(ZoneId.of("CET")))

    private fun mapCtaStates(
        eventId: Long,
        ctaStates: Map<String, EventDetailsCtaStatesResponse>
    ) =
        ctaStates.mapNotNull {
            val buttonText = it.value.buttonText ?: ""
            val link = it.value.link ?: ""
            // Keys are compared case-insensitively, so "During" and "DURING" both give the During
            // state.
            when (it.key.lowercase()) {
                "before" -> CtaBefore(buttonText, link)
                "during" -> CtaDuring(buttonText, link)
                "after" -> CtaAfter(buttonText, link)
                else -> {
                    Timber.tag(TAG)
                        .e("Event State not handled, state=${it.key} for eventId=$eventId")
                    // Unknown keys are logged but still produce a Before state, so every map entry
                    // yields one state.
                    CtaBefore(buttonText, link)
                }
            }
        }

    private companion object {
        const val TAG = "EventResponseMapper"
        const val DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"
    }
}
