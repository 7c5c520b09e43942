/*
 * Shared contract for feed items that derives display strings and a visibility flag from the
 * duration, type and fsk values each implementer supplies.
 */
package de.renmezo.galileo.service.models.wordpress

import de.cellular.galileo.R
import de.renmezo.galileo.util.LazyProviders

import app.content.zeroPad

interface BaseFeedModel {
    var modelType: ModelType
    val imageUrl: String?
    val title: String
    val category: String?
    val videoDuration: Int
    val fsk: Int?

    val videoDurationString: String
        get() {
            // videoDuration is given in milliseconds
            val sumSeconds = videoDuration / 1000
            // Hours are dropped: 3,725,000 ms gives 3725 seconds, so minutes are 125 / 60 = 2 and
            // seconds are 5.
            val sumMinutes = (sumSeconds % 3600) / 60
            val seconds = sumSeconds % 60

            val minutesText = sumMinutes.zeroPad(2)
            val secondsText = seconds.zeroPad(2)
            return LazyProviders.resourceProvider()
                .getString(R.string.archive_video_duration, "$minutesText:$secondsText")
        }

    /**
     * Defaults to false, so isDurationVisible stays false unless an implementer overrides this.
     */
    val isSearchResult: Boolean
        get() = false

    val isDurationVisible: Boolean
        get() = modelType in listOf(
            ModelType.CLIP,
            ModelType.EPISODE
        ) && isSearchResult

    /**
     * A null fsk yields an empty string.
     */
    val fskString: String
        get() = fsk?.toString() ?: ""
}
