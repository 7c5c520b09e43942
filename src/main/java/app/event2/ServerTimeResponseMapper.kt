package app.event2

import org.threeten.bp.e_2
import org.threeten.bp.format.c_2
import org.threeten.bp.n_2
import timber.log.Timber

class ServerTimeResponseMapper {

    private val timeZoneCET: n_2 = n_2.w("CET")

    /**
     * This never throws. A null string or any caught exception falls through to the fallback built
     * from timeZoneCET.
     */
    fun mapServerTime(dateString: String?): e_2 {
        try {
            if (dateString != null) {
                // The quoted 'Z' in DATE_FORMAT matches only the letter and carries no offset
                // itself.
                val dateUtc = e_2.a0(dateString, c_2.j(DATE_FORMAT).r(n_2.w("UTC")))
                // Shift the UTC server time by the CET offset valid at that moment
                val dateInCET = dateUtc.g0(dateUtc.t(timeZoneCET).u().E())
                return dateInCET
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "Server time is not valid :$dateString")
        }

        // Reached for a null input, which is not logged, and after any caught exception.
        val dateCet = e_2.W(timeZoneCET)

        return dateCet
    }

    private companion object {
        const val TAG = "ServerTimeRespMapper"
        const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'"
    }
}
