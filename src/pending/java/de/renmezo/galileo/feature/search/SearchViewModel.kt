/*
 * Drives the search form: a header and three content-type options in a bound list, a search text
 * field and a validity flag. Any change to the text recomputes canSearch, which needs at least two
 * characters and one selected content type. An editor action either shows an error snackbar or
 * starts the search. Starting a search hides the keyboard and opens SearchResultFragment with
 * SearchParameters. Errors come back through onResult. Category choices come from a separate
 * selection fragment and change both selectedCategories and the category option's label.
 */
package de.renmezo.galileo.feature.search

import android.view.KeyEvent
import android.widget.TextView

import androidx.databinding.Observable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import com.galtezo.core.recyclerview.RecyclerData

import de.renmezo.galileo.R
import de.renmezo.galileo.core.HideKeyboardEvent
import de.renmezo.galileo.core.app
import de.renmezo.galileo.core.mvvm.BaseItemViewModel
import de.renmezo.galileo.core.mvvm.BaseViewModel
import de.renmezo.galileo.core.navigation.FragmentNavigationData
import de.renmezo.galileo.core.navigation.Navigator
import de.renmezo.galileo.service.models.oewa.OewaCode
import de.renmezo.galileo.tracker.TrackingManager
import de.renmezo.galileo.tracker.google_analytics.GoogleAnalyticsTracker
import de.renmezo.galileo.tracker.net_metrix.NetMetrixTracking
import de.renmezo.galileo.tracker.oewa.OewaTracking
import de.renmezo.galileo.util.strings
import de.renmezo.galileo.util.items.StdListHeaderItemViewModel
import de.renmezo.galileo.util.items.StdListOptionItemViewModel

class SearchViewModel : BaseViewModel() {

    var items = ObservableArrayList<BaseItemViewModel<*>>()
    val recyclerData = ObservableField(RecyclerData(items))
    val scrollPosition = ObservableInt(-1)

    val canSearch = ObservableBoolean(false)
    /**
     * Every set, including resetText, re-runs updateCanSearch, so canSearch tracks the text
     * without the view calling it.
     */
    val searchString = ObservableField<String>().apply {
        addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val s = get()
                updateCanSearch()
            }
        })
    }

    /**
     * Null means no restriction, and the category label then shows the "all" text.
     */
    private var selectedCategories: List<Int>? = null
    private val categorySelection = StdListOptionItemViewModel(R.string.search_option_categories_all,
            ::changeCategories)
    private val postTypeSpecials = SearchOptionItemViewModel(this, ContentType.TOPIC, true)
    private val postTypeEpisodes = SearchOptionItemViewModel(this, ContentType.EPISODE, true)
    private val postTypeClips = SearchOptionItemViewModel(this, ContentType.CLIP, true)

    private fun getSelectedPostTypeViewModels() = listOf(postTypeSpecials,
            postTypeEpisodes, postTypeClips).filter { it.isSelected.get() }

    override fun onInit(param: Any?) {
        super.onInit(param)
        items.add(StdListHeaderItemViewModel(R.string.search_header_contents))
        items.add(postTypeSpecials)
        items.add(postTypeEpisodes)
        items.add(postTypeClips)
        trackSearchView()
    }

    override fun onInactive() {
        super.onInactive()
        // Hides the keyboard whenever this screen stops being active, for example when the results
        // fragment is added on top.
        queueEvent(HideKeyboardEvent)
    }

    val editorActionListener = object : TextView.OnEditorActionListener {
        override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
            if (!canSearch.get()!!) {
                showSnackbarError(strings[R.string.search_error_invalid])
            } else {
                startSearch()
            }
            // Returning true consumes the action in both branches, so an invalid entry shows the
            // snackbar and the keyboard action still counts as handled.
            return true
        }
    }

    fun updateCanSearch() {
        val searchString = searchString.get()
        // Null counts as length 0. Example: "a" gives 1 < 2 and stays invalid, while "ab" is
        // valid.
        val searchStringIsValid = (searchString?.length ?: 0) >= 2
        // Reads the options' current isSelected state. canSearch only reflects a changed selection
        // once this method runs again.
        val postTypeSelected = getSelectedPostTypeViewModels().isNotEmpty()
        canSearch.set(searchStringIsValid && postTypeSelected)
    }

    fun startSearch() {
        queueEvent(HideKeyboardEvent)

        if (TrackingManager.trackingEnabled) {
            GoogleAnalyticsTracker.trackEvent(app(), "Search", "search", searchString.get(), 0)
        }
        // The onResult branches run in order, so NoSearchResultsException gets its snackbar before
        // the general Exception branch. Any other result, such as null, is ignored.
        navigate(FragmentNavigationData(
                fragmentClass = SearchResultFragment::class.java,
                style = Navigator.Style.ADD,
                arg = SearchParameters(searchString.get()!!,
                        selectedCategories, getSelectedPostTypeViewModels().map { it.value as ContentType }),
                onResult = { result ->
                    when (result) {
                        is NoSearchResultsException -> showSnackbarError(result.message!!)
                        is Exception -> handleNetworkError(result)
                    }
                }))
    }

    fun resetText() {
        searchString.set("")
    }

    private fun trackSearchView() {
        if (TrackingManager.trackingEnabled) {
            NetMetrixTracking.sharedInstance().track(app(), "pro7")
            NetMetrixTracking.sharedInstance().track(app(), "sevenone")
            OewaTracking.sharedInstance().track(OewaCode.search())
        }
    }

    /**
     * Passes the current selection, or null, so the selection screen can start from it. Its result
     * arrives in onCategoriesUpdated.
     */
    private fun changeCategories() {
        navigate(FragmentNavigationData(
                fragmentClass = SearchCategorySelectionFragment::class.java,
                arg = selectedCategories,
                onResult = ::onCategoriesUpdated))
    }

    @Suppress("UNCHECKED_CAST")
    private fun onCategoriesUpdated(result: Any?) {
        // Any list is accepted as a list of category ids without checking its elements. Example: a
        // three-element list formats the "some" label with 3. Anything else resets to all
        // categories.
        if (result is List<*>) {
            selectedCategories = result as List<Int>
            categorySelection.text.set(String.format(strings[R.string.search_option_categories_some], result.size))
        } else {
            selectedCategories = null
            categorySelection.text.set(strings[R.string.search_option_categories_all])
        }
    }
}
