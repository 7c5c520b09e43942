/*
 * Retrofit interface for video and topic content: videos by slug or id, paged topic feeds on
 * several endpoint versions, single topics, and recommendations for a clip. Every call is a
 * suspend function, so it must run inside a coroutine.
 */
package app.wordpress.api

import de.renmezo.galileo.service.models.wordpress.CustomTopic
import de.renmezo.galileo.service.models.wordpress.FeedResponse
import de.renmezo.galileo.service.models.wordpress.Video
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface TopicApi {

    @GET("wp/v2/video")
    suspend fun getVideosBySlug(@Query("slug") slug: String): List<Video>

    @GET("wp/v2/video/{id}")
    suspend fun getVideoById(@Path("id") id: Long): Video

    @GET("topic_content/v7/topics")
    suspend fun getTopicFeed(
        @Query("per_page") perPage: Int,
        @Query("page") page: Int,
        @Query("tag") tag: String
    ): FeedResponse

    /**
     * excludeHighlight and show_voting default to true, so callers that omit them still send both
     * parameters; a null cacheControl leaves the header out entirely.
     */
    @GET("topic_content/v7/topics")
    suspend fun getTopicFeedFiltered(
        @Query("per_page") perPage: Int,
        @Query("page") page: Int,
        @Header("Cache-Control") cacheControl: String?,
        @Query("excludeHighlight") excludeHighlight: Boolean = true,
        @Query("show_voting") shouldShowVoting: Boolean = true
    ): FeedResponse

    @GET("topic_content/v6/topics")
    suspend fun getCachedTopicFeed(
        @Query("per_page") perPage: Int,
        @Query("page") page: Int,
        @Header("Cache-Control") cacheControl: String?,
    ): FeedResponse

    /**
     * Takes the same page and per_page parameters as the other feeds, narrowed to one category
     * slug on the v6 path.
     */
    @GET("topic_content/v6/topics")
    suspend fun getTopicFeedByCategory(
        @Query("galileo_topic_cat_slug") galileoTopicCat: String,
        @Query("per_page") perPage: Int,
        @Query("page") page: Int,
        @Header("Cache-Control") cacheControl: String?,
    ): FeedResponse

    /**
     * getTopicById and getTopic share this path and differ only in whether the topic is picked by
     * id or by slug.
     */
    @GET("topic_content/v5/topic")
    suspend fun getTopicById(
        @Query("id") id: Long
    ): CustomTopic

    @GET("topic_content/v5/topic")
    suspend fun getTopic(
        @Query("slug") slug: String,
    ): CustomTopic

    @GET("v4/video/recommendations")
    suspend fun getVideoRecommendations(
        @Query("clipId") clipId: Int
    ):  List<Video>

}
