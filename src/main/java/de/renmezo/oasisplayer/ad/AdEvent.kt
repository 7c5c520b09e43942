/*
 * Defines the sealed set of ad playback events and the info records they carry. AdRollInfo and
 * AdUnitInfo are both parsed from the "ad" object of a bridge payload. AdUnitInfo also takes an
 * already parsed AdRollInfo, plus the duration and runtime info the caller supplies. The nested
 * enums classify the roll's position, the unit's kind and its quartile progress. Parsing throws
 * OasisError only when required data is missing; other absent fields are logged or left null.
 */
package de.renmezo.oasisplayer.ad

import de.renmezo.commons.error.OasisError
import de.renmezo.commons.error.OasisErrorMessage
import de.renmezo.commons.error.OasisErrorType
import de.renmezo.commons.models.output.RuntimeInfo
import de.renmezo.oasisjsbridge.PayloadObject
import timber.log.Timber

sealed class AdEvent {

    data class AdRollInfo(
            @JvmField val rollName: AdRollType? = null,
            @JvmField val rollIndex: Int? = null
    ) {
        companion object {
            @Throws(OasisError::class)
            fun createFromHornetEventPayload(payloadObject: PayloadObject): AdRollInfo {
                val adObject = payloadObject.getObject("ad")
                if (adObject == null) {
                    Timber.w("Could not parse AdRollInfo event payload (missing ad object)!")
                    throw OasisError(
                            OasisErrorType.AD,
                            OasisErrorMessage.InvalidPayload("AdRollInfo/ad")
                    )
                }
                val rollIndex = adObject.getInt("rollIndex")
                val adRollType = adObject.getString("rollName")?.let { AdRollType.fromName(it) }
                if (adRollType == null) {
                    Timber.w("Incomplete AdRollInfo event payload (missing rollName)!")
                }
                return AdRollInfo(adRollType, rollIndex)
            }
        }
    }

    enum class AdRollType(val key: String) {
        Preroll("preroll"),
        Midroll("midroll"),
        Postroll("postroll");

        companion object {
            /**
             * Compares against the lowercase key rather than the enum constant name,
             * case-sensitively, so "preroll" yields Preroll but "Preroll" yields null.
             */
            fun fromName(key: String): AdRollType? {
                return values().find { it.key == key }
            }
        }
    }

    data class AdUnitInfo(
            @JvmField val id: String,
            @JvmField val url: String?,
            @JvmField val adIndexInRoll: Int?,
            @JvmField val numOfAdsInRoll: Int?,
            @JvmField val type: AdUnitType,
            @JvmField val duration: Long?,
            @JvmField val adRollInfo: AdRollInfo,
            @JvmField val contentRuntimeInfo: RuntimeInfo
    ) {
        companion object {
            @Throws(OasisError::class)
            fun createFromHornetEventPayload(payloadObject: PayloadObject, adRollInfo: AdRollInfo, duration: Long?, runtimeInfo: RuntimeInfo): AdUnitInfo {
                val adObject = payloadObject.getObject("ad")
                if (adObject == null) {
                    throw OasisError(
                            OasisErrorType.INTERNAL,
                            OasisErrorMessage.InvalidPayload("AdUnitInfo/ad")
                    )
                }
                val id = adObject.getString("id")
                if (id == null) {
                    throw OasisError(
                            OasisErrorType.INTERNAL,
                            OasisErrorMessage.InvalidPayload("AdUnitInfo/ad id")
                    )
                }
                val adIndexInRoll = adObject.getInt("adIndex")
                if (adIndexInRoll == null) {
                    Timber.w("Incomplete AdRollInfo event payload (missing ad index)!")
                }
                // The ad index selects which entry of resource.vast.ad to read, and the
                // click-through value comes from its first creative's linear part. For example,
                // adIndex 2 reads ad[2]. Without an index, url stays null.
                val url = adIndexInRoll?.let { index ->
                    adObject.getString("resource", "vast", "ad", index, "inline", "creatives", "creative", 0, "linear", "videoclicks", "clickthrough", "value")
                }
                // Counts the entries of the resource.vast.ad array. If any level is missing the
                // result is 0 rather than null, so this factory never leaves numOfAdsInRoll null.
                val numOfAdsInRoll = adObject.getObject("resource")?.getObject("vast")?.getArray("ad")?.count ?: 0
                // Only linear ads are created here
                val type = AdUnitType.Linear
                return AdUnitInfo(id, url, adIndexInRoll, numOfAdsInRoll, type, duration, adRollInfo, runtimeInfo)
            }
        }
    }

    enum class AdUnitType {
        Linear,
        NonLinear,
    }

    /**
     * Milestones in playback order, reported through AdUnitProgress.
     */
    enum class AdUnitProgressInfo {
        Start,
        FirstQuartile,
        MidPoint,
        ThirdQuartile,
        End
    }

    /**
     * Roll-level events carry only the roll info, while unit-level events carry both roll and unit
     * info. The object variants carry no data.
     */
    data class AdRollPrepared(@JvmField val adRollInfo: AdRollInfo): AdEvent()
    data class AdRollStarted(@JvmField val adRollInfo: AdRollInfo): AdEvent()
    data class AdRollEnded(@JvmField val adRollInfo: AdRollInfo): AdEvent()
    data class AdUnitStarted(@JvmField val adRollInfo: AdRollInfo, @JvmField val adUnitInfo: AdUnitInfo): AdEvent()
    data class AdUnitEnded(@JvmField val adRollInfo: AdRollInfo, @JvmField val adUnitInfo: AdUnitInfo): AdEvent()
    object AdStallStarted: AdEvent()
    object AdStallEnded: AdEvent()
    data class AdUnitProgress(@JvmField val adUnitInfo: AdUnitInfo, @JvmField val progress: AdUnitProgressInfo): AdEvent()
    data class AdUnitPositionUpdated(@JvmField val adUnitInfo: AdUnitInfo, @JvmField val position: Long): AdEvent()
    data class CuePointsUpdated(@JvmField val cuePoints: List<Long>): AdEvent()
    /**
     * Roll and unit info are nullable here and in AdOmitted, so these events can be raised without
     * a current ad context.
     */
    data class Error(
            @JvmField val adRollInfo: AdRollInfo?,
            @JvmField val adUnitInfo: AdUnitInfo?,
            @JvmField val error: OasisError
    ): AdEvent()
    data class AdClicked(@JvmField val adRollInfo: AdRollInfo, @JvmField val adUnitInfo: AdUnitInfo): AdEvent()
    data class AdOmitted(@JvmField val adRollInfo: AdRollInfo?, @JvmField val adUnitInfo: AdUnitInfo?): AdEvent()
    object Paused: AdEvent()
    object Playing: AdEvent()
    object AllAdsCompleted: AdEvent()
    /**
     * The muted flag is carried separately from volume.
     */
    data class AdVolumeChanged(@JvmField val volume: Double, @JvmField val muted: Boolean): AdEvent()
}
