/*
 * Holds the main video description of a search hit.
 */
package de.renmezo.galileo.service.models.wordpress

import androidx.annotation.Keep

@Keep
data class SearchResultVideos(
        val main: VideoDesc
)
