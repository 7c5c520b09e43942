/*
 * Represents an event whose type value also serves as its type label. It defines value equality so
 * that two instances can be compared field by field.
 */
package app.event

import de.renmezo.galileo.service.models.wordpress.EventFormat
import org.threeten.bp.ZonedDateTime as e_2

class TypedEvent(
        id: Long,
        title: String,
        startDate: e_2,
        endDate: e_2,
        type: String,
        format: String,
        formatValue: EventFormat,
        sortKey: Long,
        serverDate: e_2,
        priority: Int?,
        imageUrl: String?,
        thumbnailUrl: String?,
        val typeValue: String) : BaseEvent(id, title, startDate, endDate, type, typeValue, format, formatValue, sortKey, serverDate, priority, imageUrl, thumbnailUrl) {

    /**
     * Equality checks identity fields and whether each event is live at its own serverDate. An
     * event refetched after it has started is therefore unequal to its earlier copy. Apart from
     * that liveness flag, serverDate, priority, labels and URLs are ignored, and hashCode leaves
     * out liveness so equal events still share a hash.
     */
    override fun equals(other: Any?): Boolean {
        if (other is TypedEvent) {
            return id == other.id &&
                    title == other.title &&
                    startDate == other.startDate &&
                    endDate == other.endDate &&
                    (startDate.isBefore(serverDate) && endDate.isAfter(serverDate)) == (other.startDate.isBefore(other.serverDate) && other.endDate.isAfter(other.serverDate)) &&
                    type == other.type &&
                    format == other.format &&
                    sortKey == other.sortKey
        }
        return false
    }

    override fun hashCode(): Int {
        // Built only from fields that equals compares, so equal events share a hash.
        return listOf(id, title, startDate, endDate, type, format, sortKey).hashCode()
    }

}
