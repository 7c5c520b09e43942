/*
 * Requests one page of a thread's comments by page number, with an optional cursor, from
 * PlaybackApi.reportPlaybackAt and returns its Result2 unchanged.
 */
package app.comment.usecase

import app.async3.Result2
import app.challenge.CommentPage
import network.api.PlaybackApi

class FetchCommentsPageUseCase(private val commentListRepository: PlaybackApi) {

    suspend fun fetchCommentsPage(threadId: Long, pageSize: Int, pageValid: Boolean, pageNumber: Long, pageCursor: String? = null): Result2<CommentPage> {
        return commentListRepository.reportPlaybackAt(threadId, pageSize, pageValid, pageNumber, pageCursor)
    }
}
