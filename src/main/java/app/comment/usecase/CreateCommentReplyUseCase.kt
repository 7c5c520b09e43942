/*
 * Forwards a reply to the comment identified by replyCommentId, unchanged, to
 * StreamApi.getStreamInfo, and returns its Result2 of IndexedComment without handling failures.
 */
package app.comment.usecase

import app.async3.Result2
import app.challenge.IndexedComment
import network.api.StreamApi

class CreateCommentReplyUseCase(private val createCommentRepository: StreamApi) {
    suspend fun createCommentReply(
        threadId: Long,
        commentsOnly: Boolean,
        replyCommentId: Long,
        userName: String,
        useMail: String,
        message: String
    ): Result2<IndexedComment> =
        createCommentRepository.getStreamInfo(threadId, commentsOnly, replyCommentId, userName, useMail, message)
}
