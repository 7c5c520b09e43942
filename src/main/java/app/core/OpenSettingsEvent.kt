package app.core

import live.events.FragmentEvent

/**
 * Asks the activity to open the app's system settings.
 */
object OpenSettingsEvent : FragmentEvent()
