package de.renmezo.galileo.core.event

/**
 * Base of the actions and events a view model queues for its view.
 */
abstract class Event
