/*
 * Loads a thread's CommentsResult through EpgApi.getChannelSchedule and returns that call's
 * Result2 as is.
 */
package app.comment.usecase

import app.async3.Result2
import app.challenge.CommentsResult
import network.api.EpgApi

class FetchThreadDetailsUseCase(private val threadDetailsRepository: EpgApi) {

    suspend fun fetchThreadDetails(threadId: Long): Result2<CommentsResult> {
        return threadDetailsRepository.getChannelSchedule(threadId)
    }
}
