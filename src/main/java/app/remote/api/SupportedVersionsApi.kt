/*
 * Fetches the Android supported versions response from a fixed relative path with one suspend GET.
 */
package app.remote.api

import de.renmezo.galileo.data.remote.model.SupportedVersionsResponse
import retrofit2.http.GET

interface SupportedVersionsApi {
    @GET("v4/supported_versions/android")
    suspend fun getSupportedVersions(): SupportedVersionsResponse
}
