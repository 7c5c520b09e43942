/*
 * Event carrying a BaseFragment.Orientation, with value equality from the data class.
 */
package de.renmezo.galileo.core

import de.renmezo.galileo.core.event.Event
import de.renmezo.galileo.core.mvvm.BaseFragment

data class ChangeOrientationAction(val orientation: BaseFragment.Orientation) : Event()
