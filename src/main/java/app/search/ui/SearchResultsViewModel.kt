/*
 * Loads search results page by page for the SearchParameters passed to onInit and exposes them as
 * an observable item list. loadSearchResults requests the page after currentPage and appends
 * SearchResultItem rows on success. An empty first page or a failure instead stores the error in
 * result and shows the placeholder. The list's load-more listener calls onEndReached, which asks
 * for another page only while the item count is a multiple of 20. loadingCounter stops a second
 * request from starting while one is running, and tracking calls mark the first page and later
 * scroll pages.
 */
package app.search.ui

import android.content.res.Configuration
import analytics.screen.PrimaryScreenTracker
import analytics.tracking2.MixpanelTracker
import analytics.tracking2.PageViewEvent
import analytics2.AnalyticsEvent
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import app.analytics2.AnalyticsEventLogger
import app.async3.Result2
import app.consent.CmpScreenViewModel
import app.content.ActivityUtils
import app.content.ObservableUtils
import app.content.isPortrait
import app.core.AppContextHolder as AppContextHolder2
import app.feed.FeedItemViewModel
import app.list.ItemList
import app.player.LoadMoreListener
import app.repository.SearchRepository
import com.galtezo.core.recyclerview.LayoutType
import de.renmezo.galileo.MainActivity
import de.renmezo.galileo.feature.search.NoSearchResultsException
import org.koin.core.component.inject as lazyProvider
import kotlinx.coroutines.launch

class SearchResultsViewModel : CmpScreenViewModel() {
    private val searchUseCase: SearchRepository by lazyProvider()
    private val errorTracker: PrimaryScreenTracker by lazyProvider()
    private val tracker: AnalyticsEventLogger by lazyProvider()
    lateinit var searchParameters: SearchParameters

    val items = ObservableArrayList<FeedItemViewModel>()
    val configuration = ObservableField<Configuration>(AppContextHolder2.getContext().resources.configuration)
    val endlessScrollListener = object : LoadMoreListener {
        override fun onLoadMore() = onEndReached()
    }

    /**
     * On the 6-span tablet grid this gives 2 columns in portrait (6/3) and 3 in landscape (6/2);
     * it reads the current configuration on each call.
     */
    val spanSizeLookup: GridLayoutManager.SpanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int) = configuration.get()!!.isPortrait().let { if (it) 3 else 2 }
    }

    val recyclerConfig = when (ActivityUtils.isTablet()) {
        true -> ItemList(items, LayoutType.GRID_LAYOUT, 6)
        false -> ItemList(items)
    }

    val loadingCounter = ObservableInt(0)
    val hasResults = ObservableBoolean(false)
    /**
     * Starts at -1 so that the pre-increment in loadSearchResults asks for page 0 first.
     */
    private var currentPage = -1
    private val mutableResultCount = MutableLiveData<Int>(0)
    val resultCount: LiveData<Int> = mutableResultCount


    private fun clearLoading() {
        // Decrements only when the counter is positive, so it never drops below zero.
        loadingCounter.takeIf { it.get() > 0 }
                ?.let { ObservableUtils.add(it, -1) }
    }

    private fun loadSearchResults() {
        // Skips the call while a page is loading, so repeated scroll callbacks do not start
        // overlapping requests.
        if (loadingCounter.get() > 0) return
        viewModelScope.launch {
            ObservableUtils.add(loadingCounter, +1)
            searchUseCase.search(
                    searchParameters.searchString,
                    searchParameters.contentTypes,
                    page = ++currentPage
            ).let { result ->
                when (result) {
                    is Result2.Success -> {
                        // Only an empty page 0 means no results; an empty later page simply adds
                        // no rows.
                        if (currentPage == 0 && result.value.isEmpty()) {
                            this@SearchResultsViewModel.result = NoSearchResultsException()
                            showPlaceholder()
                        } else {
                            hasResults.set(true)
                            result.value.forEach { items += SearchResultItem(this@SearchResultsViewModel, it) }
                            currentPage.takeIf { it == 0 }?.let { trackNoResults() }
                        }
                    }
                    is Result2.Failure -> {
                        this@SearchResultsViewModel.result = result.cause
                        ActivityUtils.springBoard { showPlaceholder() }
                    }
                }
                clearLoading()
                // Pages 0 and 1 are not logged here, so the first scroll event is sent for the
                // third request, page 2.
                if (currentPage > 1) {
                    trackEndlessScroll()
                }
            }
        }
    }

    private fun trackEndlessScroll() {
        val prefix = "Suchergebnisse \"${searchParameters.searchString} Seite "
        // Passes the current and the previous page label, so page 3 logs "Seite 3" and "Seite 2"
        // after the same prefix.
        tracker.logEvent(AnalyticsEvent.EndlessScroll, prefix + currentPage, prefix + (currentPage - 1), action = "Suchergebnisse")
    }

    private fun trackNoResults() {
        errorTracker.sendPrimaryScreenView("Suchergebnisse \"${searchParameters.searchString}\"", category = "Suche")
        MixpanelTracker.trackEvent(PageViewEvent("Suchergebnisse"))
    }

    override fun onInit(input: Any?) {
        (input as? SearchParameters)?.let { searchParameters = it } ?: return showPlaceholder()
        loadSearchResults()
    }

    // Loads the next page only when the list ends on a full page of 20 items
    fun onEndReached() {
        // For example 40 items request the next page, while 37 mean the last page came back short
        // and loading stops; an empty list also passes the check.
        items.size.takeIf { (it % 20) == 0 }?.let { loadSearchResults() }
    }

    fun openSearchResultsScreen() {
        MainActivity.launch("Suchergebnisse")
    }

    fun resetResultCount() {
        mutableResultCount.setValue(0)
    }

}
