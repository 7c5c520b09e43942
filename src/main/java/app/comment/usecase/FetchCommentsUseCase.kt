/*
 * Fetches a thread's comments through PlaybackApi.reportPlayback, paging only by an optional
 * cursor, and returns its Result2<CommentPage> unchanged.
 */
package app.comment.usecase

import app.async3.Result2
import app.challenge.CommentPage
import network.api.PlaybackApi

class FetchCommentsUseCase(private val commentListRepository: PlaybackApi) {

    suspend fun fetchComments(threadId: Long, pageSize: Int, pageValid: Boolean, pageCursor: String? = null): Result2<CommentPage> {
        return commentListRepository.reportPlayback(threadId, pageSize, pageValid, pageCursor)
    }
}
