/*
 * Drives a paged comment list for one thread: on init it reads the thread id from a Bundle, loads
 * the thread details, then fetches a first page of 25 comments and appends them as item view
 * models to an observable list the UI binds to. The cursor returned with each page is kept, and
 * loadComments later passes its next value to fetch the following page. The thread's moderated
 * flag decides whether pages are requested as valid, both on the first fetch and, through
 * hasMorePages, on later ones. Results that are not a success are dropped without touching the
 * list.
 */
package comments

import android.os.Bundle
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope
import app.async3.Result2
import app.challenge.Comment
import app.challenge.CommentCursor
import app.challenge.CommentsResult
import app.comment.ui.CommentItemViewModel
import app.comment.usecase.FetchCommentsUseCase
import app.comment.usecase.FetchThreadDetailsUseCase
import app.consent.CmpScreenViewModel
import app.consent.ListItemBase
import app.list.ItemList
import de.renmezo.galileo.service.models.wordpress.CommentsDetails
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import timber.log.Timber

class CommentsListingViewModel() : CmpScreenViewModel() {

    private var threadId: Long = 0
    private var thread: CommentCursor? = null
    private val commentsUseCase by inject<FetchCommentsUseCase>()
    private val threadUseCase by inject<FetchThreadDetailsUseCase>()

    private var hasMorePages: Boolean = true


    private val commentItems = ObservableArrayList<ListItemBase<*>>()
    val itemsObservable =
        ObservableField(ItemList(commentItems, loadMoreEnabled = true))

    /**
     * Arguments that are not a Bundle, including null, show the placeholder; a Bundle whose id is
     * zero or below only logs an error and leaves the list empty.
     */
    override fun onInit(arguments: Any?) {
        viewModelScope.launch {
            super.onInit(arguments)
            when (arguments) {
                is Bundle -> {
                    arguments.apply {
                        threadId = getLong(ARG_THREAD_ID)
                        if (threadId > 0) {
                            fetchThread(CommentsDetails("", threadId))
                        } else Timber.tag("CommentsListingVM")
                            .e("threadId <= 0 in comments listing screen")
                    }
                }

                else -> showPlaceholder()
            }
        }
    }

    fun loadComments() {
        viewModelScope.launch {
            // Returns early while no cursor exists yet, before the first page arrives, or when the
            // cursor reports nothing more, so calls from the list before init finishes do nothing.
            if (thread?.canLoadMore() != true) return@launch
            val commentsResp = commentsUseCase.fetchComments(
                threadId,
                25,
                hasMorePages,
                thread?.next
            )
            if (commentsResp is Result2.Success) {
                commentsResp.value.apply {
                    thread = cursor
                    addCommentItems(comments)
                }
            }
        }
    }

    fun onRetry() {
        parent.showPlaceholder()
    }

    companion object {
        private const val ARG_THREAD_ID = "ARG_THREAD_ID"
    }

    private suspend fun fetchThread(pageData: CommentsDetails) {
        val result = threadUseCase.fetchThreadDetails(
            threadId = pageData.threadId
        )

        if (result !is Result2.Success) return
        fetchComments(result.value, pageData)
    }

    private suspend fun fetchComments(
        commentsResult: CommentsResult,
        pageData: CommentsDetails
    ) {
        hasMorePages = commentsResult.moderated
        val commentsResp = commentsUseCase.fetchComments(
            pageData.threadId,
            pageSize = 25,
            pageValid = commentsResult.moderated
        )
        if (commentsResp is Result2.Success) {
            commentsResp.value.apply {
                thread = cursor
                addCommentItems(comments)
            }
        }
    }

    /**
     * Appends without clearing, so pages accumulate in order; a comment with a timestamp of 0 is
     * marked highlighted.
     */
    private fun addCommentItems(comments: List<Comment>) {
        for (comment in comments) {
            commentItems.add(
                CommentItemViewModel(this, comment, highlighted = (comment.timestamp == 0L))
            )
        }
    }
}
