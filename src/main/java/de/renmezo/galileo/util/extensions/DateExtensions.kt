/*
 * Converts between legacy Date and Calendar values, epoch milliseconds and threetenbp date-time
 * types, and formats those values as strings. Conversions from Date and from milliseconds go
 * through Instant in the system default zone. The toLegacyDate pair compute epoch values directly
 * as UTC instead. The Temporal-typed helpers dispatch on the runtime type and throw
 * UnsupportedOperationException for types they do not handle.
 */
package de.renmezo.galileo.util.extensions

import androidx.annotation.StringRes

import de.renmezo.galileo.util.strings

import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle
import org.threeten.bp.temporal.Temporal

val smallDateFormatter = DateTimeFormatter.ofPattern("dd MMMM")
val dateFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
val timeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)


fun Date.toLocalDate(): LocalDate =
        Instant
                .ofEpochMilli(this.time)
                .atZone(ZoneId.systemDefault())
                .toLocalDate()

fun Date.toLocalDateTime(): LocalDateTime =
        Instant.ofEpochMilli(this.time).atZone(ZoneId.systemDefault()).toLocalDateTime()

fun LocalDate.toLegacyDate(): Date {
    // Gives midnight UTC rather than local midnight, e.g. epoch day 1 becomes 86,400,000 ms;
    // toMillis on LocalDate uses the system zone instead, so the two can differ by the zone
    // offset.
    return Date(this.toEpochDay() * 86_400_000)
}

fun LocalDateTime.toLegacyDate(): Date {
    // Interprets the date-time as UTC, unlike LocalDateTime.toMillis, which applies the system
    // default zone.
    return Date(this.toEpochSecond(ZoneOffset.UTC) * 1000)
}

fun LocalDate.atStartOfWeek(): LocalDate {
    // DayOfWeek ordinals run from Monday 0 to Sunday 6, so a Wednesday (ordinal 2) moves back two
    // days to Monday, and a Monday stays unchanged.
    return this.minusDays(dayOfWeek.ordinal.toLong()) // subtract ordinal to get Monday (first day) of the week.
}

//- region String format

fun Temporal.format(formatter: DateTimeFormatter): String? {
    // Only these three types are tried; any other Temporal, such as an Instant, yields null.
    return (this as? LocalDateTime)?.format(formatter)
            ?: (this as? LocalDate)?.format(formatter)
            ?: (this as? LocalTime)?.format(formatter)
}

fun Temporal.toLocalDate(): LocalDate {
    return when (this) {
        is LocalDate -> this
        is LocalDateTime -> toLocalDate()
        else -> throw UnsupportedOperationException("Cannot get date from a  ${javaClass.simpleName}")
    }
}

fun Temporal.toLocalDateTime(endOfDayForDates: Boolean = false): LocalDateTime {
    return when (this) {
        is LocalDate -> atStartOfDay().let { if (endOfDayForDates) it.plusDays(1).minusMinutes(1) else it }
        is LocalDateTime -> this
        else -> throw UnsupportedOperationException("Cannot get date from a  ${javaClass.simpleName}")
    }
}

fun Temporal.formatAsTime(): String {
    return when (this) {
        is LocalDateTime -> format(timeFormatter)
        is LocalTime -> format(timeFormatter)
        else -> throw UnsupportedOperationException("Cannot get time from a  ${javaClass.simpleName}")
    }
}

fun LocalDate.toApiDate(): String {
    // The ISO pattern yyyy-MM-dd loses its dashes, giving an eight-digit yyyyMMdd string.
    return this.format(DateTimeFormatter.ISO_LOCAL_DATE).replace("-", "")
}

fun LocalDate.formatAsDate(): String = this.format(dateFormatter)
fun LocalDate.formatAsSmallDate(): String = this.format(smallDateFormatter)

fun LocalDateTime.formatAsDate(): String = this.format(dateFormatter)

fun LocalDateTime.formatAsTime(): String = this.format(timeFormatter)

fun Temporal.formatAsDate(): String {
    val date = when (this) {
        is LocalDate -> this
        is LocalDateTime -> toLocalDate()
        else -> throw UnsupportedOperationException("Cannot get date from a  ${javaClass.simpleName}")
    }
    return date.format(dateFormatter)
}

/**
 * The string resource is read as a pattern and handed to the formatAsDate(String) overload below.
 */
fun Temporal.formatAsDate(@StringRes stringRes: Int) = formatAsDate(strings[stringRes])

fun LocalDate.formatAsDisplayDate(): String {
    return DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).format(this)
}

fun LocalDateTime.formatAsDisplayDateTime(): String {
    return DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT).format(this)
}

/**
 * Formatting throws if the Temporal lacks a field that the pattern needs, e.g. hours on a
 * LocalDate.
 */
fun Temporal.formatAsDate(formatString: String): String {
    return DateTimeFormatter
            .ofPattern(formatString, Locale.getDefault())
            .format(this)
}

fun Calendar.toLocalDate(): LocalDate {
    // Calendar months are zero-based, hence the +1 here and the -1 in toCalendar.
    return LocalDate.of(get(Calendar.YEAR), get(Calendar.MONTH) + 1, get(Calendar.DAY_OF_MONTH))
}

fun LocalDate.toCalendar(): Calendar {
    val cal = Calendar.getInstance()
    // Only year, month and day are replaced; the time-of-day fields keep the values of the moment
    // getInstance was called.
    cal.set(year, monthValue - 1, dayOfMonth)
    return cal
}

fun LocalDate.shortenMonthName(): String {
    // substring throws if the locale's abbreviated month name is shorter than three characters.
    return format(DateTimeFormatter.ofPattern("MMM")).substring(0, 3).uppercase()
}

fun LocalDate.shortenWeekdayName(): String {
    // Drops the last character of the abbreviated weekday name; an empty name would make substring
    // throw.
    return format(DateTimeFormatter.ofPattern("EE")).let { it.substring(0, it.length - 1) }.uppercase()
}

fun LocalDate.toMonthInYear(): String {
    // The month is not zero-padded, so month 3 yields "3-" followed by the year.
    return this.monthValue.toString() + "-" + this.year.toString()
}

fun LocalDate.toMillis(): Long {
    return atStartOfDay().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
}

fun LocalDateTime.toMillis(): Long {
    return atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
}

fun Long.toLocalDateTime() =
        LocalDateTime.ofInstant(Instant.ofEpochMilli(this), ZoneId.systemDefault())

fun Long.toLocalDate() = toLocalDateTime().toLocalDate()

fun LocalDate.isWithin(from: LocalDate, to: LocalDate): Boolean {
    // Both bounds are inclusive; if from is after to, the result is always false.
    return (this.isEqual(from) || this.isAfter(from)) && (this.isEqual(to) || this.isBefore(to))
}

//- endregion
