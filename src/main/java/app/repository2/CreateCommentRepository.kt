/*
 * Creates comments and replies through the comment service and wraps the mapped response in a
 * Result2. getStreamUrl posts a new comment to a thread, and getStreamInfo posts a reply under
 * parentId. Any failure other than cancellation is logged and returned as a Failure, so callers
 * never see that exception.
 */
package app.repository2

import app.async3.Result2
import app.challenge.IndexedComment
import comments.mapper.CreatePostMapper
import de.renmezo.galileo.service.disqus.service.CommentService
import network.api.StreamApi
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

/**
 * Posts new comments and replies to a comment thread.
 */
class CreateCommentRepository(
    private val commentService: CommentService,
    private val createPostResponseMapper: CreatePostMapper,
) : StreamApi {

    override suspend fun getStreamUrl(
        threadId: Long,
        approved: Boolean,
        userName: String,
        userMail: String,
        message: String
    ): Result2<IndexedComment> = try {
        Result2.Success(createPostResponseMapper.map(commentService.createComment("YOUR_DISQUS_API_KEY", threadId, userName, userMail, message)))
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation keeps propagating instead of turning into a
        // Failure.
        throw e
    } catch (e: Exception) {
        Timber.tag(TAG).e(e)
        // The Failure keeps the exception together with a fixed message that names the operation.
        Result2.Failure("createComment fail", e)
    }

    override suspend fun getStreamInfo(
        threadId: Long,
        approved: Boolean,
        parentId: Long,
        userName: String,
        userMail: String,
        message: String
    ): Result2<IndexedComment> = try {
        // Same flow as a new comment, except that parentId places the reply under an existing
        // comment.
        Result2.Success(createPostResponseMapper.map(commentService.replyComment("YOUR_DISQUS_API_KEY", threadId, parentId, userName, userMail, message)))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.tag(TAG).e(e)
        Result2.Failure("replyComment fail", e)
    }

    companion object {
        private const val TAG = "CreateCommentRepository"
    }
}
