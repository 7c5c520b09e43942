/*
 * Maps streaming protocols to and from mime-type strings. The mapping is lossy: SMOOTH_STREAMING
 * is written as "application/dash+xml", which reads back as DASH, and OTHER has no mime type.
 */
package de.renmezo.commons.models.input

enum class VideoProtocol {

    DASH,

    SMOOTH_STREAMING,

    HLS,

    MP4,

    OTHER;

    fun toMimeType(): String? {
        return when (this) {
            DASH, SMOOTH_STREAMING -> "application/dash+xml"
            HLS -> "application/x-mpegurl"
            MP4 -> "video/mp4"
            OTHER -> null
        }
    }

    companion object {
        fun fromMimeType(mimeType: String): VideoProtocol {
            // Lowercasing makes the match case-insensitive, and any unlisted type falls to OTHER
            // instead of failing.
            return when (mimeType.lowercase()) {
                "text/xml" -> SMOOTH_STREAMING
                "application/dash+xml" -> DASH
                "application/x-mpegurl",
                "application/vnd.apple.mpegurl",
                "audio/mpegurl" -> HLS
                "video/mp4" -> MP4
                "video/ogg",
                "video/webm" -> OTHER
                else -> OTHER
            }
        }
    }

}
