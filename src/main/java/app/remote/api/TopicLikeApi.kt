/*
 * Likes a topic by its id. POST and PUT target the same path, and both return Unit, so no response
 * body is read.
 */
package app.remote.api

import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface TopicLikeApi {
    @POST("post_likes/v2/likes/{topicId}")
    suspend fun likeTopic(@Path("topicId") topicId: Long)

    @PUT("post_likes/v2/likes/{topicId}")
    suspend fun updateTopicLike(@Path("topicId") topicId: Long)
}
