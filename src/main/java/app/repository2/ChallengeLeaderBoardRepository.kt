/*
 * Fetches the challenge leaderboard for a project id through GamificationApi, maps it to
 * ChallengeLeaderBoard and wraps the result in Result2.
 */
package app.repository2

import app.async3.Result2
import app.challenge.ChallengeLeaderBoard
import app.mapper.ChallengeLeaderBoardResponseMapper
import app.remote.api.GamificationApi
import network.api.ShowApi
import timber.log.Timber

class ChallengeLeaderBoardRepository(
  private val monterosaService: GamificationApi,
  private val challengeLeaderBoardResponseMapper: ChallengeLeaderBoardResponseMapper
) :
    ShowApi {

  override suspend fun getShow(id: String): Result2<ChallengeLeaderBoard> {
    return try {
      Timber.tag("ChallengeLeaderBoardRep").i("Get challenge leader board for projectId=${id}")
      val challengeLeaderBoardResponse = monterosaService.getChallengeLeaderboard(id)
      Result2.Success(challengeLeaderBoardResponseMapper.map(challengeLeaderBoardResponse))
    } catch (e: Exception) {
      // The Failure carries only the cause: it has no message and nothing is logged, unlike the
      // failures in ArchiveRepository.
      Result2.Failure(cause = e)
    }
  }
}
