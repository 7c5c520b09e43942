/*
 * Lists the app's analytics events as enum constants implementing TrackingRequest. Each constant
 * pairs a TrackingType.EventType built from a readable name with the providers listed for it,
 * exposed as events. It also carries its own list of TrackingParam, exposed as params. Almost
 * every event lists GOOGLE_ANALYTICS; AppOpen lists ADEX and ZC0W98 lists ADJUST.
 */
package analytics2

import tracking.events.TrackingParam
import tracking.events.TrackingProvider
import tracking.events.TrackingRequest
import tracking.events.TrackingRequest.TrackingType

/**
 * type is a var overriding the interface property, and each constant is a single instance, so
 * reassigning type on a constant changes it for every later use in the process. The triggers
 * default is evaluated per constant, so each gets its own empty mutable list rather than a shared
 * one.
 */
enum class AnalyticsEvent (
        override var type: TrackingType.EventType,
        private val description: String,
        private val providers: List<TrackingProvider>,
        private val triggers: MutableList<TrackingParam> = mutableListOf()) : TrackingRequest {

    /**
     * The only constant listing ADEX; description is a plain note and plays no part in events or
     * params.
     */
    AppOpen(
            type = TrackingType.EventType("App Open"),
            description = "On each application start",
            providers = listOf(TrackingProvider.ADEX)),

    /**
     * From here through VideoPageClick, every constant lists GOOGLE_ANALYTICS as its single
     * provider and keeps the default empty triggers list.
     */
    CMPConsent(
            type = TrackingType.EventType("CMP Consent"),
            description = "TBA",
            providers = listOf(TrackingProvider.GOOGLE_ANALYTICS)),

    CMPLayerImpression(
            type = TrackingType.EventType("CMP Layer Impression"),
            description = "TBA",
            providers = listOf(TrackingProvider.GOOGLE_ANALYTICS)),

    CommentClick(
            type = TrackingType.EventType("Comment Click"),
            description = "TBA",
            providers = listOf(TrackingProvider.GOOGLE_ANALYTICS)),

    CommentFieldClick(
            type = TrackingType.EventType("Comment Field Click"),
            description = "TBA",
            providers = listOf(TrackingProvider.GOOGLE_ANALYTICS)),

    CommentFieldImpression(
            type = TrackingType.EventType("Comment Field Impression"),
            description = "TBA",
            providers = listOf(TrackingProvider.GOOGLE_ANALYTICS)),

    CommentImpression(
            type = TrackingType.EventType("Comment Impression"),
            description = "TBA",
            providers = listOf(TrackingProvider.GOOGLE_ANALYTICS)),

    CommentTeaserClick(
            type = TrackingType.EventType("Comment Teaser Click"),
            description = "TBA",
            providers = listOf(TrackingProvider.GOOGLE_ANALYTICS)),

    /**
     * The description uses escaped quotes inside the literal; it is text only and does not affect
     * events or params.
     */
    CopyClick(
            type = TrackingType.EventType("Copy Click"),
            description = "User clicks on \"Zutaten kopieren\"",
            providers = listOf(TrackingProvider.GOOGLE_ANALYTICS)),

    EndlessScroll(
            type = TrackingType.EventType("Endless Scroll"),
            description = "TBA",
            providers = listOf(TrackingProvider.GOOGLE_ANALYTICS)),

    FilterClick(
            type = TrackingType.EventType("Filter Click"),
            description = "TBA",
            providers = listOf(TrackingProvider.GOOGLE_ANALYTICS)),

    GalleryClick(
            type = TrackingType.EventType("Gallery Click"),
            description = "TBA",
            providers = listOf(TrackingProvider.GOOGLE_ANALYTICS)),

    InteractionClick(
            type = TrackingType.EventType("Interaction Click"),
            description = "TBA",
            providers = listOf(TrackingProvider.GOOGLE_ANALYTICS)),

    LikeClick(
            type = TrackingType.EventType("Like Click"),
            description = "Click on Like button",
            providers = listOf(TrackingProvider.GOOGLE_ANALYTICS)),

    /**
     * Constants are not in alphabetical order here, so ordinal and values() follow source order;
     * inserting or moving a constant shifts the ordinals of those after it.
     */
    HomeClick(
            type = TrackingType.EventType("Home Click"),
            description = "TBA",
            providers = listOf(TrackingProvider.GOOGLE_ANALYTICS)),

    NavigationClick(
            type = TrackingType.EventType("Navigation Click"),
            description = "Click on main navigation",
            providers = listOf(TrackingProvider.GOOGLE_ANALYTICS)),

    NotificationClick(
            type = TrackingType.EventType("Notification Click"),
            description = "TBA",
            providers = listOf(TrackingProvider.GOOGLE_ANALYTICS)),

    NotificationClose(
            type = TrackingType.EventType("Notification Close"),
            description = "TBA",
            providers = listOf(TrackingProvider.GOOGLE_ANALYTICS)),

    NotificationImpression(
            type = TrackingType.EventType("Notification Impression"),
            description = "TBA",
            providers = listOf(TrackingProvider.GOOGLE_ANALYTICS)),

    OutboundClick(
            type = TrackingType.EventType("Outbound Click"),
            description = "TBA",
            providers = listOf(TrackingProvider.GOOGLE_ANALYTICS)),

    RegwallOpen(
            type = TrackingType.EventType("Regwall Open"),
            description = "TBA",
            providers = listOf(TrackingProvider.GOOGLE_ANALYTICS)),

    RegwallImpression(
            type = TrackingType.EventType("Regwall Impression"),
            description = "TBA",
            providers = listOf(TrackingProvider.GOOGLE_ANALYTICS)),

    RevolverplayTextClick(
            type = TrackingType.EventType("Revolverplay Text Click"),
            description = "TBA",
            providers = listOf(TrackingProvider.GOOGLE_ANALYTICS)),

    ScrollingImpression(
            type = TrackingType.EventType("Scrolling Impression"),
            description = "TBA",
            providers = listOf(TrackingProvider.GOOGLE_ANALYTICS)),

    SearchClick(
            type = TrackingType.EventType("Search Click"),
            description = "TBA",
            providers = listOf(TrackingProvider.GOOGLE_ANALYTICS)),

    SearchResultClick(
            type = TrackingType.EventType("Search Result Click"),
            description = "TBA",
            providers = listOf(TrackingProvider.GOOGLE_ANALYTICS)),

    SevenPassAuthenticationLinkout(
            type = TrackingType.EventType("7PASS Authentication Linkout"),
            description = "TBA",
            providers = listOf(TrackingProvider.GOOGLE_ANALYTICS)),

    SevenPassLogout(
            type = TrackingType.EventType("7PASS Logout"),
            description = "TBA",
            providers = listOf(TrackingProvider.GOOGLE_ANALYTICS)),

    SevenPassAuthenticationSuccess(
            type = TrackingType.EventType("7PASS Authentication Success"),
            description = "TBA",
            providers = listOf(TrackingProvider.GOOGLE_ANALYTICS)),

    SocialClick(
            type = TrackingType.EventType("Social Click"),
            description = "Click on Share button",
            providers = listOf(TrackingProvider.GOOGLE_ANALYTICS)),

    TagClick(
            type = TrackingType.EventType("Tag Click"),
            description = "Click on tag item in topic screen",
            providers = listOf(TrackingProvider.GOOGLE_ANALYTICS)),

    /**
     * The description is split over two literals joined with +, which still forms one constant
     * string.
     */
    TeaserImpression(
            type = TrackingType.EventType("Teaser Impression"),
            description = "Teaser (=\"Kachel\") is visible to user, count multiple times, e.g. " +
                    "user scrolls down, scrolls up etc.",
            providers = listOf(TrackingProvider.GOOGLE_ANALYTICS)),

    TeaserClick(
            type = TrackingType.EventType("Teaser Click"),
            description = "User clicks on teaser",
            providers = listOf(TrackingProvider.GOOGLE_ANALYTICS)),

    /**
     * The on and off states are separate constants with distinct EventType names, so each
     * direction is its own event.
     */
    VideoMiniplayerOn(
            type = TrackingType.EventType("Video Miniplayer on"),
            description = "TBA",
            providers = listOf(TrackingProvider.GOOGLE_ANALYTICS)),

    VideoMiniplayerOff(
            type = TrackingType.EventType("Video Miniplayer off"),
            description = "TBA",
            providers = listOf(TrackingProvider.GOOGLE_ANALYTICS)),

    VideoPageClick(
            type = TrackingType.EventType("Video Page Click"),
            description = "TBA",
            providers = listOf(TrackingProvider.GOOGLE_ANALYTICS)),

    /**
     * The constant name and the EventType name differ only in case; this is the only constant
     * listing ADJUST. The semicolon ends the constant list so that members can follow.
     */
    ZC0W98(
            type = TrackingType.EventType("zc0w98"),
            description = "Send when video starts",
            providers = listOf(TrackingProvider.ADJUST));



    /**
     * Returns the constant's provider list as given at declaration.
     */
    override val events: List<TrackingProvider>
        get() = providers

    /**
     * Returns the same mutable list instance on every call. Anything a caller adds stays attached
     * to that constant for the rest of the process and is seen by every later reader of params.
     */
    override val params: MutableList<TrackingParam>
        get() = triggers

}
