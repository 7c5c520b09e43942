/*
 * Specializes ExpiringCache for a list of EpgProgram values; all behavior lives in the superclass.
 */
package memcache

import app.challenge.EpgProgram
import app.cache.ExpiringCache
import app.cache.InMemoryCacheInvalidator
import dispatchers.AppDispatchers

/**
 * Its timeoutMs of 120 * 1000 equals 120000 ms, two minutes.
 */
class EpgListCache(
    appDispatchers: AppDispatchers,
    inMemoryCacheInvalidator: InMemoryCacheInvalidator
) :
  ExpiringCache<List<EpgProgram>>(
      appDispatchers = appDispatchers,
      invalidator = inMemoryCacheInvalidator,
      id = "EPGListInMemoryCache",
      timeoutMs = 120 * 1000
  )
