package live.events

/**
 * Base of the events a view model posts on its event bus for its fragment or activity.
 */
abstract class FragmentEvent
