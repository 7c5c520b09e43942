/*
 * Reads the total player count from a leaderboard response into a ChallengeLeaderBoard.
 */
package app.mapper

import app.challenge.ChallengeLeaderBoard
import app.util.NullSafety
import de.renmezo.galileo.data.remote.model.ChallengeLeaderBoardResponse

class ChallengeLeaderBoardResponseMapper {


    fun map(input: ChallengeLeaderBoardResponse): ChallengeLeaderBoard {

        // A null totalCount becomes 0; the property and class names are passed to NullSafety
        // together with the value.
        val totalPlayersCount = NullSafety.nonNullOrFallback(
                inputValue = input.totalCount,
                fallBackValue = 0,
                propertyName = "totalCount",
                classTag = "ChallengeLeaderBoardResponseMapper"
        )

        return ChallengeLeaderBoard(
                totalPlayersCount
        )
    }

    companion object
}
