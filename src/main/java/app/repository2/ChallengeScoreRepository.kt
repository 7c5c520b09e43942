/*
 * Fetches one user's challenge score for a project from the gamification service and maps the raw
 * response into a ChallengeScore. The result is wrapped in a Result2, so callers get Success or
 * Failure instead of an exception.
 */
package app.repository2

import app.async3.Result2
import app.async3.Result2.Failure
import app.async3.Result2.Success
import app.challenge.ChallengeScore
import app.mapper.ChallengeScoreResponseMapper
import app.remote.api.GamificationApi
import network.api.ArticleApi
import timber.log.Timber

class ChallengeScoreRepository(
    private val monterosaService: GamificationApi,
    private val challengeScoreResponseMapper: ChallengeScoreResponseMapper
) : ArticleApi {

    override suspend fun getArticle(projectId: String, userId: String): Result2<ChallengeScore> {
        return try {
            Timber.tag("ChallengeScoreRepo").i("Get challenge score for projectId=$projectId, userId=$userId")
            val challengeScoreResponse = monterosaService.getChallengeScore(projectId, userId)
            val challengeScore = challengeScoreResponseMapper.map(challengeScoreResponse)
            Success(challengeScore)
        } catch (throwable: Exception) {
            Failure(cause = throwable)
        }
    }

    companion object
}
