/*
 * Lists the fields that one analytics event carries about a video. Only videoOrientation may be
 * null; every other field is required.
 */
package tracking.events

interface AnalyticsEventValue {
    val theme: String
    val title: String
    val duration: Int
    val isAutoPlay: Boolean
    val videoClipId: String
    val screenName: String
    val videoType: String
    val isAdFree: Boolean
    val playerVersion: String
    val videoStyle: String
    val label: String
    val action: String
    val videoOrientation: String?
}
