/*
 * Backs the search input screen, where the list holds a header and three content-type filter items
 * and the query decides whether a search can run. Each change to queryText stores its length in
 * visibility and recomputes searchEnabled from that length and the filters whose checkedState is
 * set. The keyboard action either reports an invalid query or calls submitSearch. submitSearch
 * closes the screen, logs the query and opens SearchResultFragment with the query and the selected
 * filter options.
 */
package app.search.ui

import analytics.tracking2.MixpanelTracker
import analytics.tracking2.PageViewEvent
import analytics2.AnalyticsEvent
import android.widget.TextView
import androidx.databinding.Observable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.analytics2.AnalyticsEventLogger
import app.consent.CmpScreenViewModel
import app.consent.ListItemBase
import app.core.CloseEvent
import app.list.ItemList
import de.cellular.galileo.R
import de.renmezo.galileo.feature.search.NoSearchResultsException
import de.renmezo.galileo.feature.search.SearchOption
import de.renmezo.galileo.feature.search.SearchResultFragment
import de.renmezo.galileo.util.LazyProviders
import org.koin.core.component.inject as lazyProvider
import app.content.ContentModel
import navigation.FragmentNavigation
import navigation.FragmentRequest

class SearchInputViewModel : CmpScreenViewModel() {

    private val tracker: AnalyticsEventLogger by lazyProvider()
    private val items = ObservableArrayList<ListItemBase<*>>()
    val recyclerConfig = ObservableField(ItemList(items))
    /**
     * Holds the query length, not a View visibility constant: it starts at -1 until queryText
     * first changes, then "ab" sets it to 2 and clearQuery sets it to 0.
     */
    val visibility = ObservableInt(-1)
    val searchEnabled = ObservableBoolean(false)
    /**
     * The callback runs on each change of the text, including clearQuery, so the search button
     * state follows every edit.
     */
    val queryText = ObservableField<String>().apply {
        addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val searchString = get()
                visibility.set(searchString?.length ?: 0)
                updateSearchButton()
            }
        })
    }
    private var selectedIds: List<Int>? = null
    private val topicFilter = SearchOptionItem(this, SearchOption.TOPIC, true)
    private val episodeFilter = SearchOptionItem(this, SearchOption.EPISODE, true)
    private val clipFilter = SearchOptionItem(this, SearchOption.CLIP, true)
    private fun trackSearchScreen() {
        MixpanelTracker.trackEvent(PageViewEvent("Suche"))
    }
    /**
     * Returns true in both branches, so the action counts as consumed even when only an error
     * message is shown.
     */
    val editorActionListener = TextView.OnEditorActionListener { view, actionId, event ->
        if (searchEnabled.get() == false) {
            showErrorMessage(LazyProviders.stringResources.getString(R.string.search_error_invalid))
        } else {
            submitSearch()
        }
        true
    }

    /**
     * Only filters whose checkedState is true count; with all three unchecked the list is empty
     * and searchEnabled stays false.
     */
    private fun getFilters() = sequenceOf(topicFilter, episodeFilter, clipFilter).filter { it.checkedState.get() }.toList()

    override fun onDeactivated() {
        super.onDeactivated()
        sendEvent(CloseEvent)
    }

    override fun onInit(input: Any?) {
        super.onInit(input)
        // These are the same filter instances that getFilters reads, so toggling them in the list
        // changes what the search sends.
        items.apply {
            add(ContentModel(R.string.search_header_contents))
            add(topicFilter)
            add(episodeFilter)
            add(clipFilter)
        }
        trackSearchScreen()
    }

    fun clearQuery() {
        queryText.set("")
    }

    // Searching needs at least two characters and one selected content type
    fun updateSearchButton() {
        // For example "a" with every filter checked gives false, and a null query counts as length
        // 0.
        searchEnabled.set((queryText.get()?.length ?: 0) >= 2 && getFilters().isNotEmpty())
    }

    fun submitSearch() {
        sendEvent(CloseEvent)
        tracker.logEvent(
                AnalyticsEvent.SearchClick,
                queryText.get(),
                "Suche",
                action = "Suche"
        )
        // The non-null assertion on queryText relies on a set query; the editor path only gets
        // here when searchEnabled is true, which needs at least two characters.
        // NoSearchResultsException is checked before Exception because when takes the first
        // matching branch, and any other callback value is ignored.
        showScreen(FragmentNavigation(SearchResultFragment::class.java, style = FragmentRequest.ActionType.ADD, args = SearchParameters(queryText.get()!!, selectedIds, getFilters().map { it.option as SearchOption }, ), callback = {
            when (it) {
                is NoSearchResultsException -> {
                    showErrorMessage(it.message!!)
                }
                is Exception -> {
                    handleError(it)
                }
            }
        }))
    }

}
