/*
 * Declares paged video list queries and one archive lane call. The paged queries keep their
 * filters fixed in the URL and take the page index and page size as query parameters.
 */
package app.remote.api

import de.renmezo.galileo.data.remote.model.ArchiveSingleLaneResponse
import de.renmezo.galileo.service.models.wordpress.Video
import retrofit2.http.GET
import retrofit2.http.Query

interface VideoApi {
    @GET("wp/v2/video?top-videos=true")
    suspend fun getTopVideos(@Query("page") page: Int, @Query("per_page") pageCount: Int): List<Video>

    /**
     * Each type filter is fixed in the URL, so each filtered list needs its own method.
     */
    @GET("wp/v2/video?galileo_video_typ=116")
    suspend fun getVideosByType116(@Query("page") page: Int, @Query("per_page") pageCount: Int): List<Video>

    @GET("wp/v2/video?galileo_video_typ=115")
    suspend fun getVideosByType115(@Query("page") page: Int, @Query("per_page") pageCount: Int): List<Video>

    /**
     * Takes no paging arguments, so all lanes arrive in one response.
     */
    @GET("v4/video/mediathek/")
    suspend fun getMediathekLanes(): List<ArchiveSingleLaneResponse>
}
