package de.renmezo.galileo.tracker.video

import com.google.gson.annotations.SerializedName

/**
 * Information about the ad the player is currently playing.
 */
class AdInfo {
    /**
     * Duration of this ad.
     */
    @SerializedName("duration")
    var duration: Double = 0.toDouble()

    /**
     * ID of the ad.
     */
    @SerializedName("id")
    var id: String? = null

    /**
     * Index of the VAST roll.
     */
    @SerializedName("rollIndex")
    var rollIndex: Int? = null

    /**
     * Name of the VAST roll.
     */
    @SerializedName("rollName")
    var rollName: String? = null

    /**
     * VAST url.
     */
    @SerializedName("url")
    var url: String? = null

    /**
     * Index of the ad withing the roll.
     */
    @SerializedName(alternate = ["adIndexInRoll"], value = "adIndex")
    var adIndex: Int? = null

    /**
     * Number of ads in the ad block.
     */
    @SerializedName("numOfAdsInRoll")
    var numOfAdsInRoll: Int = -1

    /**
     * With rollName "preroll", rollIndex 2 and adIndex 1 this gives "preroll2b"; a missing
     * rollIndex counts as 1. A null or zero adIndex gives just the roll name, or "" without one.
     */
    fun getAdPosition(): String {
        var result = ""
        if (rollName != null) {
            result += rollName!!
        }
        if (adIndex != null && adIndex!! > 0) {
            // Roll index followed by the ad index as a letter (1 -> 'b', 2 -> 'c', ...)
            result += "${rollIndex ?: 1}${((adIndex ?: 0) + 97).toChar()}"
        }
        return result
    }
}
