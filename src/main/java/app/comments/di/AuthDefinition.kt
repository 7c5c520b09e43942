/*
 * Builds an EpgListCache from the scope's AppDispatchers and InMemoryCacheInvalidator, each
 * resolved by class alone, with no qualifier or parameters.
 */
package app.comments.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.cache.InMemoryCacheInvalidator
import dispatchers.AppDispatchers
import memcache.EpgListCache

val AuthDefinition: Scope.(ParametersHolder) -> EpgListCache = {
    EpgListCache(get(AppDispatchers::class, null, null), get(InMemoryCacheInvalidator::class, null, null))
}
