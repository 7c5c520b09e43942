/*
 * Wraps an EventSection as a bound list row whose visibility flag starts false and is switched by
 * show and hide.
 */
package app.events

import androidx.databinding.ObservableBoolean
import app.consent.ListItemBase
import de.cellular.galileo.R
import de.renmezo.galileo.feature.events.eventcalendar.EventSection

class EventFilterItem(val filter: EventSection) : ListItemBase<Unit>() {
  override val bindVar = 1
  override var layoutId = R.layout.item_event_filter
  /**
   * The flag is observable, so a bound layout reacts whenever show or hide changes it.
   */
  val visible = ObservableBoolean(false)

  fun show() {
    visible.set(true)
  }

  fun hide() {
    visible.set(false)
  }
}
