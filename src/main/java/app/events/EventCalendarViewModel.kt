/*
 * Loads calendar events through the injected fetcher, turns each usable record into a TypedEvent
 * and keeps the last successful result in eventItems. The chosen section decides how that cache is
 * filtered and shaped into list items: upcoming, past non-quiz or past quiz, judged against the
 * current time in CET. Those items are published through the observable items list that the
 * RecyclerView binds to. Tapping a filter tab stores the choice in settings and rebuilds the list
 * only when its content changes, so items keep their impression state. After each rebuild the user
 * is fetched to show or hide the login item, and idle scrolling logs teaser impressions once per
 * item.
 */
package app.events

import androidx.databinding.Observable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.AnalyticsEventLogger
import app.async.AsyncCheck
import app.challenge.User
import app.consent.CmpScreenViewModel
import app.consent.ListItemBase
import app.event.TypedEvent
import app.list.ItemList
import app.async3.Result2
import app.promo.MessageContent
import app.repository.NotificationsRepository
import analytics2.AnalyticsEvent
import com.galtezo.core.recyclerview.LayoutType
import de.cellular.galileo.R
import de.renmezo.galileo.MainActivity
import de.renmezo.galileo.feature.events.eventcalendar.EventSection
import de.renmezo.galileo.service.models.wordpress.EventFormat
import de.renmezo.galileo.util.CategoryHolder
import de.renmezo.galileo.util.LazyProviders
import de.renmezo.galileo.util.ResultCallback
import events.EventsFetcher
import java.util.Locale
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import timber.log.Timber
import user.control.GetUserUseCase

class EventCalendarViewModel : CmpScreenViewModel() {

    private val eventsRepository: NotificationsRepository by inject()
    private val settings: CategoryHolder by inject()
    private val contentRepository: AsyncCheck by inject()
    private val calendarRepository: GetUserUseCase by inject()
    private val scheduleRepository: EventsFetcher by inject()
    private val tracker: AnalyticsEventLogger by inject()

    /**
     * Every upcoming/past decision compares end dates with the current time in this zone, so the
     * split does not follow the device's zone.
     */
    private val timeZone = ZoneId.of("CET")
    /**
     * Starts from the persisted filter so the list opens on the section last chosen.
     */
    private var selectedFilter = settings.eventFilter
    /**
     * Cache of the last successful fetch; filter switches rebuild from it without fetching again.
     */
    private var eventItems: List<TypedEvent> = ArrayList()
    /**
     * Teaser shown only at the top of the NEXT section; addHeaderIfNeeded and refreshItemHeaders
     * find it by identity.
     */
    private val headerItem = EventTeaserItem()

    /**
     * A single instance lets refreshItemHeaders test membership and remove it without ever adding
     * a second copy.
     */
    private val loginItem = LoginItem(this)

    val items = ObservableArrayList<ListItemBase<*>>()

