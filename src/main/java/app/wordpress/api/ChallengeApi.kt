/*
 * Retrofit interface that fetches a single challenge from one endpoint, chosen either by a slug or
 * by a numeric id query parameter.
 */
package app.wordpress.api

import de.renmezo.galileo.service.models.wordpress.SingleChallenge
import retrofit2.http.GET
import retrofit2.http.Query

interface ChallengeApi {
    @GET("/wp-json/v4/challenge")
    suspend fun getChallengeBySlug(
        @Query("slug") slug: String,
    ): SingleChallenge

    @GET("/wp-json/v4/challenge")
    suspend fun getChallengeById(
        @Query("id") id: Long,
    ): SingleChallenge
}
