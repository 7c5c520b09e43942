/*
 * Maps one raw feed item from JSON and turns it into a typed model. Every field is nullable
 * because each item only fills the fields its kind uses. Each of the two converters first compares
 * the type string with a FeedTypes value. On a match it builds the model and fills missing
 * required values with defaults. On a mismatch it logs an error and returns null. Callers pick the
 * converter that matches type, or take null for the other one.
 */
package de.renmezo.galileo.service.models.wordpress

import org.threeten.bp.ZonedDateTime

import timber.log.Timber

import com.google.gson.annotations.SerializedName as DisplayName

/**
 * Gson fills type from the JSON key teaserType, publishedDate from date, url from link and
 * backgroundImage from image; the other names match their keys.
 */
open class FeedItemResponse(
  val id: Long? = null,
  @DisplayName("teaserType")
  val type: String? = null,
  val title: String? = null,
  val description: String? = null,
  val slug: String? = null,
  @DisplayName("date")
  val publishedDate: ZonedDateTime? = null,
  @DisplayName("link")
  val url: String? = null,
  val status: String? = null,
  val likes: Int? = null,
  val special: Boolean? = null,
  val specialOrder: Int? = null,
  val author: String? = null,
  @DisplayName("authorTitle")
  val authorTitle: String? = null,
  @DisplayName("relatedVideosCount")
  val relatedVideosCount: Int? = null,
  @DisplayName("readingTime")
  val readingTime: Int? = null,
  @DisplayName("topicCategory")
  val topicCategory: List<CustomTopicCategory>? = null,
  @DisplayName("relatedVideo")
  val relatedVideo: CustomTopicRelatedVideo? = null,
  @DisplayName("topicThumbnails")
  val topicThumbnails: CustomTopicThumbnails? = null,
  @DisplayName("videoThumbnails")
  val videoThumbnails: CustomTopicThumbnails? = null,
  @DisplayName("nextTopics")
  val nextTopics: List<CustomNextTopic>? = null,
  val acf: CustomTopicACF? = null,
  @DisplayName("commentsDetails")
  val commentsDetails: CommentsDetails? = null,
  @DisplayName("tags")
  val tags: List<TopicTag>? = null,
  @DisplayName("subType")
  val subType: String? = null,
  val subtitle: String? = null,
  val label: String? = null,
  @DisplayName("appLink")
  val appLink: String? = null,
  @DisplayName("image")
  val backgroundImage: CustomTopicThumbnails? = null) {

  // For a topic, nulls become 0, "", false or an empty category list. A missing publishedDate
  // becomes ZonedDateTime.now() at the moment of conversion, so two calls can give different
  // dates. Optional parts such as url, readingTime, nextTopics and tags pass through as null.
  fun getCustomTopicResponse(): CustomTopic? = when {
    type == FeedTypes.TOPIC.value ->
      CustomTopic(id ?: 0L, title ?: "", type, slug ?: "", description = description
          ?: "", publishedDate = publishedDate
          ?: ZonedDateTime.now(), url = url, status = status ?: "", likes = likes ?: 0,
          special = special ?: false, specialOrder = specialOrder ?: 0, author = author ?: "",
          authorTitle = authorTitle ?: "",
          relatedVideosCount = relatedVideosCount, readingTime = readingTime,
          topicCategory = topicCategory ?: listOf(),
          relatedVideo = relatedVideo,
          topicThumbnails = topicThumbnails,
          videoThumbnails = videoThumbnails,
          nextTopics = nextTopics, acf = acf, commentsDetails = commentsDetails,
          tags = tags)
    else -> {
      // The mismatch is only logged, so callers must handle the null result.
      Timber.tag("CustomTopic").e("feed item id:$id try to get topic but type was type:$type")
      null
    }
  }

  // Builds a poster only when type is "poster". id defaults to 0, and title, subType and appLink
  // default to "". description, label, subtitle and backgroundImage stay nullable.
  fun getPosterResponse(): PosterTeaserResponse? = when {
    type == FeedTypes.POSTER.value ->
      PosterTeaserResponse(
          id ?: 0L,
          type, title ?: "", description,
          label, subType ?: "", subtitle,
          appLink ?: "", backgroundImage)
    else -> {
      // This uses the same CustomTopic log tag as the topic converter, so both mismatches appear
      // under one tag.
      Timber.tag("CustomTopic").e("feed item id:$id try to get poster but type was type:$type")
        null
    }
  }
}
