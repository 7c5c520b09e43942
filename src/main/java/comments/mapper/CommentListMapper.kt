/*
 * Turns a comment list response into a CommentPage of comments, each converted by
 * SingleCommentMapper, plus a paging cursor.
 */
package comments.mapper

import app.challenge.Comment
import app.challenge.CommentCursor
import app.challenge.CommentPage
import de.renmezo.galileo.data.remote.model.CommentListResponse

class CommentListMapper(private val singleCommentMapper: SingleCommentMapper) {
    fun map(input: Pair<Boolean, CommentListResponse>): CommentPage {
        val resultList = ArrayList<Comment>()
        // A missing cursor response gives hasNext false and an empty next value.
        val commentCursor = CommentCursor(
            input.second.cursorResponse?.hasNext ?: false,
            input.second.cursorResponse?.next ?: ""
        )
        val commentList = input.second.data
        commentList?.let {
            // Null entries are dropped, and a null list gives an empty page.
            for (i in it.filterNotNull()) {
                val singleComment = singleCommentMapper.map(i)
                // The pair's Boolean overwrites liked on every comment, so the whole page shares
                // one liked value.
                singleComment.liked = input.first
                resultList.add(singleComment)
            }
        }
        return CommentPage(
            resultList,
            commentCursor
        )
    }
}
