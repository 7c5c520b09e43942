package app.comments.di

import app.cache.InMemoryCacheInvalidator
import coroutines.AppDispatchers
import memcache.EpgListCache

/**
 * EpgListCache is built exactly like UserCache, with the dispatchers first and the invalidator
 * second.
 */
val AuthDefinition: un.a_2.(rn.a_2) -> EpgListCache = {
    EpgListCache(c(AppDispatchers::class, null, null), c(InMemoryCacheInvalidator::class, null, null))
}
