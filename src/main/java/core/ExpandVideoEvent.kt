package core

import live.events.FragmentEvent

/**
 * Sent when the topic video is asked to expand.
 */
object ExpandVideoEvent : FragmentEvent()
