/*
 * Builds viewability data for the current ad from a bridge payload. It finds the ad through an ad
 * cursor, falling back to the first preroll ad, then reads the ad's id, roll type, verifications
 * and optional error message. Required fields that are missing raise the nested JsonPayloadError,
 * which carries the element name and the whole payload.
 */
package de.renmezo.oasisplayer.ad

import de.renmezo.oasisjsbridge.PayloadObject
import de.renmezo.oasisplayer.error.ErrorType2 as ErrorType
import de.renmezo.oasisplayer.error.OasisError
import ads.verification.AdVerification
import app.coroutine.PlayerError

data class AdViewabilityInfo(
    private val id: String,
    private val adIndex: Int,
    val adRollType: AdRollType,
    val adVerifications: List<AdVerification>,
    val errorMessage: String?,
) {
    companion object {
        @Throws(OasisError::class)
        fun parse(payloadObject: PayloadObject): AdViewabilityInfo {
            // Without an ad cursor the first ad of the preroll is assumed
            val adCursor = payloadObject.getObject("adCursor") ?: PayloadObject.fromMap(
                mapOf(
                    "adScheduleTimeOffset" to "start",
                    "adPodIndex" to 0,
                )
            )
            // If neither offset key is present this is null, and the roll-type branch below treats
            // that as a midroll.
            val timeOffset = adCursor.getString("adScheduleTimeOffset")
                ?: adCursor.getString("vmapTimeOffset")

            // A cursor without adPodIndex fails here, even though the default cursor always
            // supplies 0.
            val currentAdIndex = adCursor.getInt("adPodIndex") ?: throw Error.JsonPayloadError("adPodIndex", payloadObject)
            val vast = payloadObject.getObject("adResource", "vast")
                ?: throw Error.JsonPayloadError("vast", payloadObject)
            // The pod index selects the element of the VAST ad array, so index 2 reads the third
            // ad; an out-of-range index ends in the same payload error.
            val ad = vast.getObject("ad", currentAdIndex)
                ?: throw Error.JsonPayloadError("ad array element at $currentAdIndex", payloadObject)

            val id = ad.getString("\$id") ?: throw Error.JsonPayloadError("ad \$id", payloadObject)
            // Only the exact strings "start" and "end" map to preroll and postroll; any other
            // offset, such as "00:05:00", gives Midroll.
            val adType = when (timeOffset) {
                "start" -> AdRollType.Preroll
                "end" -> AdRollType.Postroll
                else -> AdRollType.Midroll
            }
            val verifications = ad.getArray("inline", "adverifications", "verification")
                ?: throw Error.JsonPayloadError("ad verifications", payloadObject)
            // Array entries that are not objects are skipped, not reported.
            val verificationObjects = (0 until verifications.count).mapNotNull { verifications.getObject(it) }
            // Verifications that AdVerification.parse rejects are dropped, so the list can be
            // empty while the ad still parses.
            val verificationInfo = verificationObjects.mapNotNull { AdVerification.parse(it) }

            // Optional: a missing error object or message just leaves errorMessage null.
            val errorObject = payloadObject.getObject("error")?.getString("message")

            return AdViewabilityInfo(
                id = id,
                adIndex = currentAdIndex,
                adRollType = adType,
                adVerifications = verificationInfo,
                errorMessage = errorObject
            )
        }
    }

    /**
     * Every viewability parse failure is reported under the AD_VIEWABILITY_ERROR type.
     */
    sealed class Error(message: PlayerError) : OasisError(ErrorType.AD_VIEWABILITY_ERROR, message) {
        data class JsonPayloadError(
            private val elementName: String,
            val payloadObject: PayloadObject
        ) : Error(PlayerError.InvalidJsPayloadError(elementName))
    }
}
