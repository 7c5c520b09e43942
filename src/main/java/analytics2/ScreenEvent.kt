/*
 * Defines the two screen-view tracking requests, both listing GOOGLE_ANALYTICS.
 */
package analytics2

import tracking.events.TrackingParam
import tracking.events.TrackingProvider
import tracking.events.TrackingRequest
import tracking.events.TrackingRequest.TrackingType

/**
 * Default arguments are evaluated per constant, so each gets its own ScreenViewType instance and
 * its own mutable triggers list.
 */
enum class ScreenEvent (
        override var type: TrackingType = TrackingType.ScreenViewType(),
        private val description: String,
        private val providers: List<TrackingProvider>,
        private val triggers: MutableList<TrackingParam> = mutableListOf()) : TrackingRequest{

    PrimaryScreenView(
            description = "Send screen views for every primary (Home, Search, Archive, Event or Settings) screen opened",
            providers = listOf(TrackingProvider.GOOGLE_ANALYTICS)),

    SecondaryScreenView(
            description = "Send screen views for every secondary screen opened",
            providers = listOf(TrackingProvider.GOOGLE_ANALYTICS));

    override val events: List<TrackingProvider>
        get() = providers

    /**
     * Returns that same list each time, so params added by callers persist on the constant.
     */
    override val params: MutableList<TrackingParam>
        get() = triggers
}
