/*
 * Retrofit interface for comment threads, where every call is a suspending request that passes
 * api_key as a query parameter and is parsed into a response model. The eight list methods all hit
 * the same posts/list.json path and differ only in the query parameters they add: cursor for later
 * pages, parent_post for replies, attach=hasChildren for top-level lists, and a pair of include
 * values for the All variants. Create, reply and report send their data as query parameters on a
 * POST, and getThread reads one thread's details.
 */
package de.renmezo.galileo.service.disqus.service

import de.renmezo.galileo.data.remote.model.CommentListResponse
import de.renmezo.galileo.service.disqus.model.CreatePostResponse
import de.renmezo.galileo.service.disqus.model.ReportResponse
import de.renmezo.galileo.service.disqus.model.ThreadDetailsResponse

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CommentService {

    /**
     * Two parameters share the "include" name, so Retrofit sends include=approved and
     * include=unapproved together; parent_post is sent as 0 unless the caller passes another id.
     */
    @GET(LIST_POSTS)
    suspend fun listAllPosts(
        @Query("api_key") apiKey: String,
        @Query("thread") threadId: Long,
        @Query("limit") limit: Int,
        @Query("include") approved: String = "approved",
        @Query("include") unapproved: String = "unapproved",
        @Query("parent_post") parentId: Long = 0,
        @Query("attach") hasChildren: String = "hasChildren"
    ): CommentListResponse

    /**
     * Same as listAllPosts, but parent_post is required and no attach parameter is sent.
     */
    @GET(LIST_POSTS)
    suspend fun listAllReplies(
        @Query("api_key") apiKey: String,
        @Query("thread") threadId: Long,
        @Query("limit") limit: Int,
        @Query("parent_post") parentId: Long,
        @Query("include") approved: String = "approved",
        @Query("include") unapproved: String = "unapproved"
    ): CommentListResponse

    /**
     * Takes the cursor string from an earlier page; every other parameter matches listAllPosts.
     */
    @GET(LIST_POSTS)
    suspend fun listNextAllPosts(
        @Query("api_key") apiKey: String,
        @Query("cursor") next: String,
        @Query("thread") threadId: Long,
        @Query("limit") limit: Int,
        @Query("include") approved: String = "approved",
        @Query("include") unapproved: String = "unapproved",
        @Query("parent_post") parentId: Long = 0,
        @Query("attach") hasChildren: String = "hasChildren"
    ): CommentListResponse

    @GET(LIST_POSTS)
    suspend fun listAllNextReplies(
        @Query("api_key") apiKey: String,
        @Query("cursor") next: String,
        @Query("thread") threadId: Long,
        @Query("limit") limit: Int,
        @Query("parent_post") parentId: Long,
        @Query("include") approved: String = "approved",
        @Query("include") unapproved: String = "unapproved"
    ): CommentListResponse

    /**
     * The Approved variants send no include parameter and no parent_post, unlike the All variants.
     */
    @GET(LIST_POSTS)
    suspend fun listApprovedPosts(
        @Query("api_key") apiKey: String,
        @Query("thread") threadId: Long,
        @Query("limit") limit: Int,
        @Query("attach") hasChildren: String = "hasChildren"
    ): CommentListResponse

    @GET(LIST_POSTS)
    suspend fun listApprovedReplies(
        @Query("api_key") apiKey: String,
        @Query("thread") threadId: Long,
        @Query("limit") limit: Int,
        @Query("parent_post") parentId: Long
    ): CommentListResponse

    @GET(LIST_POSTS)
    suspend fun listNextApprovedPosts(
        @Query("api_key") apiKey: String,
        @Query("cursor") next: String,
        @Query("thread") threadId: Long,
        @Query("limit") limit: Int,
        @Query("attach") hasChildren: String = "hasChildren"
    ): CommentListResponse

    @GET(LIST_POSTS)
    suspend fun listNextApprovedReplies(
        @Query("api_key") apiKey: String,
        @Query("cursor") next: String,
        @Query("thread") threadId: Long,
        @Query("limit") limit: Int,
        @Query("parent_post") parentId: Long
    ): CommentListResponse

    /**
     * Author name, email and message travel as query parameters of the POST, not in a body;
     * replyComment differs only by the added parent id.
     */
    @POST(CREATE_POST)
    suspend fun createComment(
        @Query("api_key") apiKey: String,
        @Query("thread") threadId: Long,
        @Query("author_name") authorName: String,
        @Query("author_email") authorEmail: String,
        @Query("message") message: String
    ): CreatePostResponse

    @POST(CREATE_POST)
    suspend fun replyComment(
        @Query("api_key") apiKey: String,
        @Query("thread") threadId: Long,
        @Query("parent") parentId: Long,
        @Query("author_name") authorName: String,
        @Query("author_email") authorEmail: String,
        @Query("message") message: String
    ): CreatePostResponse

    /**
     * Reports a single post by its id.
     */
    @POST(REPORT_COMMENT)
    suspend fun reportComment(
        @Query("api_key") apiKey: String,
        @Query("post") commentId: Long
    ): ReportResponse

    @GET(THREAD_DETAILS)
    suspend fun getThread(
        @Query("api_key") apiKey: String,
        @Query("thread") threadId: Long
    ): ThreadDetailsResponse

    /**
     * The paths carry no leading slash, so Retrofit resolves them against the configured base URL;
     * for example, LIST_POSTS becomes "3.0/posts/list.json".
     */
    companion object {
        private const val API_V_3 = "3.0"

        private const val LIST_POSTS = "$API_V_3/posts/list.json"
        private const val CREATE_POST = "$API_V_3/posts/create.json"
        private const val REPORT_COMMENT = "$API_V_3/posts/report.json"

        private const val THREAD_DETAILS = "$API_V_3/threads/details.json"

        private const val AUTH = "oauth/$API_V_3/authorize/"
    }
}
