package app.core

import android.content.Intent
import live.events.FragmentEvent

/**
 * Asks the activity to start the given intent.
 */
class OpenIntentAction(val payload: Intent) : FragmentEvent()
