package de.renmezo.galileo.core

import de.renmezo.galileo.core.event.Event

/**
 * Event for selecting the menu item at the given position.
 */
data class MenuSelectionEvent(val position: Int) : Event()
