/*
 * Specializes ExpiringCache for a single SupportedVersions value under the id
 * "SupportedVersionsInMemoryCache".
 */
package memcache

import app.challenge.SupportedVersions
import app.cache.ExpiringCache
import app.cache.InMemoryCacheInvalidator
import dispatchers.AppDispatchers

/**
 * The timeoutMs is 120 * 1000 = 120000 ms, two minutes; dispatchers and invalidator pass straight
 * through.
 */
class SupportedVersionsCache(
    appDispatchers: AppDispatchers,
    inMemoryCacheInvalidator: InMemoryCacheInvalidator
) : ExpiringCache<SupportedVersions>(
    appDispatchers = appDispatchers,
    invalidator = inMemoryCacheInvalidator,
    id = "SupportedVersionsInMemoryCache",
    timeoutMs = 120 * 1000
)
