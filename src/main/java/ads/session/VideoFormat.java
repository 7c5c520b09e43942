/*
 * Enumerates video container and streaming formats, each paired with the MIME type string that
 * getMimeType returns. For example, HLS gives application/x-mpegURL.
 */
package ads.session;

public
enum VideoFormat {
    MP4("video/mp4"),
    HLS("application/x-mpegURL"),
    WEBM("video/webm"),
    DASH("application/dash+xml"),
    HSS("application/vnd.ms-sstr+xml");

    private final String mimeType;

    VideoFormat(String mimeType) {
        this.mimeType = mimeType;
    }

    public final String getMimeType() {
        return this.mimeType;
    }
}
