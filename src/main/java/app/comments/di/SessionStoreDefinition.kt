/*
 * Builds a LegalPagesCache from AppDispatchers and InMemoryCacheInvalidator, the same pair of
 * dependencies that the EpgListCache and UserCache definitions resolve.
 */
package app.comments.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.cache.InMemoryCacheInvalidator
import dispatchers.AppDispatchers
import memcache.LegalPagesCache

val SessionStoreDefinition: Scope.(ParametersHolder) -> LegalPagesCache = {
    LegalPagesCache(get(AppDispatchers::class, null, null), get(InMemoryCacheInvalidator::class, null, null))
}
