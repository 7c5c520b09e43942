package app.feed

import live.events.FragmentEvent

/**
 * Asks the feed screen to attach its paging scroll listener again.
 */
object RefreshEvent : FragmentEvent()
