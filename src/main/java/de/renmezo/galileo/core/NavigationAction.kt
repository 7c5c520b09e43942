package de.renmezo.galileo.core

import de.renmezo.galileo.core.event.Event
import de.renmezo.galileo.core.navigation.NavigationData

/**
 * Action which provide a way to transfer navigation data ([NavigationData]) via event.
 */
data class NavigationAction(val data: NavigationData) : Event()
