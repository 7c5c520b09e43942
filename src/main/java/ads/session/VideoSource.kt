/*
 * Describes one playable stream: its URL, format, optional DRM and extra values.
 */
package ads.session

data class VideoSource(
    val url: String,
    val mimeType: VideoFormat,
    val drm: VideoSourceDrm?,
    val extras: Map<String, Any>,
)
