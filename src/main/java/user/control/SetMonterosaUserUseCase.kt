/*
 * Resolves a challenge identity for an access code inside the SingleFlight runner. It loads local
 * user info and fails if there is none. It reuses an id already stored for that access code, and
 * otherwise registers through the API.
 */
package user.control

import app.async3.Result2
import app.async3.SingleFlight
import app.challenge.ChallengeIdentity
import network.api.UserApi
import timber.log.Timber

class SetMonterosaUserUseCase(
    private val userRepository: UserApi,
    private val controlledRunner: SingleFlight<Result2<ChallengeIdentity>>
) {
    companion object Defaults {}

    suspend fun setMonterosaUser(
        accessCode: String,
        sut: String,
        language: String? = null,
        version: String? = null,
        variant: String? = null
    ): Result2<ChallengeIdentity> {
        return controlledRunner.awaitOrStart {
            val current = userRepository.getUserInfo()
            // A missing local user is logged and returned as a Failure carrying the message, and
            // register is not called.
            if (current == null) {
                val msg = "local user is null while setting monterosa user"
                Timber.tag("SetMonterosaUserUseCase").e(msg)
                return@awaitOrStart Result2.Failure(msg)
            }
            // For example, monterosaUserIds {"abc" -> "u1"} with accessCode "abc" returns
            // Success(ChallengeIdentity("u1")) without calling register.
            if (current.monterosaUserIds.containsKey(accessCode)) {
                val monterosaUserId = current.monterosaUserIds.getValue(accessCode)
                return@awaitOrStart Result2.Success(ChallengeIdentity(id = monterosaUserId))
            }
            // This runs only for an access code with no stored id, and register's result becomes
            // the runner's result.
            userRepository.register(accessCode, sut, language, version, variant)
        }
    }
}
