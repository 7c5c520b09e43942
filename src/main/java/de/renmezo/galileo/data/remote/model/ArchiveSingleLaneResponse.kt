/*
 * Gson model of one archive lane: id, slug and its videos, each null when missing from the JSON.
 */
package de.renmezo.galileo.data.remote.model

import de.renmezo.galileo.service.models.wordpress.Video
import com.google.gson.annotations.SerializedName as DisplayName

data class ArchiveSingleLaneResponse(
        @DisplayName("id") val id: Long?,
        @DisplayName("slug") val slug: String?,
        @DisplayName("data") val data: List<Video>?
)
