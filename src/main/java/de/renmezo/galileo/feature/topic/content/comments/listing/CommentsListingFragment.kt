/*
 * Shows a paged list of comments in a RecyclerView and asks the view model for the next batch as
 * the user scrolls toward the end. After the view is created, and only while the fragment is still
 * added, a paging listener is attached to the recycler's linear layout manager, and each of its
 * load-more callbacks calls loadComments.
 */
package de.renmezo.galileo.feature.topic.content.comments.listing

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BaseRecyclerBinding
import comments.CommentsListingViewModel
import de.cellular.galileo.R
import de.renmezo.galileo.core.mvvm.BaseFragment
import de.renmezo.galileo.util.EndlessScrollListener
import app.content.ActivityUtils.runWhenReady

class CommentsListingFragment : BaseFragment<BaseRecyclerBinding, CommentsListingViewModel>() {
    override val layoutId = R.layout.fragment_comments_listing
    override val bindVar = 1
    override val viewModelFactory: () -> CommentsListingViewModel = ModelFactory

    private var scrollListener: EndlessScrollListener? = null

    /**
     * The constructor casts the layout manager to LinearLayoutManager, so callers must pass one;
     * attachScrollListener checks the type before building this listener.
     */
    class PagingScrollListener(private val fragment: CommentsListingFragment, layoutManager: RecyclerView.LayoutManager) : EndlessScrollListener(layoutManager as LinearLayoutManager) {
        override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
            // The page and item count are not passed on, so loadComments gets no paging position
            // from here.
            fragment.viewModel.loadComments()
        }

        override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(view, dx, dy)
        }
    }

    private fun attachScrollListener() {
        // Returns without attaching anything if the binding or its layout manager is not there
        // yet; other layout manager types get no listener.
        val lm = binding?.recyclerView?.layoutManager ?: return
        when (lm) {
            is LinearLayoutManager -> {
                val listener = PagingScrollListener(this, lm)
                // Kept in a field so the fragment holds a reference to the attached listener.
                scrollListener = listener
                binding?.recyclerView?.addOnScrollListener(listener)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        runWhenReady {
            if (!isAdded) return@runWhenReady
            attachScrollListener()
        }
    }
    private object ModelFactory: () -> CommentsListingViewModel {
        override fun invoke() = CommentsListingViewModel()
    }
}
