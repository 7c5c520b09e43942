package de.renmezo.galileo.core

import de.renmezo.galileo.core.event.Event

/**
 * Action for closing keyboard.
 */
object HideKeyboardEvent : Event()
