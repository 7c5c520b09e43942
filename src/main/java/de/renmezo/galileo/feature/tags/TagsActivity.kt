/*
 * Runs the tags screen on `BaseActivity`, binding `XRecyclerBinding` to a `FeedViewModel` made by
 * `TagsActivityViewModelFactory`. On the first `onResume` where the recycler view has a linear or
 * grid layout manager, a paging listener is attached. That listener does two things: on every
 * scroll it stores the first fully visible item position in `viewModel.scrollPosition`, and when
 * `EndlessScrollListener` asks for more items it calls `viewModel.loadTopics()`.
 * `orientationManager` is attached to `fragment_container` in `onResume` and detached in
 * `onPause`. `MixpanelTracker.onAppResumed` gets false in `onResume` and true in `onStop`.
 */
package de.renmezo.galileo.feature.tags

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.tracking2.MixpanelTracker
import app.callbacks.EventLogDelegates
import app.ui.binding.XRecyclerBinding
import app.viewmodel.FeedViewModel
import de.cellular.galileo.R
import de.renmezo.galileo.core.mvvm.BaseActivity
import de.renmezo.galileo.util.EndlessScrollListener
import timber.log.Timber

/**
 * Tags screen
 */
class TagsActivity : BaseActivity<XRecyclerBinding, FeedViewModel>() {

    override val layoutId = R.layout.activity_tags
    override val bindVar: Int = 1
    override val viewModelFactory: () -> FeedViewModel = TagsActivityViewModelFactory

    private val eventLogLifecycleObserver by EventLogDelegates.eventLogLifecycle(this, "TagsActivity")

    private var scrollListener: EndlessScrollListener? = null

    /**
     * Builds a fresh `FeedViewModel` on each `invoke`. As an object it holds no state and is
     * shared by all instances.
     */
    internal object TagsActivityViewModelFactory : () -> FeedViewModel {
        override fun invoke(): FeedViewModel = FeedViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.icon?.setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        // attach the paging scroll listener only once; it also reports the scroll position
        if (scrollListener == null) {
            attachScrollListener()
        }
        orientationManager.attach(this, R.id.fragment_container)
        MixpanelTracker.onAppResumed(false)
    }

    override fun onPause() {
        super.onPause()
        orientationManager.detach(this)
    }

    override fun onStop() {
        super.onStop()
        MixpanelTracker.onAppResumed(true)
    }

    /**
     * Leaves `scrollListener` null when the binding, recycler view or layout manager is missing,
     * or when the manager is of another type. In that case `onResume` tries again the next time.
     */
    private fun attachScrollListener() {
        val layoutManager = binding?.recyclerView?.layoutManager
        if (layoutManager != null) {
            when (layoutManager) {
                is LinearLayoutManager -> {
                    scrollListener = LinearPagingListener(layoutManager)
                }
                is GridLayoutManager -> {
                    scrollListener = GridPagingListener(layoutManager)
                }
                else -> return
            }

            // `scrollListener` is always set here, because the `else` branch returns before this
            // line.
            binding?.recyclerView?.addOnScrollListener(scrollListener!!)
        }
    }

    /**
     * [EndlessScrollListener] handling infinite scrolling using a [GridLayoutManager] as [layoutManager].
     */
    internal inner class GridPagingListener(private val layoutManager: GridLayoutManager) :
            EndlessScrollListener(layoutManager) {

        override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(view, dx, dy)
            reportPosition(layoutManager)
        }

        /**
         * `page` and `totalItemsCount` are not passed on; only `loadTopics()` is called.
         */
        override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
            // pagination..
            viewModel.loadTopics()
        }

    }

    /**
     * [EndlessScrollListener] handling infinite scrolling using a [LinearLayoutManager] as [layoutManager].
     */
    internal inner class LinearPagingListener(private val layoutManager: LinearLayoutManager) :
            EndlessScrollListener(layoutManager) {

        override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(view, dx, dy)
            reportPosition(layoutManager)
        }

        override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
            // pagination..
            viewModel.loadTopics()
        }
    }

    /**
     * `findFirstCompletelyVisibleItemPosition` returns -1 when no item is fully on screen. That
     * case is logged, but the last stored position is kept. For example, with item 3 fully visible
     * at the top, `scrollPosition` becomes 3.
     */
    private fun reportPosition(layoutManager: LinearLayoutManager) {
        val currentPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        Timber.tag("FeedFragment").i("onRecyclerViewScrolled currentPosition=$currentPosition")
        if (currentPosition != -1) {
            viewModel.scrollPosition.set(currentPosition)
        }
    }

    companion object {

    }
}
