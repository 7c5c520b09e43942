/*
 * Groups one playback request: video reference, metadata, optional ads and a start point given as
 * milliseconds or timestamp, plus a derived VideoSource and an optional lifecycle id.
 */
package de.renmezo.oasisplayer.player_api

import de.renmezo.commons.models.input.AdMetadata
import de.renmezo.commons.models.input.ContentMetadata
import de.renmezo.commons.models.input.VideoReference
import de.renmezo.commons.models.input.VideoSource
import java.util.Date

class VideoBundle(
        val videoReference: VideoReference,
        val contentMetadata: ContentMetadata,
        adMetadata: AdMetadata?,
        initialPositionMs: Long?,
        val initialTimestamp: Date?
) {

    /**
     * The internal setter lets module code change the start offset after construction.
     */
    var initialPositionMs = initialPositionMs
        internal set

    var lifecycleId: String? = null
        private set

    /**
     * This is built even when adMetadata is null.
     */
    var adBundle: AdBundle = AdBundle(adMetadata)
        private set

    var videoSource: VideoSource? = null

    init {
        // A source exists only when both URL and protocol are set; its ad URL comes from the ad
        // bundle.
        videoSource = if (videoReference.videoUrl != null && videoReference.videoProtocol != null) {
            VideoSource(videoReference.videoUrl!!,
                    adBundle.adMetadata?.adUrl,
                    videoReference.videoProtocol!!,
                    videoReference.drmContainer
            )
        } else {
            null
        }
    }

    fun assignLifecycleId(id: String) {
        this.lifecycleId = id
    }

    fun removeLifecycleId() {
        this.lifecycleId = null
        // The copy keeps the source's lifecycle id in line with the cleared bundle id.
        videoSource = videoSource?.copy(lifecycleId = null)
    }


}
