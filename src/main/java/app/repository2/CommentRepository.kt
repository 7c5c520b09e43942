/*
 * Loads pages of comments, and of replies to one comment, from the comment service. Each method
 * first rejects ids of 0 or below without a network call. It then picks one of four service calls,
 * depending on whether only approved posts are wanted and whether a cursor continues an earlier
 * page. The approval flag and the raw response go to the mapper, which builds the CommentPage.
 * Errors are logged and returned as Failure.
 */
package app.repository2

import app.async3.Result2
import app.async3.Result2.Failure
import app.async3.Result2.Success
import app.challenge.CommentPage
import comments.mapper.CommentListMapper
import de.renmezo.galileo.service.disqus.service.CommentService
import network.api.PlaybackApi
import timber.log.Timber

class CommentRepository(
    private val commentService: CommentService,
    private val commentListResponseMapper: CommentListMapper
) : PlaybackApi {

    override suspend fun reportPlayback(
        threadId: Long,
        limit: Int,
        approved: Boolean,
        cursor: String?
    ): Result2<CommentPage> {
        // Bad input returns early with a Failure, so the service is never asked for threadId 0 or
        // a negative id.
        if (threadId <= 0) {
            Timber.tag("CommentRepository").e("threadId cannot be <= 0 when loadComments")
            return Failure("loadComments fail")
        }
        // Zero or negative page sizes are refused before any request is made.
        if (limit <= 0) {
            Timber.tag("CommentRepository").e("loadComments limit must be greater than zero")
            return Failure("loadComments limit must be greater than zero")
        }
        return try {
            // A null cursor asks for the first page; a non-null cursor from an earlier page asks
            // for the page after it. For example, cursor = null with approved = true calls
            // listApprovedPosts, and cursor = "x" with approved = false calls listNextAllPosts.
            val commentListResponse = if (cursor != null) {
                if (approved) {
                    commentService.listNextApprovedPosts("YOUR_DISQUS_API_KEY", cursor, threadId, limit)
                } else {
                    commentService.listNextAllPosts("YOUR_DISQUS_API_KEY", cursor, threadId, limit)
                }
            } else {
                if (approved) {
                    commentService.listApprovedPosts("YOUR_DISQUS_API_KEY", threadId, limit)
                } else {
                    commentService.listAllPosts("YOUR_DISQUS_API_KEY", threadId, limit)
                }
            }
            // The approved flag travels with the response as a Pair, because the flag decided
            // which service call produced the response.
            Success(commentListResponseMapper.map(Pair(approved, commentListResponse)))
        } catch (e: Exception) {
            Timber.tag("CommentRepository").e(e)
            Failure("loadComments fail", e)
        }
    }

    override suspend fun reportPlaybackAt(
        threadId: Long,
        limit: Int,
        approved: Boolean,
        parentId: Long,
        cursor: String?
    ): Result2<CommentPage> {
        if (threadId <= 0) {
            Timber.tag("CommentRepository").e("threadId cannot be <= 0 when loadReplies")
            return Failure("loadReplies fail")
        }
        // Replies need a positive parentId naming the comment whose replies are listed.
        if (parentId <= 0) {
            Timber.tag("CommentRepository").e("parentId cannot be <= 0 when loadReplies")
            return Failure("loadReplies fail")
        }
        return try {
            // This uses the same four-way choice on cursor and approved as reportPlayback, with
            // the reply calls, each of which also takes parentId.
            val commentListResponse = if (cursor != null) {
                if (approved) {
                    commentService.listNextApprovedReplies("YOUR_DISQUS_API_KEY", cursor, threadId, limit, parentId)
                } else {
                    commentService.listAllNextReplies("YOUR_DISQUS_API_KEY", cursor, threadId, limit, parentId)
                }
            } else {
                if (approved) {
                    commentService.listApprovedReplies("YOUR_DISQUS_API_KEY", threadId, limit, parentId)
                } else {
                    commentService.listAllReplies("YOUR_DISQUS_API_KEY", threadId, limit, parentId)
                }
            }
            Success(commentListResponseMapper.map(Pair(approved, commentListResponse)))
        } catch (e: Exception) {
            Timber.tag("CommentRepository").e(e)
            Failure("loadReplies fail", e)
        }
    }

    companion object
}
