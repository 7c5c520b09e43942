/*
 * Reads the stored controller id back as the session storage's token, which may be null.
 */
package controller

import network.api.SessionStorage

class GetControllerIdUseCase(private val controllerIdRepository: SessionStorage) {

    suspend fun getControllerId(): String? {
        return controllerIdRepository.getToken()
    }
}
