package de.renmezo.galileo.core

import android.content.Intent
import de.renmezo.galileo.core.event.Event

/**
 * Action which provides a way to ask an observer to start the given [intent].
 */
data class SendIntentAction(val intent: Intent) : Event()
