/*
 * Retrofit endpoints for a topic's likes, all on one path keyed by topic id: GET reads the like
 * response, POST adds a like and PUT removes one.
 */
package de.renmezo.galileo.service

import de.renmezo.galileo.service.models.wordpress.LikeResponse

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface LikingService {

  @GET("post_likes/v2/likes/{topicId}")
  fun getTopicLikes(@Path("topicId") topicId: Int): Single<LikeResponse>

  @POST("post_likes/v2/likes/{topicId}")
  fun incrementTopicLikes(@Path("topicId") topicId: Int): Completable

  @PUT("post_likes/v2/likes/{topicId}")
  fun decrementTopicLikes(@Path("topicId") topicId: Int): Completable

}
