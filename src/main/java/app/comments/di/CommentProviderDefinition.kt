package app.comments.di

import app.mapper.EventScoreResponseMapper
import network.api.LoginApi
import app.remote.api.GamificationApi
import app.repository2.EventScoreRepository

/**
 * EventScoreRepository must be a subtype of LoginApi, the lambda's declared result type.
 */
val CommentProviderDefinition: un.a_2.(rn.a_2) -> LoginApi = {
    EventScoreRepository(c(GamificationApi::class, null, null), c(EventScoreResponseMapper::class, null, null))
}
