/*
 * Builds a UserCache from the scope's AppDispatchers and InMemoryCacheInvalidator, passed in that
 * constructor order.
 */
package app.comments.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.cache.InMemoryCacheInvalidator
import dispatchers.AppDispatchers
import memcache.UserCache

val UserStoreDefinition: Scope.(ParametersHolder) -> UserCache = {
    UserCache(get(AppDispatchers::class, null, null), get(InMemoryCacheInvalidator::class, null, null))
}
