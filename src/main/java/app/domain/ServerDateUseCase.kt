/*
 * Returns whatever getServerTime yields, with no caching or conversion.
 */
package app.domain

import network.api.ServerTimeApi

class ServerDateUseCase(private val serverDateRepository: ServerTimeApi) {
    suspend fun getServerDate() = serverDateRepository.getServerTime()
}
