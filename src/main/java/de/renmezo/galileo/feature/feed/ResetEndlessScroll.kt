package de.renmezo.galileo.feature.feed

import de.renmezo.galileo.core.event.Event

/**
 * Event to reset endless scrolling
 */
object ResetEndlessScroll: Event()
