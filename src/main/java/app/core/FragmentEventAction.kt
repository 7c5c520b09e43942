package app.core

import live.events.FragmentEvent
import navigation.Navigation

/**
 * Asks the activity to perform a navigation request.
 */
class FragmentEventAction(val payload: Navigation) : FragmentEvent()
