/*
 * Wraps the TopicApi calls for topics, videos, topic feeds and video recommendations, and turns
 * any exception into a Result2.Failure after logging it with Timber under TAG. Feed calls pass the
 * raw FeedResponse through FeedResponseMapper to get a FeedState. A noCache flag becomes a
 * "no-cache" cache-control header, or null when false. getTopic and getVideo choose between the id
 * and slug lookups based on the ContentIdentifier. createRecommendationSource returns a
 * PlaylistProvider that turns recommended videos into ContentResource items, adding ad-roll
 * offsets for longer clips.
 */
package app.repository

import ads.session.ContentResource
import ads.session.PlaylistProvider
import app.async3.Result2
import app.challenge.FeedState
import app.content.toAbsoluteUrl
import app.mapper.FeedResponseMapper
import app.player.AdRollOffsets
import app.wordpress.api.TopicApi
import de.renmezo.galileo.service.models.wordpress.ContentIdentifier
import de.renmezo.galileo.service.models.wordpress.ContentNotFoundException
import de.renmezo.galileo.service.models.wordpress.CustomTopic
import de.renmezo.galileo.service.models.wordpress.FeedResponse
import de.renmezo.galileo.service.models.wordpress.Video
import timber.log.Timber

class TopicRepository(
    val service: TopicApi,
    val feedResponseMapper: FeedResponseMapper
) {

    /**
     * Like the other private fetch helpers, it never throws to the caller: any Exception is logged
     * and returned as Failure carrying e.message, which may be null.
     */
    private suspend fun fetchTopicById(id: Long): Result2<CustomTopic> {
        return try {
            Result2.Success(service.getTopicById(id))
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "Fail to get topic by id:$id")
            Result2.Failure(e.message, e)
        }
    }

    private suspend fun fetchTopicBySlug(slug: String): Result2<CustomTopic> {
        return try {
            Result2.Success(service.getTopic(slug))
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "Fail to get topic by slug:$slug")
            Result2.Failure(e.message, e)
        }
    }

    private suspend fun fetchVideoById(id: Long): Result2<Video> {
        return try {
            Result2.Success(service.getVideoById(id))
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "Fail to get video by id:$id")
            Result2.Failure(e.message, e)
        }
    }

    private suspend fun fetchVideoBySlug(slug: String): Result2<Video> {
        return try {
            // The slug endpoint returns a list, and only its first element is used.
            val videos = service.getVideosBySlug(slug)
            if (videos.isNotEmpty()) {
                Result2.Success(videos.first())
            } else {
                // Thrown inside the try so that an empty result follows the same log-and-Failure
                // path as a network error.
                throw ContentNotFoundException()
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "Fail to get video by slug:$slug")
            Result2.Failure(e.message, e)
        }
    }

    private suspend fun fetchRecommendations(clipId: Int): Result2<List<Video>> {
        return try {
            Result2.Success(service.getVideoRecommendations(clipId))
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "Fail to get Recommendations for clipID:$clipId ")
            Result2.Failure(e.message, e)
        }
    }

    /**
     * The when is used as an expression, so its two branches must cover every ContentIdentifier
     * case for this to compile.
     */
    suspend fun getTopic(identifier: ContentIdentifier): Result2<CustomTopic> = when(identifier) {
        is ContentIdentifier.Id -> fetchTopicById(identifier.id)
        is ContentIdentifier.Slug -> fetchTopicBySlug(identifier.slug)
    }

    /**
     * page has no default, so callers must name it or pass it after perPage; a failure reports the
     * fixed text "Fail to get feed" rather than the exception message.
     */
    suspend fun fetchFeed(perPage: Int = 20, page: Int, noCache: Boolean = false): Result2<FeedState> {
        val header = if (noCache) "no-cache" else null
        return try {
            val response: FeedResponse = service.getTopicFeedFiltered(perPage, page, cacheControl = header)
            Result2.Success(feedResponseMapper.map(response))
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "Fail to get feed")
            Result2.Failure("Fail to get feed", e)
        }
    }

    suspend fun fetchTopicsByCategory(category: String, perPage: Int = 20, page: Int, noCache: Boolean = false): Result2<FeedState> {
        val header = if (noCache) "no-cache" else null
        return try {
            val response: FeedResponse
            // An empty category string uses getCachedTopicFeed instead of the category endpoint;
            // any other value is sent as the category filter.
            if (category.isEmpty()) {
                response = service.getCachedTopicFeed(perPage, page, cacheControl = header)
            } else {
                response = service.getTopicFeedByCategory(category, perPage, page, cacheControl = header)
            }
            Result2.Success(feedResponseMapper.map(response))
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "Fail to get topics by category:$category")
            Result2.Failure("Fail to get topics by category:$category", e)
        }
    }

    /**
     * Unlike the feed and category methods, this one takes no noCache flag and sends no
     * cache-control header.
     */
    suspend fun fetchTopicsByTag(perPage: Int = 20, page: Int, tag: String): Result2<FeedState> {
        return try {
            val response: FeedResponse = service.getTopicFeed(perPage, page, tag)
            Result2.Success(feedResponseMapper.map(response))
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "Fail to get topics by tag:$tag")
            Result2.Failure("Fail to get topics by tag", e)
        }
    }

    fun createRecommendationSource(): PlaylistProvider = object : PlaylistProvider {
        override suspend fun getPlaylistItems(item: ContentResource): List<ContentResource> {
            // An item without an id gets an empty playlist, and no request is made.
            if (item.id == null) return emptyList()
            return loadRecommendations(item.id ?: "")
        }

        private suspend fun loadRecommendations(clipId: String): List<ContentResource> {
            return try {
                // clipId.toInt() throws NumberFormatException for a non-numeric id such as "abc";
                // the outer catch turns that into an empty list.
                when (val rec = fetchRecommendations(clipId.toInt())) {
                    is Result2.Success -> rec.value.map { recommendation ->
                        val ratio = recommendation.acf?.ratio
                        val duration = recommendation.acf?.duration
                        val extras = hashMapOf<String, Any?>(
                            "recommendedVideoDescription" to recommendation.stripped.content,
                            "recommendedVideoUrl" to recommendation.url,
                            "recommendedVideoId" to recommendation.id,
                            "recommendedVideoRatio" to ratio,
                            "recommendedVideoTopicId" to recommendation.topicPage?.id?.toString(),
                            "recommendedVideoTopicTitle" to recommendation.topicPage?.title
                        )
                        // The null duration falls back to 0, so offsets are added only when a
                        // duration is present and at least 90. For example, a duration of 120 adds
                        // offsets for 120, while 89 or null adds none.
                        if ((duration?.toInt() ?: 0) >= 90) AdRollOffsets.putAdRollOffsets(extras, duration!!.toInt())
                        // Poster and thumbnail both come from the same featured image URL, made
                        // absolute, and the id is the acf clipId rather than the video id.
                        ContentResource(
                            id=recommendation.acf?.clipId, title=recommendation.stripped.title,
                            duration=duration, poster=recommendation.betterFeaturedImage.sourceUrl?.toAbsoluteUrl(),
                            thumbnail=recommendation.betterFeaturedImage.sourceUrl?.toAbsoluteUrl(),
                            ageRestriction=recommendation.acf?.fsk,
                            contentType = "video",
                            isRecommendation = true, extras = extras)
                    }
                    is Result2.Failure -> arrayListOf<ContentResource>()
                }
            } catch (e: Exception) {
                Timber.tag(TAG).e(e)
                arrayListOf<ContentResource>()
            }
        }
    }

    /**
     * Slug lookups also fail when the API returns no video for that slug.
     */
    suspend fun getVideo(identifier: ContentIdentifier): Result2<Video> = when (identifier) {
        is ContentIdentifier.Id -> fetchVideoById(identifier.id)
        is ContentIdentifier.Slug -> fetchVideoBySlug(identifier.slug)
    }

    companion object {
        /**
         * Tag attached to every Timber log in this repository.
         */
        private const val TAG = "TopicRepository"
    }
}
