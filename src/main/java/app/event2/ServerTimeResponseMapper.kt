/*
 * Parses the server's UTC timestamp and returns it in the CET zone, falling back to the current
 * CET time when the string is null or does not parse.
 */
package app.event2

import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.ZoneId
import timber.log.Timber

class ServerTimeResponseMapper {

    private val timeZoneCET: ZoneId = ZoneId.of("CET")

    fun mapServerTime(dateString: String?): ZonedDateTime {
        try {
            if (dateString != null) {
                // The trailing Z is a quoted literal, so the zone comes from withZone(UTC);
                // fractional seconds do not match and lead to the fallback.
                val dateUtc = ZonedDateTime.parse(dateString, DateTimeFormatter.ofPattern(DATE_FORMAT).withZone(ZoneId.of("UTC")))
                // Express the UTC server time in CET, keeping the same instant
                val dateInCET = dateUtc.withZoneSameInstant(timeZoneCET)
                return dateInCET
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "Server time is not valid :$dateString")
        }

        // Reached both for null input and after a logged parse failure.
        val dateCet = ZonedDateTime.now(timeZoneCET)

        return dateCet
    }

    private companion object {
        const val TAG = "ServerTimeRespMapper"
        const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'"
    }
}
