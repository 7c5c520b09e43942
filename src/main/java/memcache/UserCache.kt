/*
 * Specializes ExpiringCache for one User value, supplying only constructor arguments.
 */
package memcache

import app.challenge.User
import app.cache.ExpiringCache
import app.cache.InMemoryCacheInvalidator
import dispatchers.AppDispatchers

/**
 * The timeoutMs of Int.MAX_VALUE is 2147483647 ms, about 24.8 days.
 */
class UserCache(
    appDispatchers: AppDispatchers,
    inMemoryCacheInvalidator: InMemoryCacheInvalidator
) : ExpiringCache<User>(
    appDispatchers = appDispatchers,
    invalidator = inMemoryCacheInvalidator,
    id = "UserInMemoryCache",
    timeoutMs = Int.MAX_VALUE
)
