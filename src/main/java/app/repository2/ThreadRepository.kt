/*
 * Fetches a thread's details by id from the comment service through the EpgApi contract. It maps
 * them to a CommentsResult wrapped in Result2, and logs and returns failures instead of throwing.
 */
package app.repository2

import app.async3.Result2
import app.challenge.CommentsResult
import comments.mapper.ThreadDetailsMapper
import de.renmezo.galileo.service.disqus.service.CommentService
import network.api.EpgApi
import timber.log.Timber

class ThreadRepository(
    private val commentService: CommentService,
    private val threadDetailsResponseMapper: ThreadDetailsMapper,
) : EpgApi {

    override suspend fun getChannelSchedule(threadId: Long): Result2<CommentsResult> {
        // Ids of zero or below are rejected before any request is made; for example, -1 yields a
        // Failure with a message but no cause.
        if (threadId <= 0) {
            Timber.tag(TAG).e(IllegalArgumentException("Thread id cannot be less or equal to zero"))
            return Result2.Failure(message = "getThread details fail threadId is <= 0")
        }

        return try {
            val result = commentService.getThread("YOUR_DISQUS_API_KEY", threadId)
            Result2.Success(threadDetailsResponseMapper.map(result))
        } catch (e: Exception) {
            Timber.tag(TAG).e(e)
            // Exceptions from both the service call and the mapper end here, with the original
            // exception kept as the cause.
            Result2.Failure("getThread details fail", e)
        }
    }

    companion object {
        private const val TAG = "ThreadRepository"
    }
}
