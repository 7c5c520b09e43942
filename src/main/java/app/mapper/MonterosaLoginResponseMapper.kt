/*
 * Turns a login response into a ChallengeIdentity, with an empty id when data or userId is
 * missing.
 */
package app.mapper

import app.challenge.ChallengeIdentity
import de.renmezo.galileo.data.remote.model.MonterosaLoginResponse

class MonterosaLoginResponseMapper {

    fun map(input: MonterosaLoginResponse): ChallengeIdentity {
        return ChallengeIdentity(
                id = input.data?.userId ?: ""
        )
    }
}
