package app.core

import app.consent.CmpScreenViewModel
import de.renmezo.galileo.tracker.TrackingScreen
import live.events.FragmentEvent

/**
 * Posted when a view model's screen is shown, with the screen to track.
 */
class TrackScreenEvent(val viewModel: CmpScreenViewModel, val screen: TrackingScreen) : FragmentEvent()
