package app.comment.ui

import app.challenge.Comment

/**
 * Implemented by a screen that embeds the comment box: it is told when a comment was sent and when
 * the user types, so it can scroll the comments into view.
 */
interface CommentListener {
    fun onCommentSent(comment: Comment)

    fun scrollToComments()
}
