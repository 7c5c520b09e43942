/*
 * Retrofit endpoints for topics and videos. Three methods call the same topics path and differ
 * only in query parameters: plain paging, paging within a custom category, and text search with
 * ordering. Single topics and videos are fetched by id. The two archive lanes share the video path
 * and differ only by the fixed galileo_video_typ value in their URLs.
 */
package de.renmezo.galileo.service

import de.renmezo.galileo.service.models.wordpress.CustomTopic
import de.renmezo.galileo.service.models.wordpress.Video

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface TopicService {
  /**
   * Retrofit leaves out the Cache-Control header when cache is null, so each caller decides per
   * call whether to send a cache directive.
   */
  @GET("topic_content/v1/topics")
  fun getTopicList(@Query("per_page") numberOfItemsPerPage: Int, @Query("page") page: Int, @Header("Cache-Control") cache: String?, @Query("excludeHighlight") excludeHighlight: Boolean): Single<List<CustomTopic>>

  // custom categories
  @GET("topic_content/v1/topics")
  fun getTopicListByGalileoCustomCategory(@Query("galileo_topic_cat") categoryId: Int, @Query("per_page") numberOfItemsPerPage: Int, @Query("page") page: Int, @Header("Cache-Control") cache: String?, @Query("excludeHighlight") excludeHighlight: Boolean): Single<List<CustomTopic>>

  /**
   * A null category string drops galileo_topic_cat, so the search then covers all categories.
   */
  @GET("topic_content/v1/topics")
  fun searchTopicList(@Query("galileo_topic_cat") galileoTopicCategories: String?, @Query("s") search: String, @Query("per_page") numberOfItemsPerPage: Int, @Query("page") page: Int, @Query("orderby") orderBy: String): Single<List<CustomTopic>>

  @GET("topic_content/v1/topic/{id}")
  fun getCustomTopicById(@Path("id") topicId: Int): Single<CustomTopic>

  @GET("wp/v2/video/{id}")
  fun getVideoById(@Path("id") videoId: Int): Single<Video>

  @GET("wp/v2/video?galileo_video_typ=115")
  fun getArchiveClipLaneVideos(@Query("page") page: Int, @Query("per_page") numberOfItemsPerPage: Int): Single<List<Video>>

  @GET("wp/v2/video?galileo_video_typ=116")
  fun getArchiveEpisodeLaneVideos(@Query("page") page: Int, @Query("per_page") numberOfItemsPerPage: Int): Single<List<Video>>
}
