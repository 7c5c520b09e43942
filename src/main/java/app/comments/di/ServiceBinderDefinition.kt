/*
 * Builds a ChallengeLeaderBoardRepository from the scope's GamificationApi and
 * ChallengeLeaderBoardResponseMapper and returns it typed as ShowApi; each dependency is looked up
 * by class alone.
 */
package app.comments.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.mapper.ChallengeLeaderBoardResponseMapper
import network.api.ShowApi
import app.remote.api.GamificationApi
import app.repository2.ChallengeLeaderBoardRepository

val ServiceBinderDefinition: Scope.(ParametersHolder) -> ShowApi = {
    ChallengeLeaderBoardRepository(get(GamificationApi::class, null, null), get(ChallengeLeaderBoardResponseMapper::class, null, null))
}
