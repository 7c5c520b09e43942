package de.renmezo.galileo.core

import de.renmezo.galileo.core.event.Event

/**
 * Action which provides a way to notify an observer that [androidx.databinding.ViewDataBinding.executePendingBindings] is needed.
 */
object ExecutePendingBindingsAction : Event()
