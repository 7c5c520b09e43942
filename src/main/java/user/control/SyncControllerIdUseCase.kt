/*
 * Logs the user out through the API, then clears the stored session, in that order.
 */
package user.control

import network.api.SessionStorage
import network.api.UserApi

class SyncControllerIdUseCase(
    private val userRepository: UserApi,
    private val controllerIdRepository: SessionStorage
) {
    suspend fun syncControllerId() {
        userRepository.logout()
        controllerIdRepository.clearSession()
    }
}
