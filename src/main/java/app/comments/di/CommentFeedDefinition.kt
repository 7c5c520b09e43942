/*
 * Builds a LegalPagesRepository from three scope dependencies, LegalPagesApi, LegalPagesCache and
 * LegalPageResponseMapper, passed in that constructor order, and returns it typed as FeedApi.
 */
package app.comments.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.mapper.LegalPageResponseMapper
import memcache.LegalPagesCache
import network.api.FeedApi
import app.remote.api.LegalPagesApi
import app.repository2.LegalPagesRepository

val CommentFeedDefinition: Scope.(ParametersHolder) -> FeedApi = {
    LegalPagesRepository(get(LegalPagesApi::class, null, null), get(LegalPagesCache::class, null, null), get(LegalPageResponseMapper::class, null, null))
}
