/*
 * Presents one calendar day's events as a titled horizontal list and reports which of its events
 * the user actually sees. The constructor turns each event into an EventItem with the same filter
 * and parent, and seeds the tracking fields from the first event. The title compares the day key
 * to the first event's server date. When the inner list stops scrolling, the listener logs the
 * first fully visible event once and marks its slot in the shared analyticsPositions list as used.
 * Login results reach onResult and are passed to every child that accepts them.
 */
package app.events

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import app.challenge.User
import com.galtezo.core.recyclerview.LayoutType
import de.cellular.galileo.R
import de.renmezo.galileo.feature.events.eventcalendar.EventSection
import de.renmezo.galileo.util.LazyProviders
import de.renmezo.galileo.util.ResultCallback
import analytics2.AnalyticsEvent
import app.analytics2.AnalyticsEventLogger
import app.consent.CmpScreenViewModel
import app.consent.ListItemBase
import app.consent.ListItemGroup
import app.content.isDayAfter
import app.content.isDayBefore
import app.content.isSameDay
import app.list.ItemList
import org.koin.core.component.inject
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import app.event.TypedEvent
import java.util.Locale

class EventDayItem(
    private val dateEvents: Map.Entry<LocalDate, List<TypedEvent>>,
    val filter: EventSection,
    val parent: CmpScreenViewModel,
    val analyticsPositions: MutableList<Int>,
    whiteText: Boolean = false
) : ListItemGroup<EventItem>(), ResultCallback {

    override val bindVar = 1
    override var layoutId: Int = R.layout.item_event_list

    var trackingId: String? = null
        private set

    var trackingTitle: String? = null
        private set

    var analyticsPosition: Int? = null
        private set

    /**
     * The event list must not be empty, since first() throws otherwise; every relative day label
     * is measured against this one event's date.
     */
    private val serverDate = dateEvents.value.first().serverDate

    /**
     * analyticsPositions is read with the same index as the events, so it needs at least as many
     * entries as there are events.
     */
    override var items: ObservableArrayList<ListItemBase<*>> = ObservableArrayList<ListItemBase<*>>().apply {
        addAll(dateEvents.value.mapIndexed { index, event ->
            // The first event provides the initial tracking values
            if (trackingId == null && trackingTitle == null && analyticsPosition == null) {
                trackingId = event.title
                trackingTitle = event.type
                analyticsPosition = analyticsPositions[index]
            }
            EventItem(event, true, filter, parent, analyticsPositions[index])
        })
    }

    /**
     * hasMultipleItems is true only when the day has two or more events.
     */
    val listConfig = ObservableField<ItemList>(
        ItemList(
            items,
            LayoutType.LINEAR_LAYOUT_HORIZONTAL,
            hasDecoration = true,
            hasMultipleItems = dateEvents.value.size > 1
        )
    )

    /**
     * State 0 is RecyclerView.SCROLL_STATE_IDLE, so impressions are counted only after a drag or
     * fling has settled, not on every scroll frame.
     */
    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Track once scrolling has stopped
            if (newState == 0) {
                trackImpression(recyclerView.layoutManager as LinearLayoutManager)
            }
        }
    }

    val snapHelper = LinearSnapHelper()

    val textColorRes = if (whiteText) R.color.fullWhite else R.color.text

    val title: SpannableString = buildTitle()

    private val tracker: AnalyticsEventLogger by inject()

    /**
     * Days more than one away from the server date fall back to the full German weekday name.
     */
    private fun relativeDayName() = when {
        dateEvents.key.isSameDay(serverDate.toLocalDate()) -> LazyProviders.stringResources.getString(R.string.today_title)
        dateEvents.key.isDayAfter(serverDate.toLocalDate()) -> LazyProviders.stringResources.getString(R.string.tomorrow_title)
        dateEvents.key.isDayBefore(serverDate.toLocalDate()) -> LazyProviders.stringResources.getString(R.string.yesterday_title)

        else -> dateEvents.key.format(DateTimeFormatter.ofPattern("EEEE", Locale.GERMAN))
    }

    /**
     * Today, tomorrow and yesterday also get the short weekday before day.month, because their
     * bold part is a word rather than a weekday; other days already show the weekday and get only
     * day.month.
     */
    private fun shortDateLabel(): String {
        return when {
            dateEvents.key.isSameDay(serverDate.toLocalDate()) || dateEvents.key.isDayAfter(serverDate.toLocalDate()) || dateEvents.key.isDayBefore(serverDate.toLocalDate()) ->
                dateEvents.key.format(DateTimeFormatter.ofPattern("EE dd.MM", Locale.GERMAN))

            else -> dateEvents.key.format(DateTimeFormatter.ofPattern("dd.MM", Locale.GERMAN))
        }
    }

    // The day name and its trailing space are shown in bold
    private fun buildTitle() = "${relativeDayName()} ".let { dayName ->
        SpannableString("$dayName${shortDateLabel()}").apply {
            setSpan(StyleSpan(Typeface.BOLD), 0, dayName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Example: with positions 3, 4, 5 and the second event first fully visible, it logs position 4
     * and stores -1 there, so scrolling back to that event later logs nothing.
     */
    private fun trackImpression(manager: LinearLayoutManager) {
        manager.findFirstCompletelyVisibleItemPosition().takeIf { it > -1 }?.let { firstVisiblePosition ->
            if (firstVisiblePosition < items.size)
                (items[firstVisiblePosition] as? EventItem)?.run {
                    trackingId = event.title
                    trackingTitle = event.type
                    analyticsPosition = analyticsPositions[firstVisiblePosition]
                    // Elvis binds before the comparison, so this returns from trackImpression when
                    // the position is null or already -1; the tracking fields have still been
                    // moved to this event.
                    if (analyticsPosition ?: -1 < 0) return
                    tracker.logEvent(
                        AnalyticsEvent.TeaserImpression,
                        event.title,
                        "Calendar, ${event.type}, ${event.title}, $analyticsPosition"
                    )
                    // -1 marks the position as already tracked
                    analyticsPositions[firstVisiblePosition] = -1
                }
        }
    }

    override fun onResult(user: User?) {
        items.forEach {
            if (it is ResultCallback) it.onResult(user)
        }
    }
}
