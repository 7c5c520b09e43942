package app.dates

import org.threeten.bp.e_2
import org.threeten.bp.n_2

/**
 * Every check compares against the serverDate argument instead of reading a clock, so results
 * depend only on the values passed in.
 */
object DateRanges {
    fun isActive(
        startDate: e_2,
        endDate: e_2,
        serverDate: e_2
    ): Boolean {
        return startDate.y(serverDate) && endDate.x(serverDate)
    }

    fun isEndedAfterDays(
        days: Long,
        endDate: e_2,
        serverDate: e_2
    ): Boolean {
        // Strict comparison, so equal values return false.
        return serverDate.S(days) > endDate
    }

    fun isEndingToday(
        endDate: e_2,
        serverDate: e_2
    ): Boolean {
        // Both conditions must hold, so a matching day alone is not enough.
        return isSameDay(endDate, serverDate) && serverDate.x(endDate)
    }

    fun isStartedRecently(
        days: Long,
        startDate: e_2,
        serverDate: e_2
    ): Boolean {
        return serverDate.y(startDate) && serverDate.g0(days).x(startDate)
    }

    fun startsBefore(
        startDate: e_2,
        serverDate: e_2
    ): Boolean {
        return startDate.x(serverDate)
    }

    fun isStartingSoon(
        days: Long,
        startDate: e_2,
        serverDate: e_2
    ): Boolean {
        return serverDate.c0(days) < startDate
    }

    fun isSameDay(
        startDate: e_2,
        serverDate: e_2
    ): Boolean {
        return startDate.D() == serverDate.D()
    }

    fun isStartingTomorrow(
        startDate: e_2,
        serverDate: e_2
    ): Boolean {
        return serverDate.c0(1).D() == startDate.D()
    }

    fun isEndedYesterday(
        endDate: e_2,
        serverDate: e_2
    ): Boolean {
        return serverDate.S(1).D() == endDate.D()
    }

    fun daysBetween(
        startDate: e_2,
        serverDate: e_2
    ): Long {
        // Subtracts serverDate's value from startDate's, so swapping the arguments flips the sign.
        return startDate.t(n_2.z()).z().K() - serverDate.t(n_2.z()).z().K()
    }
}
