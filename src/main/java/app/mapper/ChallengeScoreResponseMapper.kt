/*
 * Maps a score response to a ChallengeScore of rank and score, substituting 0 when the data block
 * or the field is null.
 */
package app.mapper

import app.challenge.ChallengeScore
import de.renmezo.galileo.data.remote.model.ChallengeScoreResponse

class ChallengeScoreResponseMapper {

    fun map(input: ChallengeScoreResponse): ChallengeScore {

        val leaderboardPlace = input.data?.rank ?: 0
        val playerScore = input.data?.score ?: 0

        return ChallengeScore(
                leaderboardPlace,
                playerScore
        )
    }
}
