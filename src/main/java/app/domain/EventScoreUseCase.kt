/*
 * Fetches an event score in two steps. First it calls setMonterosaUser with the user id and
 * challenge id. Then it passes the returned id, with the user and event ids, to login.
 */
package app.domain

import app.async3.Result2
import app.challenge.PointsScore
import network.api.LoginApi
import user.control.SetMonterosaUserUseCase

class EventScoreUseCase(
    private val eventScoreRepository: LoginApi,
    private val setMonterosaUserUseCase: SetMonterosaUserUseCase
) {

    suspend fun fetchEventScore(
        userId: String,
        eventId: String,
        challengeId: String
    ): Result2<PointsScore> {
        return when (val categoryDataResult = setMonterosaUserUseCase.setMonterosaUser(
            accessCode = userId,
            sut = challengeId
        )) {
            is Result2.Success -> {
                eventScoreRepository.login(
                    userId,
                    eventId,
                    categoryDataResult.value.id
                )
            }

            is Result2.Failure -> {
                // The first step's message and cause are copied into a Failure typed for
                // PointsScore.
                Result2.Failure(
                    categoryDataResult.message,
                    categoryDataResult.cause
                )
            }
        }
    }
}
