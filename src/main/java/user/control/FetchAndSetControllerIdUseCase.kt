/*
 * Sets the user API language first, then fetches user info and passes its cmpUc to
 * SetControllerIdUseCase.
 */
package user.control

import controller.SetControllerIdUseCase
import network.api.UserApi

class FetchAndSetControllerIdUseCase(
    private val userRepository: UserApi,
    private val setControllerIdUseCase: SetControllerIdUseCase
) {
    suspend fun fetchAndSetControllerId(language: String) {
        userRepository.setLanguage(language)
        // A null user ends the call quietly, so the controller id is left unchanged.
        val user = userRepository.getUserInfo() ?: return
        setControllerIdUseCase.setControllerId(user.cmpUc)
    }
}
