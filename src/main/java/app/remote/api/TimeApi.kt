/*
 * Fetches the server time as a plain String from an absolute URL that bypasses the base URL.
 */
package app.remote.api

import retrofit2.http.GET

interface TimeApi {
    @GET("https://time.akamai.com/?iso")
    suspend fun getServerTime(): String
}
