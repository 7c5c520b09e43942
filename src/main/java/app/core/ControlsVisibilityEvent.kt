package app.core

import live.events.FragmentEvent

/**
 * Asks the activity to show or hide the system bars.
 */
class ControlsVisibilityEvent(val visible: Boolean) : FragmentEvent()
