/*
 * Maps card layout key strings to layout types, falling back to UNKNOWN.
 */
package app.challenge

enum class CardLayoutType(val key: String) {
    TITLE_ONLY("title"),
    TITLE_SUBTITLE("title_subtitle"),
    TITLE_DESCRIPTION("title_description"),
    UNKNOWN("unknown");

    companion object {
        private val lookup = values().associateBy(CardLayoutType::key)

        /**
         * Matching is exact and case-sensitive: "title" gives TITLE_ONLY, but "Title" gives
         * UNKNOWN.
         */
        fun fromType(type: String): CardLayoutType = lookup[type] ?: UNKNOWN
    }
}
