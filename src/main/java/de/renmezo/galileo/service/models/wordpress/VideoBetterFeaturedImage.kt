/*
 * Featured image data with optional size details and a source URL.
 */
package de.renmezo.galileo.service.models.wordpress

import com.google.gson.annotations.SerializedName

class VideoBetterFeaturedImage(
    @SerializedName("media_details")
    val mediaDetails: VideoMediaDetails?,
    @SerializedName("source_url")
    val sourceUrl: String?
) {
    companion object {
        /**
         * Wraps one URL so Video's image lookup finds it as the medium size, with zero height and
         * width; a null URL gives no details and no source.
         */
        fun fromUrl(url: String?) : VideoBetterFeaturedImage {
            return VideoBetterFeaturedImage(
                if (url == null) null else
                VideoMediaDetails(
                    VideoSizes(
                        VideoThumb(0, url, 0)
                    )
                ),
                    url
            )
        }
    }
}
