package timing

import kotlin.time.DurationUnit
import kotlin.time.TimeSource
import kotlin.time.TimedValue

/**
 * Runs a specified method and returns the time measured in milliseconds.
 */
inline fun measureMillis(code: () -> Unit): Double {
    // A monotonic mark is not moved by wall-clock changes.
    val start = TimeSource.Monotonic.markNow()
    code()
    val end = start.elapsedNow().toDouble(DurationUnit.MILLISECONDS)
    return end
}

/**
 * Runs a specified method and returns the time measured in milliseconds and the result of the specified method.
 */
inline fun <T> measureWithResult(code: () -> T): Pair<T, Double> {
    val start = TimeSource.Monotonic.markNow()
    // code() runs before elapsedNow() is read, so the duration covers the whole call.
    val timedValue = TimedValue(code(), start.elapsedNow())
    val end = timedValue.duration.toDouble(DurationUnit.MILLISECONDS)
    return Pair(timedValue.value, end)
}
