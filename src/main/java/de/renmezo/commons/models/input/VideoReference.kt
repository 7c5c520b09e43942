/*
 * Describes where a video comes from: a direct URL with its protocol and optional DRM data, a clip
 * id or a livestream id. Because the constructor is private, the companion factories are the only
 * way in, and each one fills exactly one source and leaves the others null.
 */
package de.renmezo.commons.models.input

class VideoReference @Throws(IllegalArgumentException::class) private constructor(
    val videoUrl: String?,
    val videoProtocol: VideoProtocol?,
    val drmContainer: DrmContainer?,
    val clipId: String?,
    val livestreamId: String?
) {

    init {
        // This never throws through the factories, since each one passes a non-null source.
        if (videoUrl == null && clipId == null && livestreamId == null) throw IllegalArgumentException("videoUrl, clipId, livestreamId are null. Empty VideoReference can not be created.")
    }

    companion object {
        @Throws(IllegalArgumentException::class)
        fun createWithClipId(clipId: String) = VideoReference(null, null, null, clipId, null)
        @Throws(IllegalArgumentException::class)
        fun createWithLivestreamId(livestreamId: String) = VideoReference(null, null, null, null, livestreamId)
        @Throws(IllegalArgumentException::class)
        fun createWithVideoUrl(
            videoUrl: String,
            videoProtocol: VideoProtocol,
            drmContainer: DrmContainer?
        ) =
            VideoReference(videoUrl, videoProtocol, drmContainer, null, null)

        /**
         * Same as the overload above, with drmContainer set to null.
         */
        @Throws(IllegalArgumentException::class)
        fun createWithVideoUrl(videoUrl: String, videoProtocol: VideoProtocol) =
            VideoReference(videoUrl, videoProtocol, null, null, null)
    }
}
