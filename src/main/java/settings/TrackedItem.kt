/*
 * Row that always shows its divider; a tap sends the parent a CmpResultHandler event for
 * TrackingScreen.SETTINGS.
 */
package settings

import app.consent.CmpScreenViewModel
import app.core.CmpResultHandler
import de.renmezo.galileo.tracker.TrackingScreen

class TrackedItem(parentVM: CmpScreenViewModel, text: CharSequence): TextItem(parentVM, text,  null, true, true) {
    override fun onClick() = getParent().sendEvent(CmpResultHandler(getParent(), TrackingScreen.SETTINGS))
}
