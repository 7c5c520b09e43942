package app.core

import live.events.FragmentEvent

/**
 * Tells the activity about a new screen orientation (an ActivityInfo orientation value).
 */
class OrientationChangeEvent(val payload: Int) : FragmentEvent()
