/*
 * Provides the comments header row of a list. openCommentsListing puts the thread id into a Bundle
 * under ARG_THREAD_ID and asks the parent to add CommentsListingFragment on top of the current
 * screen.
 */
package app.comment.ui

import android.os.Bundle
import androidx.databinding.ObservableBoolean
import app.consent.CmpScreenViewModel
import app.consent.ListItemBase
import de.cellular.galileo.R
import de.renmezo.galileo.feature.topic.content.comments.listing.CommentsListingFragment
import navigation.FragmentNavigation
import navigation.FragmentRequest
import topic.TopicDetailViewModel

class CommentHeaderItem(
    private val parent: CmpScreenViewModel,
    private val threadId: Long,
    val isCommentsHeaderVisible: ObservableBoolean
) : ListItemBase<Unit>() {

    override val bindVar: Int = 1

    override var layoutId = R.layout.item_comment_header

    fun openCommentsListing() {
        val bundle = Bundle().apply {
            putLong("ARG_THREAD_ID", threadId)
        }
        // Only a TopicDetailViewModel parent refreshes its comments before navigating; any other
        // parent goes straight to navigation.
        if (parent is TopicDetailViewModel) {
            (parent as TopicDetailViewModel).refreshComments()
        }

        parent.showScreen(
            FragmentNavigation(
                CommentsListingFragment::class.java,
                style = FragmentRequest.ActionType.ADD,
                args = bundle
            )
        )
    }
}
