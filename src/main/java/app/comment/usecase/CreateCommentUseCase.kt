/*
 * Passes a new comment's thread id, flag, name, email and message unchanged to
 * StreamApi.getStreamUrl and returns its Result2<IndexedComment>.
 */
package app.comment.usecase

import app.async3.Result2
import app.challenge.IndexedComment
import network.api.StreamApi

class CreateCommentUseCase(private val createCommentRepository: StreamApi) {

    suspend fun createComment(
        threadId: Long,
        commentsOnly: Boolean,
        userName: String,
        useMail: String,
        message: String
    ): Result2<IndexedComment> =
        createCommentRepository.getStreamUrl(threadId, commentsOnly, userName, useMail, message)
}
