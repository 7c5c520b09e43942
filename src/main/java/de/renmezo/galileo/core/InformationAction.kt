package de.renmezo.galileo.core

import de.renmezo.galileo.core.event.Event
import de.renmezo.galileo.core.info.InformationData

/**
 * Action which provide a way to transfer information ([InformationData]) via event.
 */
data class InformationAction(val data: InformationData) : Event()
