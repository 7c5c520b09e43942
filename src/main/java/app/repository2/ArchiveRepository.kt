/*
 * Serves archive content for ContentApi. It reads lanes and three video lists from VideoApi and
 * sends search on to SearchRepository. Every VideoApi call is wrapped, so an exception is logged
 * under the "ArchiveRepository" tag and returned as Result2.Failure with a fixed message instead
 * of being thrown.
 */
package app.repository2

import app.async3.Result2
import app.challenge.ArchiveContent
import app.mapper.ArchiveLaneListMapper
import app.remote.api.VideoApi
import app.repository.SearchRepository
import de.renmezo.galileo.feature.search.SearchOption
import de.renmezo.galileo.service.models.wordpress.SearchResult
import de.renmezo.galileo.service.models.wordpress.Video
import network.api.ContentApi
import timber.log.Timber

class ArchiveRepository(
  private val service: VideoApi,
  private val archiveContentResponseMapper: ArchiveLaneListMapper,
  private val searchRepository: SearchRepository
) : ContentApi {

  override suspend fun getConfig() : Result2<ArchiveContent> {
    return try {
      val mediathekLanes = service.getMediathekLanes()
      // The raw lanes go through ArchiveLaneListMapper so that callers receive ArchiveContent
      // instead of the service response.
      Result2.Success(archiveContentResponseMapper.map(mediathekLanes))
    } catch (e: Exception) {
      Timber.tag("ArchiveRepository").e(
        e, e.message ?: "Fail to load mediathek"
      )
      Result2.Failure("Fail to load mediathek", e)
    }
  }

  override suspend fun search(
    page: Int,
    pageSize: Int
  ): Result2<List<SearchResult>> {
    val query = ""
    val searchOptions = listOf(SearchOption.CLIP, SearchOption.EXCLUSIVES)
    // This call has no try/catch, so errors are handled only by SearchRepository.search. pageSize
    // is passed in as hitsPerPage.
    return searchRepository.search(query, searchOptions, hitsPerPage = pageSize, page = page)
  }

  override suspend fun getTrendingVideos(page: Int, pageSize: Int) : Result2<List<Video>> {
    return try {
      // A null response becomes an empty list, so callers get Success with no items instead of
      // null. The same rule applies to the latest and recommended lists below.
      Result2.Success(service.getVideosByType116(page, pageSize) ?: ArrayList<Video>())
    } catch (e: Exception) {
      Timber.tag("ArchiveRepository").e(
        e, e.message ?: "Fail to load episodes"
      )
      Result2.Failure("Fail to load episodes", e)
    }
  }

  override suspend fun getLatestVideos(page: Int, pageSize: Int) : Result2<List<Video>> {
    return try {
      Result2.Success(service.getVideosByType115(page, pageSize) ?: ArrayList<Video>())
    } catch (e: Exception) {
      Timber.tag("ArchiveRepository").e(
        e, e.message ?: "Fail to load clips"
      )
      Result2.Failure("Fail to load clips", e)
    }
  }

  override suspend fun getRecommendedVideos(page: Int, pageSize: Int): Result2<List<Video>> {
    return try {
      Result2.Success(service.getTopVideos(page, pageSize) ?: ArrayList<Video>())
    } catch (e: Exception) {
      Timber.tag("ArchiveRepository").e(
        e, e.message ?: "Fail to load top videos"
      )
      Result2.Failure("Fail to load top videos", e)
    }
  }
}
