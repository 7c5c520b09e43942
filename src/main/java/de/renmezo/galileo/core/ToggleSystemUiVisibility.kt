package de.renmezo.galileo.core

import de.renmezo.galileo.core.event.Event

/**
 * Event for showing or hiding the system bars.
 */
data class ToggleSystemUiVisibility(val visible: Boolean) : Event()
