/*
 * Requests the server time and maps the response to a ZonedDateTime. If the request or the mapping
 * throws, the mapper is called with null and that result is returned instead.
 */
package app.repository2

import app.event2.ServerTimeResponseMapper
import app.remote.api.TimeApi
import network.api.ServerTimeApi
import timber.log.Timber

class ServerDateRepositoryImpl constructor(
    private val serverTimeService: TimeApi,
    private val serverTimeResponseMapper: ServerTimeResponseMapper,
) : ServerTimeApi {

    companion object {}

    override suspend fun getServerTime(): org.threeten.bp.ZonedDateTime {
        return try {
            Timber.tag("ServerDateRepository").i("Get server date")
            serverTimeResponseMapper.mapServerTime(serverTimeService.getServerTime())
        } catch (e: Exception) {
            serverTimeResponseMapper.mapServerTime(null)
        }
    }
}
