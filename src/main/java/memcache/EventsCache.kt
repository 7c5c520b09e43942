/*
 * Specializes ExpiringCache for one EventBundle; the class only supplies constructor arguments to
 * the superclass.
 */
package memcache

import app.challenge.EventBundle
import app.cache.ExpiringCache
import app.cache.InMemoryCacheInvalidator
import dispatchers.AppDispatchers

/**
 * The timeoutMs of 120 * 1000 is 120000 ms, two minutes.
 */
class EventsCache(
    appDispatchers: AppDispatchers,
    inMemoryCacheInvalidator: InMemoryCacheInvalidator
) :
  ExpiringCache<EventBundle>(
      appDispatchers = appDispatchers,
      invalidator = inMemoryCacheInvalidator,
      id = "EventsInMemoryCache",
      timeoutMs = 120 * 1000
  )
