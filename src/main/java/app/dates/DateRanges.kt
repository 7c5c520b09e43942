/*
 * Answers timing questions for a start or end moment against a server moment. Moment checks
 * compare instants; day checks compare calendar dates in each value's own zone, except
 * daysBetween, which first moves both into the system default zone.
 */
package app.dates

import org.threeten.bp.ZonedDateTime as e_2
import org.threeten.bp.ZoneId

object DateRanges {
    fun isActive(
        startDate: e_2,
        endDate: e_2,
        serverDate: e_2
    ): Boolean {
        // Both bounds are exclusive, so a serverDate equal to either one gives false.
        return startDate.isBefore(serverDate) && endDate.isAfter(serverDate)
    }

    fun isEndedAfterDays(
        days: Long,
        endDate: e_2,
        serverDate: e_2
    ): Boolean {
        // With serverDate on the 10th at 12:00 and days 3, an end on the 7th at 11:00 gives true,
        // but one at 12:00 gives false.
        return serverDate.minusDays(days) > endDate
    }

    fun isEndingToday(
        endDate: e_2,
        serverDate: e_2
    ): Boolean {
        return isSameDay(endDate, serverDate) && serverDate.isBefore(endDate)
    }

    fun isStartedRecently(
        days: Long,
        startDate: e_2,
        serverDate: e_2
    ): Boolean {
        return serverDate.isAfter(startDate) && serverDate.minusDays(days).isBefore(startDate)
    }

    fun startsBefore(
        startDate: e_2,
        serverDate: e_2
    ): Boolean {
        // True while startDate is still in the future.
        return startDate.isAfter(serverDate)
    }

    fun isStartingSoon(
        days: Long,
        startDate: e_2,
        serverDate: e_2
    ): Boolean {
        return serverDate.plusDays(days) < startDate
    }

    fun isSameDay(
        startDate: e_2,
        serverDate: e_2
    ): Boolean {
        return startDate.toLocalDate() == serverDate.toLocalDate()
    }

    fun isStartingTomorrow(
        startDate: e_2,
        serverDate: e_2
    ): Boolean {
        return serverDate.plusDays(1).toLocalDate() == startDate.toLocalDate()
    }

    fun isEndedYesterday(
        endDate: e_2,
        serverDate: e_2
    ): Boolean {
        return serverDate.minusDays(1).toLocalDate() == endDate.toLocalDate()
    }

    fun daysBetween(
        startDate: e_2,
        serverDate: e_2
    ): Long {
        // A start on the 5th against a server date on the 2nd gives 3.
        return startDate.withZoneSameInstant(ZoneId.systemDefault()).toLocalDate().toEpochDay() - serverDate.withZoneSameInstant(ZoneId.systemDefault()).toLocalDate().toEpochDay()
    }
}
