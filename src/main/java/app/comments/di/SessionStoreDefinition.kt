package app.comments.di

import app.cache.InMemoryCacheInvalidator
import coroutines.AppDispatchers
import memcache.LegalPagesCache

/**
 * LegalPagesCache takes the dispatchers first, then the invalidator, matching its constructor
 * order.
 */
val SessionStoreDefinition: un.a_2.(rn.a_2) -> LegalPagesCache = {
    LegalPagesCache(c(AppDispatchers::class, null, null), c(InMemoryCacheInvalidator::class, null, null))
}
