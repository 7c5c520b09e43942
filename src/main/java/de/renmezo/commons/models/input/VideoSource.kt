/*
 * Holds a video's content URL and VideoProtocol plus optional DRM, ad and delivery metadata; only
 * adUrl can change after construction.
 */
package de.renmezo.commons.models.input

data class VideoSource (
    val contentUrl: String,
    var adUrl: String? = null,
    val videoProtocol: VideoProtocol,
    val drmContainer: DrmContainer? = null,
    val contentType: String? = null,
    val cdn: String? = null,
    val bitrate: Int? = null,
    val lifecycleId: String? = null,
    val contentSourceId: Int? = null,
    val mimeType: String? = null
)
