/*
 * Presents one calendar event as a bound list row. Its title, subtitle, location, category and
 * two-colour gradient are all derived once from the event at construction. A tap opens the event
 * detail screen through the parent view model and logs a teaser click. When onResult delivers a
 * user, the points pair is cleared, set to show only the event priority, or filled from
 * EventScoreUseCase inside the parent's viewModelScope. The use case and the analytics logger are
 * injected through Koin.
 */
package app.events

import analytics2.AnalyticsEvent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsEventLogger
import app.async3.Result2
import app.challenge.User
import app.consent.ListItemBase
import app.consent.CmpScreenViewModel as ViewModelNavigator
import app.domain.EventScoreUseCase
import app.event.TypedEvent
import de.cellular.galileo.R
import de.renmezo.galileo.custom.EventPointsView
import de.renmezo.galileo.feature.events.eventcalendar.EventSection
import de.renmezo.galileo.feature.events.eventdetails.EventDetailActivity
import de.renmezo.galileo.util.ResultCallback
import kotlinx.coroutines.launch
import navigation.ActivityNavigation
import org.koin.core.component.inject
import timber.log.Timber
import com.galtezo.core.recyclerview.interfaces.Dimension
import com.galtezo.core.recyclerview.interfaces.DimUnit as DimensionUnit
import com.galtezo.core.recyclerview.interfaces.Dimensions

class EventItem(
  val event: TypedEvent,
  val compact: Boolean,
  private val filter: EventSection,
  private val parent: ViewModelNavigator,
  val position: Int
) : ListItemBase<Unit>(),
  ResultCallback {

  private val repository: EventScoreUseCase by inject()
  private val tracker: AnalyticsEventLogger by inject()
  override val bindVar = 1
  override var layoutId = R.layout.item_event
  /**
   * This is a plain Boolean, not an observable, so changing it does not notify bound views.
   */
  var visible = true

  init {
    // padding fills the first and third positions of Dimensions, and the other two are always 0
    // dp. For example, a compact row gets 0 dp there and a normal row gets 20 dp.
    val padding = if (compact) Dimension(0, DimensionUnit.DP) else Dimension(20, DimensionUnit.DP)
    spacing.set(
      Dimensions(
        padding,
        Dimension(0, DimensionUnit.DP),
        padding,
        Dimension(0, DimensionUnit.DP)
      )
    )
  }

  /**
   * Starts as two empty texts until onResult sets it. The first slot holds the user's points and
   * the second holds the event priority.
   */
  val points = ObservableField(EventPointsView.TextPair("", ""))
  override val subtitle: String = event.typeValue
  val title: String = event.title
  val location: String = event.formatSubtitle()
  val categoryTitle: String = event.formatValue.title
  /**
   * Color.parseColor throws on a malformed colour string, so a bad primaryColor or secondaryColor
   * makes constructing the item fail.
   */
  val background: GradientDrawable = GradientDrawable(
    GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
      Color.parseColor(event.formatValue.primaryColor), Color.parseColor(event.formatValue.secondaryColor)
    )
  )

  fun openDetails() {
    Timber.i("Open events details page")
    // putSerializable requires both TypedEvent and EventSection to be Serializable.
    val args = Bundle().apply {
      putSerializable("EVENT_ARG", event)
      putSerializable("FILTER_ARG", filter)
    }
    parent.showScreen(ActivityNavigation(EventDetailActivity::class.java, args))


    // The label joins the type, title and row position, for example "Calendar, T, Title, 3" for
    // the fourth row.
    tracker.logEvent(AnalyticsEvent.TeaserClick, event.title, "Calendar, ${event.type}, ${event.title}, $position")
  }

  override fun onResult(user: User?) {
    // A sortKey of zero or less clears both texts and skips the fetch entirely.
    if (event.sortKey <= 0L) {
      points.set(EventPointsView.TextPair("", ""))
    } else {
      // The fetch runs in the parent's viewModelScope, so it is cancelled together with that view
      // model rather than with this row.
      parent.viewModelScope.launch {
        // Without a user only the priority is shown. A null priority gives a null second text.
        if (user == null) {
          points.set(EventPointsView.TextPair("", event.priority?.toString()))
          return@launch
        }

        // Missing URLs or a blank guid also fall back to showing only the priority, after
        // hasInvalidData logs each problem.
        if (hasInvalidData(user)) {
          points.set(EventPointsView.TextPair("", event.priority?.toString()))
          return@launch
        }

        // Here orEmpty never changes a value, because hasInvalidData has already rejected null or
        // blank URLs.
        repository.fetchEventScore(
          event.thumbnailUrl.orEmpty(), event.imageUrl.orEmpty(),
          user.guid
        ).also { result ->
          when (result) {
            is Result2.Success -> {
              // On success the fetched points go in the first slot. Null points give a null first
              // text.
              points.set(
                EventPointsView.TextPair(
                  result.value.points?.toString(),
                  event.priority?.toString()
                )
              )
            }
            is Result2.Failure -> points.set(
              EventPointsView.TextPair("", event.priority?.toString())
            )
          }
        }
      }
    }

  }

  /**
   * Evaluates all three conditions without short-circuiting so that every problem gets logged, and
   * returns true if any of them failed.
   */
  private fun hasInvalidData(user: User): Boolean {
    var hasInvalidData = false
    if (event.thumbnailUrl.isNullOrBlank()) {
      Timber.tag("EventItemViewModel").e("event.projectId is null or empty event.id:" + event.id)
      hasInvalidData = true
    }

    if (event.imageUrl.isNullOrBlank()) {
      Timber.tag("EventItemViewModel").e("event.externalEventId is null or empty event.id:" + event.id)
      hasInvalidData = true
    }

    if (user.guid.isBlank()) {
      Timber.tag("EventItemViewModel").e("user.guid is empty")
      hasInvalidData = true
    }
    return hasInvalidData
  }

  companion object
}
