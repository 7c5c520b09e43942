package app.core

import live.events.FragmentEvent

/**
 * Asks the activity to close.
 */
object CloseEvent : FragmentEvent()
