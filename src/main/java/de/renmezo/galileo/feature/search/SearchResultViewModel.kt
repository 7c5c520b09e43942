/*
 * Loads search results page by page for the SearchParameters passed to onInit and exposes them as
 * an observable list bound to a recycler. onInit either starts the first load or navigates
 * straight back when no parameters arrive, and loadNextPostsIfExistent asks for further pages.
 * Each request appends SearchItemViewModel entries to items. A failed request, or an empty first
 * page, stores an exception in result before navigating back, so the opening screen can react to
 * it.
 */
package de.renmezo.galileo.feature.search

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import com.galtezo.core.recyclerview.RecyclerData

import de.renmezo.galileo.core.app
import de.renmezo.galileo.core.mvvm.BaseViewModel
import de.renmezo.galileo.core.util.plusAssign
import de.renmezo.galileo.feature.feed.BaseFeedItemViewModel
import de.renmezo.galileo.service.models.oewa.OewaCode
import de.renmezo.galileo.service.repository.SearchRepository
import de.renmezo.galileo.tracker.TrackingManager
import de.renmezo.galileo.tracker.net_metrix.NetMetrixTracking
import de.renmezo.galileo.tracker.oewa.OewaTracking
import de.renmezo.galileo.util.extensions.defaultSubscribeBy
import de.renmezo.galileo.util.extensions.postToUi

class SearchResultViewModel : BaseViewModel() {

    lateinit var searchParameters: SearchParameters
    private val searchRepository by lazy { getKoin().scopeRegistry.rootScope.get<SearchRepository>() }

    /**
     * RecyclerData wraps this same list, so additions appear in the bound recycler without
     * replacing recyclerData.
     */
    var items = ObservableArrayList<BaseFeedItemViewModel>()
    val recyclerData = ObservableField(RecyclerData(items))
    /**
     * Counter handed to defaultSubscribeBy as the request indicator; loadNextPosts treats any
     * nonzero value as a request in flight and does nothing.
     */
    val isLoading = ObservableInt(0)
    val hasResults = ObservableBoolean(false)

    /**
     * Starts at -1 so the first ++page in loadNextPosts requests page 0.
     */
    private var page = -1

    override fun onInit(param: Any?) {
        val parameters = param as? SearchParameters

        if (parameters != null) {
            searchParameters = parameters
            loadNextPosts()
        } else {
            navigateBack()
        }
    }

    private fun trackSearchResult() {
        if (TrackingManager.trackingEnabled) {
            NetMetrixTracking.sharedInstance().track(app(), "pro7")
            NetMetrixTracking.sharedInstance().track(app(), "sevenone")
            OewaTracking.sharedInstance().track(OewaCode.searchResult())
        }
    }

    fun loadNextPosts() {
        if (isLoading.get() > 0) {
            return
        }

        disposables += searchRepository.searchTopicList(searchParameters.searchString, searchParameters.contentTypes, page = ++page)
            .defaultSubscribeBy(requestRunningIndicator = isLoading, onError = { throwable ->
                result = throwable
                postToUi { navigateBack() }
            }, onSuccess = {
                    if (it.isEmpty() && page == 0) {
                        // SearchViewModel's onResult shows this exception's message as a snackbar
                        // instead of an empty result screen.
                        result = NoSearchResultsException()
                        navigateBack()
                    } else {
                        hasResults.set(true)
                        for (item in it) {
                            items.add(SearchItemViewModel(this, item))
                        }
                        // Tracking runs once per search, on the first successful page only.
                        if (page == 0) {
                            trackSearchResult()
                        }
                    }
                })
    }


    /**
     * Example: 40 items gives 40 % 20 == 0 and loads page 2; 37 items stops. An empty list also
     * passes the check.
     */
    fun loadNextPostsIfExistent() {
        // only a completely filled page can be followed by more results
        if (items.size % 20 == 0) {
            loadNextPosts()
        }
    }
}
