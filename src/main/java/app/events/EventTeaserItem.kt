/*
 * Holds observable texts for a teaser row fed by a MessageContent. bind copies its fields in,
 * shows the row only when content is present, and logs an impression every time non-null content
 * arrives. A click follows the stored link as a deep link and logs a notification click.
 */
package app.events

import analytics2.AnalyticsEvent
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.analytics2.AnalyticsEventLogger
import app.consent.ListItemBase as TypedListItem
import app.content.handleDeepLink
import app.promo.MessageContent
import de.cellular.galileo.R
import de.renmezo.galileo.util.LazyProviders
import org.koin.core.component.inject

class EventTeaserItem : TypedListItem<MessageContent>() {
  private val analyticsTracker: AnalyticsEventLogger by inject()

  override val bindVar = 1
  override var layoutId = R.layout.item_event_teaser
  val visible = ObservableBoolean(false)
  val title = ObservableField("")
  val subtitleText = ObservableField("")
  val buttonText = ObservableField("")
  val linkUrl = ObservableField("")

  fun bind(newData: MessageContent?) {
    updateFromEvent(newData)
  }

  fun onClick() {
    val link = linkUrl.get()
    // A null or empty link ignores the click, and nothing is logged.
    if (!link.isNullOrEmpty()) {
      link.handleDeepLink()
      // The title is read at click time, so it reflects the most recently bound content.
      analyticsTracker.logEvent(AnalyticsEvent.NotificationClick, "Events", "Top, Inlay, ${title.get()}")
    }
  }

  private fun updateFromEvent(newData: MessageContent?) {
    // A null newData clears every text to empty and hides the row.
    title.set(newData?.title.orEmpty())
    subtitleText.set(newData?.description.orEmpty())
    linkUrl.set(newData?.link.orEmpty())
    // Only an empty button text falls back to the default label; a missing one stays empty
    buttonText.set(newData?.buttonText?.let {
      if (it.isEmpty()) {
        LazyProviders.getStringResources().getString(R.string.event_teaser_button_fallback_text)
      } else {
        it
      }
    }.orEmpty())
    visible.set(newData != null)

    if (newData != null) {
      // This is logged on every bind that has content, so rebinding the same content logs another
      // impression.
      analyticsTracker.logEvent(AnalyticsEvent.NotificationImpression, "Events", "Top, Inlay, ${title.get()}")
    }
  }
}
