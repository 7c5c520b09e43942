/*
 * Holds the player's runtime state as Gson-mapped fields and classifies it as an ad or as content
 * by looking up mediaType in the nested MediaType enum.
 */
package de.renmezo.galileo.tracker.video

import com.google.gson.annotations.SerializedName as DisplayName

class RuntimeData {

    @DisplayName("adBlockerState")
    var adBlockerState: String? = null

    @DisplayName("duration")
    var duration: Double? = null

    @DisplayName("fromPosition")
    var fromPosition: Double? = null

    @DisplayName("isInFullscreen")
    var isInFullscreen: Boolean = false

    @DisplayName("lifecycleAbortReason")
    var lifecycleAbortReason: String? = null

    @DisplayName("lifecycleId")
    var lifecycleId: String? = null

    @DisplayName("mediaType")
    var mediaType: String? = null

    @DisplayName("position")
    var position: Double? = null

    /**
     * A null or unrecognised mediaType finds no enum entry, so isAd returns false and the data is
     * then treated like content.
     */
    fun isAd() = MediaType.fromString(mediaType ?: "") == MediaType.AD

    enum class MediaType(val value: String) {
        AD("ad"),
        CONTENT("content");

        companion object {
            /**
             * The lookup table is keyed by the exact wire string, so "ad" maps to AD but "Ad" maps
             * to nothing.
             */
            private val map = values().associateBy(MediaType::value)
            fun fromString(type: String) = map[type]
        }
    }
}
