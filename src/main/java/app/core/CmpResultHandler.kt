/*
 * Defines a fragment event that carries a consent screen view model and its tracking screen.
 */
package app.core

import app.consent.CmpScreenViewModel
import de.renmezo.galileo.tracker.TrackingScreen
import live.events.FragmentEvent

class CmpResultHandler(
    val onCMPResultListener: CmpScreenViewModel,
    val screenName: TrackingScreen
) : FragmentEvent()
