package app.event

import app.challenge.EventDetails
import de.renmezo.galileo.service.models.wordpress.CommentsDetails
import de.renmezo.galileo.service.models.wordpress.CustomContentBox
import de.renmezo.galileo.service.models.wordpress.CustomNextTopic
import de.renmezo.galileo.service.models.wordpress.EventFormat
import de.renmezo.galileo.service.models.wordpress.EventThumbnails
import org.threeten.bp.ZonedDateTime as e_2

/**
 * event, but with more details
 */
class DetailedEvent(
        id: Long,
        title: String,
        startDate: e_2,
        endDate: e_2,
        type: String,
        typeLabel: String,
        format: String,
        formatValue: EventFormat,
        sortKey: Long,
        serverDate: e_2,
        priority: Int?,
        imageUrl: String?,
        thumbnailUrl: String?,
        val description: String,
        val label: String?,
        thumbnails: EventThumbnails?,
        val nextTopics: List<CustomNextTopic>?,
        val comments: CommentsDetails?,
        val contentBoxes: List<CustomContentBox>?,
        val ctaStates: List<EventDetails.CtaState>,
        val shareLink: String) : BaseEvent(id, title, startDate, endDate, type, typeLabel, format, formatValue, sortKey, serverDate, priority, imageUrl, thumbnailUrl)
