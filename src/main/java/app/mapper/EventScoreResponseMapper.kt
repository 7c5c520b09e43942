/*
 * Wraps the event response's score in PointsScore; missing data yields null points.
 */
package app.mapper

import app.challenge.PointsScore
import de.renmezo.galileo.data.remote.model.EventScoreResponse

class EventScoreResponseMapper {

    fun map(input: EventScoreResponse): PointsScore {
        return PointsScore(points = input.data?.score)
    }

}
