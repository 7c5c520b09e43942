/*
 * Identifies a linked video by its id and clip id, with an optional fsk value.
 */
package de.renmezo.galileo.service.models.wordpress

import com.google.gson.annotations.SerializedName

class LinkedVideo(
        val id: Long,
        @SerializedName("clipId") val clipId: Int,
        @SerializedName("fsk") val fsk: Int?
)
