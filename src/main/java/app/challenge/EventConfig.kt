package app.challenge

/**
 * Represents all the possible events formats
 * along with their mapped colors and the
 * events types.
 *
 * @param formats the possible formats
 * of events that maps the correspondent [EventColors].
 *
 * @param types the possible types of events.
 */
class EventConfig(
    val formats: Map<String, EventColors>,
    val types: Map<String, String>,
) {

    /**
     * Map equality is by entries, independent of insertion or iteration order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EventConfig

        if (formats != other.formats) return false
        if (types != other.types) return false

        return true
    }

    /**
     * Map hash codes sum their entries, so this also ignores order and stays consistent with
     * equals.
     */
    override fun hashCode(): Int {
        var result = formats.hashCode()
        result = 31 * result + types.hashCode()
        return result
    }

    override fun toString(): String {
        return "EventConfig(formats=$formats, types=$types)"
    }
}
