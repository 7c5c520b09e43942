/*
 * Fetches user info by handing getUserInfo to the injected SingleFlight runner's awaitOrStart and
 * returns its possibly null result.
 */
package user.control

import app.async3.SingleFlight
import app.challenge.User
import network.api.UserApi

class GetUserUseCase(
    private val userRepository: UserApi,
    private val controlledRunner: SingleFlight<User?>
) {
    suspend fun fetchUser(): User? {
        return controlledRunner.awaitOrStart { userRepository.getUserInfo() }
    }
}
