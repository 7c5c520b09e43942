package de.renmezo.galileo.core

import de.renmezo.galileo.core.event.Event

/**
 * Action for finishing activity.
 */
object FinishActivityAction : Event()
