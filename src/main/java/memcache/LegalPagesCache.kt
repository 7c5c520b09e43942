package memcache

import app.challenge.LegalPage
import app.cache.ExpiringCache
import app.cache.InMemoryCacheInvalidator
import dispatchers.AppDispatchers

/**
 * Memory cache implementation to keep the legal pages in memory.
 */
class LegalPagesCache(
    appDispatchers: AppDispatchers,
    inMemoryCacheInvalidator: InMemoryCacheInvalidator
) :
  ExpiringCache<List<LegalPage>>(
      appDispatchers = appDispatchers,
      invalidator = inMemoryCacheInvalidator,
      id = "LegalPagesInMemoryCache",
      timeoutMs = 60 * 60 * 1000
  )
