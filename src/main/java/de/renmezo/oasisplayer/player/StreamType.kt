/*
 * Maps a MIME string, compared case-insensitively, to a stream kind. Null, WebM, Ogg and any
 * unlisted type become OTHER, and HLS accepts three spellings.
 */
package de.renmezo.oasisplayer.player

enum class StreamType {

    DASH, SMOOTH_STREAMING, HLS, MP4, OTHER;

    companion object {

        fun fromMimeType(mimeType: String?): StreamType {
            return when (mimeType?.lowercase()) {
                "application/dash+xml" -> DASH
                "text/xml" -> SMOOTH_STREAMING
                "application/x-mpegurl",
                "application/vnd.apple.mpegurl",
                "audio/mpegurl" -> HLS
                "video/mp4" -> MP4
                "video/webm",
                "video/ogg" -> OTHER
                else -> OTHER
            }
        }

}
}
