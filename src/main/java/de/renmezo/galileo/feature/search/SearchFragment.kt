/*
 * Shows the search screen. Its input view model is kept in AppSingletons, so every new fragment
 * reuses the same one. Once the view exists, the screen view is reported to the injected tracker.
 * CloseEvent from the fragment event stream is caught here to hide the keyboard, and all other
 * events go to the base class. Orientation follows the device default when dynamic orientation is
 * on and is otherwise fixed to portrait.
 */
package de.renmezo.galileo.feature.search

import android.os.Bundle
import android.view.View
import app.content.ActivityUtils
import app.core.CloseEvent
import app.promo.MessageScreen
import app.search.ui.SearchInputViewModel as SearchViewModel
import app.ui.binding.RecyclerScreenBinding2 as RecyclerScreenBinding
import analytics.screen.PrimaryScreenTracker
import de.cellular.galileo.R
import de.renmezo.core.common.presentation.eventLogLifecycleDelegate
import de.renmezo.galileo.core.mvvm.BaseFragment
import de.renmezo.galileo.util.views.OverlayNotificationView
import org.koin.android.ext.android.inject
import state.AppSingletons
import live.events.FragmentEvent

class SearchFragment : BaseFragment<RecyclerScreenBinding, SearchViewModel>() {
    override val layoutId: Int = R.layout.fragment_search
    override val bindVar: Int = 1
    // Reuses the stored search view model, creating and storing one on first use
    override val viewModelFactory: () -> SearchViewModel =
        { AppSingletons.searchInputViewModel ?: SearchViewModel().apply { AppSingletons.searchInputViewModel = this } }
    val eventLogLifecycleObserver by eventLogLifecycleDelegate("SearchFragment")
    override val overlayView: OverlayNotificationView?
        get() = binding?.notificationView
    /**
     * This getter is evaluated again on every read, so a change to the dynamic orientation setting
     * takes effect the next time it is read.
     */
    override val orientation: Orientation
        get() = if (ActivityUtils.useDynamicOrientation()) {
            ActivityUtils.getDefaultRequestedOrientation(this)
        } else {
            Orientation.PORTRAIT
        }
    /**
     * Despite its name, this is the screen tracker injected by Koin. It is resolved lazily, on its
     * first use in onViewCreated.
     */
    private val searchViewModel: PrimaryScreenTracker by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because this is sent from onViewCreated, each recreation of the view reports the screen
        // view again.
        searchViewModel.sendPrimaryScreenView("Suche")
        setMessageScreen(MessageScreen.SEARCH)
    }

    // The input model's CloseEvent (on submit and on leaving) closes the keyboard; the tab itself stays.
    override fun onEvent(event: FragmentEvent): Boolean = when (event) {
        is CloseEvent -> { ActivityUtils.hideKeyboard(requireActivity()); true }
        else -> super.onEvent(event)
    }

    companion object
}
