/*
 * Fetches one user's score for a challenge within an event through GamificationApi, maps it to
 * PointsScore and returns it wrapped in Result2.
 */
package app.repository2

import app.async3.Result2
import app.challenge.PointsScore
import app.mapper.EventScoreResponseMapper
import app.remote.api.GamificationApi
import network.api.LoginApi
import timber.log.Timber

class EventScoreRepository(private val monterosaService: GamificationApi, private val eventScoreResponseMapper: EventScoreResponseMapper): LoginApi {

    override suspend fun login(eventId: String, challengeId: String, userId: String): Result2<PointsScore> {
        return try {
            // The log labels differ from the parameter names: eventId is logged as projectId and
            // challengeId as eventId.
            Timber.tag("EventScoreRepository").i("Get event score for projectId=$eventId, eventId=$challengeId, userId=$userId")
            val response = monterosaService.getEventScore(eventId, challengeId, userId)
            Result2.Success(eventScoreResponseMapper.map(response))
        } catch (exception: Exception) {
            // Any exception from the request or the mapper is caught and returned as a Failure
            // holding it as cause.
            Result2.Failure(cause = exception)
        }    }

    companion object {

    }
}
