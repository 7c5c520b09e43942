/*
 * Declares one Retrofit suspend GET that loads an EPGResponse from v4/epg.
 */
package app.remote.api

import de.renmezo.galileo.data.remote.model.EPGResponse
import retrofit2.http.GET

interface EpgApi {
    @GET("v4/epg")
    suspend fun getEpg(): EPGResponse
}
