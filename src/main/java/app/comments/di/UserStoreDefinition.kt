package app.comments.di

import app.cache.InMemoryCacheInvalidator
import coroutines.AppDispatchers
import memcache.UserCache

/**
 * This has the same dispatchers-then-invalidator constructor shape as LegalPagesCache and
 * EpgListCache.
 */
val UserStoreDefinition: un.a_2.(rn.a_2) -> UserCache = {
    UserCache(c(AppDispatchers::class, null, null), c(InMemoryCacheInvalidator::class, null, null))
}
