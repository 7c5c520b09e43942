/*
 * Pairs a license URL with a DRM type, with equality and hashing over both fields. Gson reads and
 * writes the type as "widevine" or "playready".
 */
package de.renmezo.commons.models.input

import com.google.gson.annotations.SerializedName

class DrmContainer(
    val licenseUrl: String,
    val drmType: DrmType
) {
    override fun toString(): String {
        return "DrmContainer{licenseUrl='$licenseUrl', drmType=$drmType}"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes, so an instance of any other class is never equal.
        if (javaClass != other?.javaClass) return false

        other as DrmContainer

        if (licenseUrl != other.licenseUrl) return false
        if (drmType != other.drmType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = licenseUrl.hashCode()
        // Combines both field hashes with the usual 31 multiplier, so equal containers hash alike.
        result = 31 * result + drmType.hashCode()
        return result
    }

    enum class DrmType {
        @SerializedName("widevine")
        WIDEVINE,
        @SerializedName("playready")
        PLAYREADY
    }
}
