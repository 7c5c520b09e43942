/*
 * Gives callers topic and video data as RxJava Singles by passing each call to the injected
 * TopicService. The two topic-list methods also turn a noCache flag into a cache-control value
 * before passing it on.
 */
package de.renmezo.galileo.service.repository

import de.renmezo.galileo.service.TopicService
import de.renmezo.galileo.service.models.wordpress.CustomTopic
import de.renmezo.galileo.service.models.wordpress.Video
import io.reactivex.Single

class TopicRepository(val service : TopicService) {

    /**
     * page has no default but follows defaulted parameters, so a caller that keeps the default
     * perPage must name it, as in getAllTopics(page = 2).
     */
    fun getAllTopics(perPage: Int = DEFAULT_PAGE_SIZE, page:Int, noCache:Boolean = false): Single<List<CustomTopic>> {
        // With noCache true the literal "no-cache" is sent. Otherwise null is passed on.
        val cacheControl = if (noCache) "no-cache" else null
        return service.getTopicList(perPage, page, cacheControl, true)
    }

    fun getTopicListByGalileoTopicCat(categoryId : Int, perPage: Int = DEFAULT_PAGE_SIZE, page:Int, noCache:Boolean = false): Single<List<CustomTopic>> {
        val cacheControl = if (noCache) "no-cache" else null
        // The final argument is false here but true in getAllTopics.
        return service.getTopicListByGalileoCustomCategory(categoryId, perPage, page, cacheControl, false)
    }

    fun getCustomTopicById(id: Int): Single<CustomTopic> {
        return service.getCustomTopicById(id)
    }

    fun getArchiveClipLaneVideos(page:Int, pageCount:Int) : Single<List<Video>> {
        return service.getArchiveClipLaneVideos(page, pageCount)
    }

    fun getArchiveEpisodeLaneVideos(page:Int, pageCount:Int) : Single<List<Video>> {
        return service.getArchiveEpisodeLaneVideos(page, pageCount)
    }

    fun getVideoById(id:Int) : Single<Video> {
        return service.getVideoById(id)
    }

    companion object {
        const val DEFAULT_PAGE_SIZE = 20
    }
}
