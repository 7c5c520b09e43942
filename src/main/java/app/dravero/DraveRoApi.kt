/*
 * Declares a suspending Retrofit GET that loads a country code response from a fixed absolute
 * endpoint.
 */
package app.dravero

import app.norvonex.CountryCodeResponse
import retrofit2.http.GET

interface DraveRoApi {
    @GET("https://geo-service.example/countrycode/")
    suspend fun fetchCountryCode(): CountryCodeResponse
}
