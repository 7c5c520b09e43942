/*
 * Holds extra video fields, mainly the age rating that Video exposes as fsk.
 */
package de.renmezo.galileo.service.models.wordpress

import com.google.gson.annotations.SerializedName

class VideoAcf(
    @SerializedName("fsk")
    val fsk: Int?,
    val duration: Double? = null,
    @SerializedName("clip-ID")
    val clipId: String? = null,
    val ratio: String? = null,
) {

}
