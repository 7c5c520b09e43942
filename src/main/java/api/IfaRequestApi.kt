/*
 * Declares one Retrofit call that reports an advertising identifier, its type, a consent string
 * and extra attributes as query parameters.
 */
package api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface IfaRequestApi {
    /**
     * The URL is absolute, so the client's base URL does not apply here.
     */
    @GET("https://api.theadex.com/collector/v1/ifa/c/{customer}/t/{tag}/request")
    suspend fun requestIfa(
        @Path("customer") customer: Int,
        @Path("tag") tag: Int,
        @Query("ifa") ifa: String?,
        @Query("ifa_type") ifaType: String?,
        @Query("gdpr_consent") gdprConsent: String?,
        @QueryMap attributes: Map<String, String>?
    )
}
