/*
 * Shows a paged feed list that loads the next page at the end of the scroll, allows
 * pull-to-refresh only at the top and scrolls to a category when its slug changes. The view model
 * is shared through AppSingletons, so it outlives this fragment's views. Setup is posted from
 * onViewCreated and runs only while the fragment is still added: it attaches the scroll listener,
 * sends a screen view and selects a category. Refresh events from the view model reset or rebuild
 * the scroll listener, and navigation events are passed to the hosting activity.
 */
package de.renmezo.galileo.feature.feed

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.Refreshable
import app.core.NavigateEvent
import app.viewmodel.FeedViewModel
import app.feed.RefreshEvent
import app.feed.RefreshReason
import app.promo.MessageScreen
import app.ui.binding.ListScreenBinding
import app.content.ActivityUtils
import analytics.screen.PrimaryScreenTracker
import live.events.FragmentEvent
import de.cellular.galileo.R
import de.renmezo.core.common.presentation.eventLogLifecycleDelegate
import de.renmezo.galileo.MainActivity
import de.renmezo.galileo.core.mvvm.BaseActivity
import de.renmezo.galileo.core.mvvm.BaseFragment
import de.renmezo.galileo.util.EndlessScrollListener
import de.renmezo.galileo.util.views.OverlayNotificationView
import de.renmezo.galileo.util.views.SwipeRefreshLayout
import org.koin.android.ext.android.inject
import state.AppSingletons
import timber.log.Timber

class FeedFragment : BaseFragment<ListScreenBinding, FeedViewModel>(), Refreshable {
    companion object {

    }

    override val layoutId: Int
        get() = R.layout.fragment_feed

    private var endlessScrollListener: EndlessScrollListener? = null

    override val bindVar = 1

    /**
     * Pull-to-refresh and tab reselection both go through the view model's category reselect path.
     */
    override fun refresh() {
        viewModel.onCategoryReselected()
    }

    /**
     * The first fragment creates the FeedViewModel and stores it in AppSingletons, and later
     * instances reuse that instance with its paging and scroll state.
     */
    override val viewModelFactory: () -> FeedViewModel = {
        AppSingletons.feedViewModel
            ?: FeedViewModel().also {
                AppSingletons.feedViewModel = it
            }

    }
    override val keepsViewModel = true
    private val eventLogLifecycleObserver by eventLogLifecycleDelegate("FeedFragment")

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Topic data is rebuilt on rotation or resize, because the layout can change while the
        // view model survives.
        viewModel.updateTopicsRecyclerData()
    }

    override fun onDestroyView() {
        // Videos are stopped before the view is torn down, because the shared view model outlives
        // this view.
        viewModel.stopAllTeaserVideos()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initialize options menu callbacks
        (view.findViewById<View>(R.id.toolbar) as Toolbar).setOnMenuItemClickListener(this::onOptionsItemSelected)

        val refreshLayout = view.findViewById<View>(R.id.swipe_refresh_layout) as SwipeRefreshLayout
        // The runnable can run after the fragment is detached, so it returns early when the
        // fragment is no longer added.
        ActivityUtils.post {
            if (!isAdded) return@post

            updateScrollListener(refreshLayout)
            obtainScreenTracker().sendPrimaryScreenView("Home", viewModel.getSelectedCategory()?.slug)

            viewModel.onSelectCategory()
        }
        setMessageScreen(MessageScreen.FEED)
        // The observer is bound to viewLifecycleOwner, so it stops with the view, and null slugs
        // are ignored.
        viewModel.categorySlugLive.observe(viewLifecycleOwner, Observer { slug ->
            slug?.let {
                viewModel.scrollToCategory(it)
            }
        })
    }

    private fun updateScrollListener(layout: SwipeRefreshLayout?) {
        // The old listener is removed first, so repeated calls from RefreshEvent never leave two
        // listeners on the recycler.
        endlessScrollListener?.let { binding?.secondaryRecycler?.removeOnScrollListener(it) }
        when (val layoutManager = binding?.secondaryRecycler?.layoutManager) {
            is LinearLayoutManager -> {
                endlessScrollListener = object : EndlessScrollListener(layoutManager) {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        onRecyclerViewScrolled(layoutManager, layout)
                    }

                    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                        // Paging is handed to the view model, and page and totalItemsCount are not
                        // used.
                        viewModel.loadNextPage()
                    }
                }
            }
            is GridLayoutManager -> {
                endlessScrollListener = object : EndlessScrollListener(layoutManager) {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        onRecyclerViewScrolled(layoutManager, layout)
                    }

                    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                        viewModel.loadNextPage()
                    }
                }
            }
            else -> return
        }
        binding?.secondaryRecycler?.apply {
            endlessScrollListener?.let { this.addOnScrollListener(it) }
        }
    }

    private val screenTracker: PrimaryScreenTracker by inject()
    private fun obtainScreenTracker() = screenTracker

    private fun onRecyclerViewScrolled(layoutManager: LinearLayoutManager, layout: SwipeRefreshLayout?) {
        val currentPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        Timber.tag("FeedFragment").i("onRecyclerViewScrolled currentPosition=$currentPosition")
        // Refresh touches are allowed only while item 0 is fully visible, so swiping down mid-list
        // scrolls instead of refreshing.
        layout?.touchEnabled = currentPosition == 0
        // -1 means there is no position to remember
        if (currentPosition == -1) return
        // Position -1 has already returned, so the view model keeps the last real position.
        viewModel.scrollPosition.set(currentPosition)
    }

    private fun handleHomeIntent() {
        val mainActivity = (requireActivity() as MainActivity)
        // A missing intent or extra counts as false.
        val homeIntent = mainActivity.intent?.extras?.getBoolean(MainActivity.NavigationTab.HOME.key, false)
                ?: false
        if (homeIntent) {
            viewModel.onGalileoLogoClicked()
        }
        // The intent is cleared so that the home request is handled once; a later call sees null
        // and does nothing.
        mainActivity.intent = null
    }

    /**
     * Returns true when the event is handled here, and otherwise returns whatever the base class
     * decides.
     */
    override fun onEvent(event: FragmentEvent): Boolean {
        when (event) {
            RefreshReason -> {
                // The endless listener's paging counters are reset, so loading starts again from
                // the first page.
                endlessScrollListener?.reset()
            }
            RefreshEvent -> updateScrollListener(binding?.refreshLayout)


            is NavigateEvent -> (activity as? BaseActivity<*, *>)?.handleEvent(event)
            else -> return super.onEvent(event)
        }
        return true
    }

    override fun onInitView(view: ListScreenBinding, savedInstanceState: Bundle?) {
        super.onInitView(view, savedInstanceState)
        handleHomeIntent()
    }

    override val overlayView: OverlayNotificationView? get() = binding?.notificationView

    override val orientation: BaseFragment.Orientation
        get() = if (ActivityUtils.isTablet()) ActivityUtils.getOrientation(this) else BaseFragment.Orientation.PORTRAIT
}
