/*
 * Fetches legal pages as a list; the visibility filter and the lite flag are fixed in the URL.
 */
package app.remote.api

import de.renmezo.galileo.data.remote.model.LegalPageResponse
import retrofit2.http.GET

interface LegalPagesApi {
    @GET("wp/v2/p7s1_legal?filter[p7s1_legal_visibility]=app&lite=true")
    suspend fun getLegalPages(): List<LegalPageResponse>
}
