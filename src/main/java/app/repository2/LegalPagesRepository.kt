/*
 * Exposes legal pages as a cold Flow that emits one Result2 on each collection. It emits the
 * cached list if the in-memory cache holds one, and otherwise the list loaded from LegalPagesApi.
 * The remote path maps each page, stores the mapped list in the cache and then emits it, so later
 * collections are served from memory. Load failures are emitted as Failure values rather than
 * thrown to the collector.
 */
package app.repository2

import app.async3.Result2
import app.challenge.LegalPage
import app.mapper.LegalPageResponseMapper
import app.remote.api.LegalPagesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import memcache.LegalPagesCache
import network.api.FeedApi
import timber.log.Timber

/**
 * Repository that handles [LegalPage] instances.
 *
 */
class LegalPagesRepository(private val legalService: LegalPagesApi,
                           private val legalPagesInMemoryCache: LegalPagesCache,
                           private val legalPageResponseMapper: LegalPageResponseMapper,) :
        FeedApi {

  /** Observe a [List] of [LegalPage]. */
  override fun observeFeed(): Flow<Result2<List<LegalPage>>> =
          flow {
            // Fetch from cache if possible
            val cachedContent = legalPagesInMemoryCache.getValue()
            // A cached empty list is still non-null, so it is emitted rather than triggering a
            // fetch.
            if (cachedContent != null) {
              // emission is served from in-memory cache
              Timber.tag("LegalPageRepository").i("Emit cached legal pages")
              emit(Result2.Success(cachedContent))
            } else {
              // Fetch from remote and emit event
              fetchLegalPages(this)
            }
          }

  /**
   * Fetch [LegalPage] instances for this repository
   */
  private suspend fun fetchLegalPages(flowCollector: FlowCollector<Result2<List<LegalPage>>>) {
    val remoteContent = try {
      Timber.tag("LegalPageRepository").i("Get legal pages from remote")
      val legalPages = legalService.getLegalPages()
      val content = legalPages.map {legalPageResponseMapper.map(it) }
      legalPagesInMemoryCache.put(content)
      content
    } catch (e: Exception) {
      // Returning right after this emission skips the success emission, so each collection gets
      // exactly one result.
      flowCollector.emit(Result2.Failure(cause = e))
      return
    }
    Timber.tag("LegalPageRepository").i("Emit remote legal pages")
    // This emit sits outside the try, so an exception thrown by the downstream collector
    // propagates instead of being reported as a Failure.
    flowCollector.emit(Result2.Success(remoteContent))
  }

  companion object {

  }
}
