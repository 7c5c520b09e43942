package app.feed

import live.events.FragmentEvent

/**
 * Sent when the feed starts again from its first page, so endless scrolling is reset.
 */
object RefreshReason : FragmentEvent()
