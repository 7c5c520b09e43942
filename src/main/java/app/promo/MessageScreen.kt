/*
 * Lists the screens a promo message can target, each keyed by a string value.
 */
package app.promo

enum class MessageScreen(val value: String){
    FEED("feed"),
    MEDIATHEK("mediathek"),
    SEARCH("search"),
    SETTINGS("settings"),
    TOPIC("topic"),
    VIDEO("video"),
    EVENTS("Events"),
    EVENT_DETAIL("event_detail"),
    CHALLENGE("challenge"),
    ALL("all");

    companion object {
        private val byValue = MessageScreen.values().associateBy { it.value }
        /**
         * The lookup is exact and case-sensitive and returns null for unknown names, so "events"
         * finds nothing because EVENTS is stored as "Events".
         */
        fun fromValue(type: String) = byValue[type]
    }
}
