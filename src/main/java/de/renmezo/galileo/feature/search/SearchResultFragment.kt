/*
 * Shows search results as a card list with a fresh view model for each fragment. Refreshing resets
 * the view model's result count. Each configuration change is stored in the view model's
 * configuration field, and orientation follows the same rule as the search screen.
 */
package de.renmezo.galileo.feature.search

import android.content.res.Configuration
import app.callbacks.Refreshable
import app.content.ActivityUtils
import app.search.ui.SearchResultsViewModel
import app.ui.binding.CardListBinding
import de.cellular.galileo.R
import de.renmezo.core.common.presentation.eventLogLifecycleDelegate
import de.renmezo.galileo.core.mvvm.BaseFragment

class SearchResultFragment : BaseFragment<CardListBinding, SearchResultsViewModel>(), Refreshable {
    override val layoutId: Int = R.layout.fragment_search_result
    override val bindVar: Int = 1
    override val viewModelFactory: () -> SearchResultsViewModel = { SearchResultsViewModel() }
    val eventLogLifecycleObserver by eventLogLifecycleDelegate("SearchResultFragment")

    override fun refresh() {
        // Refresh only resets the view model's result count; this class does not reload the
        // results itself.
        viewModel.resetResultCount()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The new configuration is set only after the base class has handled the change.
        viewModel.configuration.set(newConfig)
    }

    override val orientation: Orientation
        get() = if (ActivityUtils.useDynamicOrientation()) {
            ActivityUtils.getDefaultRequestedOrientation(this)
        } else {
            Orientation.PORTRAIT
        }

    override val softInputMode: Int? = 2

    companion object
}