    val listLayout = ObservableField(ItemList(items))
    /**
     * Impressions are logged only once scrolling settles, so rows that merely pass by during a
     * fling are not counted.
     */
    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                trackVisibleImpressions(recyclerView.layoutManager as LinearLayoutManager)
            }
        }
    }
    /**
     * Incremented when a load starts and decremented in both result branches, so overlapping loads
     * keep it above zero until each has finished.
     */
    val loadingCounter = ObservableInt(0)
    val emptyState = ObservableBoolean(false)

    private val loadingState = ObservableBoolean(false)

    init {
        // Every change of loadingState re-runs the login-item and user-callback refresh.
        loadingState.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                loadingState.get()
                refreshItemHeaders()
            }
        })
        loadEvents()
    }

    private val selectedPosition = MutableLiveData(0)
    val selectedPositionLive: LiveData<Int> = selectedPosition

    override fun onActivated() {
        super.onActivated()
    }

    fun getEventsLiveData(): LiveData<MessageContent?> =
        eventsRepository.getCurrentAnnouncement()

    fun openEventsTab() {
        MainActivity.launch("Events")
    }

    fun reloadEvents() = loadEvents(true)

    /**
     * When NEXT is already the stored filter only the position is reset; otherwise index 0 of
     * filterItems, which is NEXT, goes through the normal click path so tabs, settings and
     * analytics stay in step.
     */
    fun resetSelection() {
        if (settings.eventFilter == EventSection.NEXT) selectedPosition.setValue(0)
        else selectFilterOnClick(0)
    }

    fun onHeaderItemSelected(data: MessageContent?) {
        headerItem.bind(data)
    }

    /**
     * With force, overlay notifications are fetched again and force is passed on to fetchEvents; a
     * forced load that leaves the section empty also shows the loading error message.
     */
    private fun loadEvents(force: Boolean = false) {
        viewModelScope.launch {
            if (force) eventsRepository.fetchOverlayNotifications(true)

            loadingCounter.set(loadingCounter.get() + 1)

            when (val result = scheduleRepository.fetchEvents(force)) {
                is Result2.Success -> {
                    // An event missing formatValue or serverDate is skipped.
                    eventItems = result.value
                        .mapNotNull { event ->
                            val formatData = event.formatValue ?: return@mapNotNull null
                            val serverDate = event.serverDate ?: return@mapNotNull null
                            TypedEvent(
                                id = event.id,
                                title = event.title,
                                startDate = event.startDate,
                                endDate = event.endDate,
                                type = event.type,
                                format = event.format,
                                formatValue = EventFormat(
                                    formatData.label,
                                    formatData.colorPrimary,
                                    formatData.colorSecondary
                                ),
                                sortKey = event.challenge,
                                serverDate = serverDate,
                                priority = event.points,
                                imageUrl = event.externalEventId,
                                thumbnailUrl = event.challengeProjectId,
                                typeValue = event.typeValue
                            )
                        }

                    // Rebuilds the current section from the fresh cache; force lets updateEvents
                    // report an empty result as an error.
                    updateEvents(selectedFilter, force = force)
                    loadingCounter.set(loadingCounter.get() - 1)
                }
                is Result2.Failure -> {
                    // On failure eventItems and the list are left as they were, but the empty
                    // state and an error message are shown.
                    Timber.tag("EventCalendarViewModel").e(result.cause, result.message)
                    emptyState.set(true)
                    showErrorMessage(LazyProviders.stringResources().getString(R.string.events_loading_error_message))
                    loadingCounter.set(loadingCounter.get() - 1)
                }
            }
        }
    }

    /**
     * Only fully visible rows are checked; with none, both ends are RecyclerView.NO_POSITION (-1)
     * and getOrNull skips that index.
     */
    private fun trackVisibleImpressions(layoutManager: LinearLayoutManager) {
        // Track visible teasers
        (layoutManager.findFirstCompletelyVisibleItemPosition()..layoutManager.findLastCompletelyVisibleItemPosition()).forEach { index ->
            items.getOrNull(index)?.let { item ->
                when (item) {
                    is EventDayItem -> {
                        // analyticsPosition picks the slot of analyticsPositions that stands for
                        // this row. After logging, the slot is overwritten with -1, so indexOf no
                        // longer finds the position and later scrolls leave at the bounds check.
                        val position = item.analyticsPosition
                        if (position != null && position > -1) {
                            val indexOfTrackingPos =
                                item.analyticsPositions.indexOf(item.analyticsPosition)
                            if (indexOfTrackingPos < 0 || indexOfTrackingPos >= item.analyticsPositions.size) return@forEach
                            if (item.analyticsPositions[indexOfTrackingPos] < 0) return@forEach
                            tracker.logEvent(
                                AnalyticsEvent.TeaserImpression,
                                item.trackingId,
                                "$ANALYTICS_CALENDAR, ${item.trackingTitle}, ${item.trackingId}, ${item.analyticsPosition}"
                            )
                            item.analyticsPositions[indexOfTrackingPos] = -1
                        }
                    }
                    is EventItem -> {
                        // visible acts as a one-shot flag: it is cleared right after logging so
                        // the row is not reported again.
                        if (item.visible) {
                            tracker.logEvent(
                                AnalyticsEvent.TeaserImpression,
                                item.event.title,
                                "$ANALYTICS_CALENDAR, ${item.event.type}, ${item.event.title}, ${item.position}"
                            )
                            item.visible = false
                        }
                    }
                }
            }
        }
    }

    private val filterItems = ObservableArrayList<EventFilterItem>().apply {
        addAll(
            listOf(
                EventFilterItem(EventSection.NEXT),
                EventFilterItem(EventSection.PAST),
                EventFilterItem(EventSection.MORE)
            )
        )
        // Shows the tab matching the stored filter before any click happens.
        find { it.filter == settings.eventFilter }?.show()
    }

    val filterLayout = ItemList(
        filterItems,
        LayoutType.LINEAR_LAYOUT_HORIZONTAL,
        onItemClick = { selectFilterOnClick(it) }
    )

    /**
     * Hides every tab, then shows the chosen one, stores its section and logs the click with the
     * tab's title, even when the same tab is tapped again; only the list rebuild is skipped for an
     * unchanged section.
     */
    private fun selectFilterOnClick(index: Int) {
        filterItems.forEach { it.hide() }
        filterItems[index]?.apply {
            setSelectedFilter(filter)
            settings.eventFilter = filter
            show()
            tracker.logEvent(
                AnalyticsEvent.FilterClick,
                LazyProviders.stringResources().getString(filter.titleResId),
                ANALYTICS_CALENDAR
            )
        }
    }

    private fun setSelectedFilter(section: EventSection) {
        // Same section means the list already reflects it, so nothing is rebuilt.
        if (selectedFilter == section) return

        selectedFilter = section
        updateEvents(section)
    }

    /**
     * Candidate items are built for the section on every call, but they replace the list only
     * under the condition below.
     */
    private fun updateEvents(section: EventSection, force: Boolean = false) {
        val filteredEvents = filterItemsByFilter(section)
        val updatedItems = when (section) {
            EventSection.NEXT -> createNextItems(filteredEvents)
            EventSection.PAST -> createPastItems(filteredEvents)
            EventSection.MORE -> createMoreItems(filteredEvents)
        }

        // The list is cleared and rebuilt only when its events differ from the filtered models,
        // or when it still holds the NEXT header in another section.
        // This keeps the existing item instances and their tracking state.
        if (!isListUpToDate(items, filteredEvents) || (section != EventSection.NEXT && headerItem in items)) {
            items.clear()
            addHeaderIfNeeded(section)
            items.addAll(updatedItems)
        }

        // Covers the case where nothing was rebuilt but the NEXT list is empty, e.g. no upcoming
        // events and an empty list: 0 items match 0 models, and the teaser is still added here.
        addHeaderIfNeeded(section)
        refreshItemHeaders()
        // Checked after the header is added, so in NEXT the teaser alone keeps emptyState false.
        emptyState.set(items.isEmpty())

        // Only forced reloads report an empty section as an error; normal loads and tab switches
        // just show the empty state.
        if (force && items.isEmpty()) {
            showErrorMessage(LazyProviders.stringResources().getString(R.string.events_loading_error_message))
        }
    }

    private fun addHeaderIfNeeded(section: EventSection) {
        if (items.isEmpty() && section == EventSection.NEXT) {
            items.add(0, headerItem)
        }
    }

    /**
     * Counts every child of each EventDayItem and every top-level EventItem, failing on the first
     * EventItem whose id is missing or whose event differs. Example: models 1, 2, 3 and unchanged
     * items for 1, 2, 3 give 3 == 3, true; if id 4 arrives, 3 != 4 and the list is rebuilt. Header
     * and login items are ignored; duplicate model ids collapse into one map entry.
     */
    private fun isListUpToDate(
        items: List<ListItemBase<*>>,
        models: List<TypedEvent>
    ): Boolean {
        val itemCount = models.associateBy { it.id }
        var matchingItems = 0

        items.forEach {
            if (it is EventDayItem) {
                it.items.forEach {
                    matchingItems++
                    if (it is EventItem && !isItemUpToDate(it, itemCount)) return false
                }
            } else if (it is EventItem) {
                matchingItems++
                if (!isItemUpToDate(it, itemCount)) return false
            }
        }

        return matchingItems == itemCount.size
    }

    private fun isItemUpToDate(item: EventItem, models: Map<Long, TypedEvent>): Boolean {
        // A model missing for this id counts as out of date; otherwise the stored event and the
        // fresh model are compared with equals.
        val model = models[item.event.id] ?: return false

        return model == item.event
    }

    private fun refreshItemHeaders() {
        viewModelScope.launch {
            // Runs in viewModelScope, so the list changes only after the fetch returns. Without
            // the header in the list indexOf gives -1, so the login item lands at index 0.
            val user = calendarRepository.fetchUser()
            // A logged-out user sees the login item below the teaser.
            if (user != null) items.remove(loginItem) else if (loginItem !in items) items.add(items.indexOf(headerItem) + 1, loginItem)
            // Every item implementing ResultCallback receives the user, null when logged out.
            items.forEach {
                if (it is ResultCallback) it.onResult(user)
            }
        }
    }

    /**
     * NEXT keeps events that have not ended, including ongoing ones; PAST and MORE split ended
     * events by whether the type is "quiz", ignoring case. Only MORE is re-sorted; the other
     * sections keep fetch order.
     */
    private fun filterItemsByFilter(section: EventSection): List<TypedEvent> {
        val filteredEvents = eventItems.filter {
            when (section) {
                EventSection.NEXT -> isUpcoming(it)
                EventSection.PAST -> isPastNonQuiz(it)
                EventSection.MORE -> isPastQuiz(it)
            }
        }

        return if (section == EventSection.MORE) {
            // Ascending by startDate, then reversed, gives newest first.
            filteredEvents.sortedWith(EventDateComparator()).reversed()
        } else {
            filteredEvents
        }
    }

    private class EventDateComparator : Comparator<TypedEvent> {
        override fun compare(a: TypedEvent, b: TypedEvent) = compareValues(a.startDate, b.startDate)
    }

    /**
     * One flat EventItem per event; position is its index in newest-first order.
     */
    private fun createMoreItems(items: List<TypedEvent>): List<ListItemBase<*>> =
        items.mapIndexed { index, event -> EventItem(event, false, position = index, filter = selectedFilter, parent = this) }

    /**
     * Day groups keep the order in which their dates first appear in the filtered list.
     */
    private fun createNextItems(filteredItems: List<TypedEvent>): List<ListItemBase<*>> {
        var position = 0

        val groupedItems = filteredItems.groupBy {
            // An event already running at server time is grouped under the server date, not its
            // start. Example: an event from Monday to Friday with server date Wednesday is listed
            // under Wednesday.
            if (it.startDate.isBefore(it.serverDate) && it.endDate.isAfter(it.serverDate)) it.serverDate.toLocalDate()
            else it.startDate.toLocalDate()
        }
        return groupedItems.map {
            // Positions run on across groups instead of restarting per day: groups of 2 and 3
            // events get [0, 1] and [2, 3, 4].
            val trackingPositions = mutableListOf<Int>()
            it.value.forEachIndexed { index, _ ->
                if (index == 0 && position == 0) trackingPositions.add(0) else trackingPositions.add(
                    position
                )
                position++
            }
            EventDayItem(
                it,
                selectedFilter,
                parent = this,
                analyticsPositions = trackingPositions
            )
        }
    }

    private fun createPastItems(filteredItems: List<TypedEvent>): List<ListItemBase<*>> {
        var position = 0

        // Reversing first puts the last fetched events first, so day groups and positions follow
        // reverse fetch order.
        val groupedItems = filteredItems.reversed()
            .groupBy { it.startDate.toLocalDate() }

        return groupedItems.map {
            val trackingPositions = mutableListOf<Int>()
            it.value.forEachIndexed { index, _ ->
                if (index == 0 && position == 0) trackingPositions.add(0) else trackingPositions.add(
                    position
                )
                position++
            }
            EventDayItem(
                it,
                selectedFilter,
                parent = this,
                analyticsPositions = trackingPositions
            )
        }
    }

    /**
     * An event counts as upcoming until its end, so ongoing events stay in NEXT.
     */
    private fun isUpcoming(event: TypedEvent) =
        event.endDate >= ZonedDateTime.now(timeZone)

    private fun isPastQuiz(event: TypedEvent) =
        event.type.lowercase(Locale.getDefault()) == "quiz" && event.endDate < ZonedDateTime.now(timeZone)

    private fun isPastNonQuiz(event: TypedEvent) =
        event.type.lowercase(Locale.getDefault()) != "quiz" && event.endDate < ZonedDateTime.now(timeZone)

    companion object {
        private const val ANALYTICS_CALENDAR = "Calendar"
    }
}
