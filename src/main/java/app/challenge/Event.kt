package app.challenge

import org.threeten.bp.ZonedDateTime as e_2

/**
 * Represents a challenge event.
 *
 * @param challenge the identifier of the challenge
 * @param challengeProjectId the identifier of the challenge project
 * @param endDate end date of the event.
 * @param externalEventId optional external id of the event, possibly null
 * @param format the format of the event.
 * @param id the id of the event.
 * @param points optional points, possibly null
 * @param startDate start date of the event.
 * @param title the title of the event.
 * @param type the type of the event.
 * @param typeValue the value of the event type.
 * @param formatValue [EventColors] the value of the event format.
 * @param serverDate the server date.
 */
class Event(
    val challenge: Long,
    val challengeProjectId: String,
    val endDate: e_2,
    val externalEventId: String?,
    val format: String,
    val id: Long,
    val points: Int?,
    val startDate: e_2,
    val title: String,
    val type: String,
    var typeValue: String,
    var formatValue: EventColors?,
    var serverDate: e_2?,
) {
    /**
     * Compares all thirteen properties, including the mutable typeValue, formatValue and
     * serverDate. Reassigning one of them after the event is stored in a hash-based collection
     * leaves it under a stale hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Event

        if (challenge != other.challenge) return false
        if (challengeProjectId != other.challengeProjectId) return false
        if (endDate != other.endDate) return false
        if (externalEventId != other.externalEventId) return false
        if (format != other.format) return false
        if (id != other.id) return false
        // A null points value only equals null. Null and 0 are unequal even though both contribute
        // 0 to hashCode.
        if (points != other.points) return false
        if (startDate != other.startDate) return false
        if (title != other.title) return false
        if (type != other.type) return false
        if (typeValue != other.typeValue) return false
        if (formatValue != other.formatValue) return false
        if (serverDate != other.serverDate) return false

        return true
    }

    /**
     * Must keep the same property set as equals. Each step multiplies by 31 and adds the next
     * hash, wrapping on Int overflow. Nullable properties contribute 0 when null.
     */
    override fun hashCode(): Int {
        var result = challenge.hashCode()
        result = 31 * result + challengeProjectId.hashCode()
        result = 31 * result + endDate.hashCode()
        result = 31 * result + (externalEventId?.hashCode() ?: 0)
        result = 31 * result + format.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (points?.hashCode() ?: 0)
        result = 31 * result + startDate.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + typeValue.hashCode()
        result = 31 * result + (formatValue?.hashCode() ?: 0)
        result = 31 * result + (serverDate?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every property, with the nullable ones shown as null.
     */
    override fun toString(): String {
        return "Event(" +
            "challenge=$challenge, " +
            "challengeProjectId=$challengeProjectId, " +
            "endDate=$endDate, " +
            "externalEventId=$externalEventId, " +
            "format=$format, " +
            "id=$id, " +
            "points=$points, " +
            "startDate=$startDate, " +
            "title=$title, " +
            "type=$type, " +
            "typeValue=$typeValue, " +
            "formatValue=$formatValue, " +
            "serverDate=$serverDate" +
            ")"
    }
}
