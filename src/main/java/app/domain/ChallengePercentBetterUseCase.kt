/*
 * Turns a challenge rank into the percentage of participants it beats, reading the participant
 * count from getShow. If the fetch fails, the failure is logged and the result is 0.
 */
package app.domain

import app.async3.Result2
import network.api.ShowApi
import timber.log.Timber

class ChallengePercentBetterUseCase(
    private val challengeLeaderBoardRepository: ShowApi
) {
    suspend fun getPercentBetter(challengeId: String, rank: Int): Int {
        when (val historyResult = challengeLeaderBoardRepository.getShow(
            challengeId
        )) {
            is Result2.Success -> {
                return calculatePercentBetter(historyResult.value.totalParticipants, rank)
            }

            is Result2.Failure -> {
                Timber.tag("GetPercentBetterChUC").e(historyResult.cause, historyResult.message)
            }
        }
        return 0
    }

    private fun calculatePercentBetter(participants: Int, rank: Int): Int {
        if (participants != 0 && rank != 0) {
            // For example, rank 25 of 200 gives 100 - 12.5 = 87.5, which truncates to 87. A rank
            // above the count gives 0, as does a zero rank or zero count.
            return if (rank <= participants) {
                (100 - ((rank * 100.0) / participants)).toInt()
            } else {
                0
            }
        }
        return 0
    }

    companion object
}
