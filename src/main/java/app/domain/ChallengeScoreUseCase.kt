/*
 * Fetches a challenge score in two steps. First it calls setMonterosaUser with the user id as
 * accessCode and the challenge id as sut. Then it passes the returned id, with the user id, to
 * getArticle.
 */
package app.domain

import app.async3.Result2
import app.challenge.ChallengeScore
import network.api.ArticleApi
import user.control.SetMonterosaUserUseCase

class ChallengeScoreUseCase(
    private val challengeScoreRepository: ArticleApi,
    private val setMonterosaUserUseCase: SetMonterosaUserUseCase
) {

    suspend fun fetchChallengeScore(
        userId: String,
        challengeId: String
    ): Result2<ChallengeScore> {
        return when (val categoryDataResult = setMonterosaUserUseCase.setMonterosaUser(
            accessCode = userId,
            sut = challengeId
        )) {
            is Result2.Success -> {
                challengeScoreRepository.getArticle(
                    userId,
                    categoryDataResult.value.id
                )
            }

            is Result2.Failure -> {
                // The first step's message and cause are copied into a Failure typed for
                // ChallengeScore.
                Result2.Failure(
                    categoryDataResult.message,
                    categoryDataResult.cause
                )
            }
        }
    }
}
