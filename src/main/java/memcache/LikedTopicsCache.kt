/*
 * Specializes ExpiringCache for a list of Long values, passing only constructor arguments.
 */
package memcache

import app.cache.ExpiringCache
import app.cache.InMemoryCacheInvalidator
import dispatchers.AppDispatchers

/**
 * Int.MAX_VALUE as timeoutMs is 2147483647 ms, about 24.8 days.
 */
class LikedTopicsCache(
    appDispatchers: AppDispatchers,
    inMemoryCacheInvalidator: InMemoryCacheInvalidator
) : ExpiringCache<List<Long>>(
    appDispatchers = appDispatchers,
    invalidator = inMemoryCacheInvalidator,
    id = "LikedTopicsInMemoryCache",
    timeoutMs = Int.MAX_VALUE
)
