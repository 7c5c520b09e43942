/*
 * Wraps a points count that may be null.
 */
package app.challenge

data class PointsScore(
    val points: Int?
) {
    override fun toString(): String = "EventScore(points=$points)"
}
