package app.comments.di

import app.mapper.ChallengeLeaderBoardResponseMapper
import network.api.ShowApi
import app.remote.api.GamificationApi
import app.repository2.ChallengeLeaderBoardRepository

/**
 * ChallengeLeaderBoardRepository must satisfy ShowApi. Its arguments follow constructor order: the
 * API first, then the mapper.
 */
val ServiceBinderDefinition: un.a_2.(rn.a_2) -> ShowApi = {
    ChallengeLeaderBoardRepository(c(GamificationApi::class, null, null), c(ChallengeLeaderBoardResponseMapper::class, null, null))
}
