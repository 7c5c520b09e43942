/*
 * Reports the user as logged in whenever getUserInfo returns a non-null value.
 */
package app.domain

import app.async.AsyncCheck
import network.api.UserApi

class IsLoggedInUseCase(private val userRepository: UserApi) : AsyncCheck {

    override suspend fun check(): Boolean {
        return userRepository.getUserInfo() != null
    }
}
