/*
 * Builds an EventScoreRepository from the scope's GamificationApi and EventScoreResponseMapper and
 * returns it typed as LoginApi rather than as the repository class.
 */
package app.comments.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.mapper.EventScoreResponseMapper
import network.api.LoginApi
import app.remote.api.GamificationApi
import app.repository2.EventScoreRepository

val CommentProviderDefinition: Scope.(ParametersHolder) -> LoginApi = {
    EventScoreRepository(get(GamificationApi::class, null, null), get(EventScoreResponseMapper::class, null, null))
}
