/*
 * Fixed set of screens, each carrying the label reported as the screen name; AnalyticsVideoWrapper
 * falls back to these labels when no screen is passed in.
 */
package de.renmezo.galileo.tracker

enum class TrackingScreen(val label: String) {
    LAUNCH("Launch"),
    HOME("Home"),
    TOPIC_DETAIL("Topics page"),
    VIDEO("Video"),
    ARCHIVE("Mediathek"),
    VIDEO_DETAIL("Video Page"),
    SEARCH("Suche"),
    SEARCH_RESULtS("Suchergebnisse"),
    LIGHTBOX("Lightbox"),
    EVENTS_CALENDAR("Calendar"),
    EVENTS_DETAIL("Event Page"),
    CHALLENGE("Challenge"),
    PROFILE("Profile"),
    SETTINGS("Menu"),
    WEBVIEW("Webview");

    companion object {
        // Screens keyed by their label
        private val byLabel = values().associateBy { it.label }
    }
}
