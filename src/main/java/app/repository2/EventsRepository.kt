/*
 * Serves the event bundle from an in-memory cache when it can, and otherwise loads it through
 * EventApi, maps it and stores it back in the cache. The boolean parameter forces a remote load
 * even when a bundle is cached. Only a non-null mapped bundle updates the cache.
 */
package app.repository2

import app.async3.Result2
import app.challenge.EventBundle
import app.event2.EventsResponseMapper
import app.remote.api.EventApi
import memcache.EventsCache
import network.api.TokenApi
import timber.log.Timber

/**
 * Repository that handles [EventBundle] instances.
 *
 * @param eventsInMemoryCache [EventsCache]
 */
class EventsRepository(
        private val eventService: EventApi,
        private val eventsInMemoryCache: EventsCache,
        private val eventsResponseMapper: EventsResponseMapper,
) : TokenApi {

  override suspend fun fetchToken(overriddenParams: Boolean): Result2<EventBundle> {
    // Fetch from memory cache
    val cachedBundle = eventsInMemoryCache.getValue()
    // For example, with overriddenParams false and a cached bundle, the cache is returned and no
    // request is made; with true, the cache is bypassed.
    if (!overriddenParams && cachedBundle != null) {
      Timber.tag("EventsRepository").i("Get events from cache")
      return Result2.Success(cachedBundle)
    }

    return try {
      Timber.tag("EventsRepository").i("Get events from remote")
      val response = eventService.getEvents()
      val bundle = eventsResponseMapper.mapEvents(response)
      when (bundle) {
        null -> {
          Result2.Failure(message = "Mapped events are null")
        }
        else -> {
          // Caching before returning lets the next call with overriddenParams false be answered
          // without a request.
          eventsInMemoryCache.put(bundle)
          Result2.Success(bundle)
        }
      }
    } catch (e: Exception) {
      Result2.Failure(cause = e)
    }
  }

  companion object {

  }
}
