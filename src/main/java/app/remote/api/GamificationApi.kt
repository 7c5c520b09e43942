/*
 * Declares Retrofit suspend calls whose annotations hold absolute URLs, so these requests ignore
 * the client's base URL. Three GETs read overall leaderboards, and one PUT sends a login request.
 * Each path placeholder is filled from the matching @Path argument. The two per-user score calls
 * differ only in whether an event id narrows the leaderboard to one event.
 */
package app.remote.api

import de.renmezo.galileo.data.remote.model.ChallengeLeaderBoardResponse
import de.renmezo.galileo.data.remote.model.ChallengeScoreResponse
import de.renmezo.galileo.data.remote.model.EventScoreResponse
import de.renmezo.galileo.data.remote.model.MonterosaLoginRequest
import de.renmezo.galileo.data.remote.model.MonterosaLoginResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface GamificationApi {
    /**
     * Reads one user's entry in a single event's overall leaderboard.
     */
    @GET("https://gamification-v23-ws.lvis.io/projects/{project_id}/events/{event_id}/leaderboards/overall/users/{user_id}")
    suspend fun getEventScore(
        @Path("project_id") projectId: String,
        @Path("event_id") eventId: String,
        @Path("user_id") userId: String
    ): EventScoreResponse

    /**
     * Reads the whole project-wide overall leaderboard, without a user filter.
     */
    @GET("https://gamification-v23-ws.lvis.io/projects/{project_id}/leaderboards/overall")
    suspend fun getChallengeLeaderboard(
        @Path("project_id") projectId: String
    ): ChallengeLeaderBoardResponse

    @GET("https://gamification-v23-ws.lvis.io/projects/{project_id}/leaderboards/overall/users/{user_id}")
    suspend fun getChallengeScore(
        @Path("project_id") projectId: String,
        @Path("user_id") userId: String
    ): ChallengeScoreResponse

    /**
     * The request object is serialized as the PUT body by the client's converter.
     */
    @PUT("https://monterosa-id-v23-public-api.lvis.io/v1/user/login")
    suspend fun loginMonterosa(
        @Body monterosaLoginRequest: MonterosaLoginRequest
    ): MonterosaLoginResponse
}
