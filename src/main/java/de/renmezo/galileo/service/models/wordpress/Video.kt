/*
 * Models a video post read from JSON by Gson and exposes it through the shared feed and sharing
 * interfaces. Title and description come from the stripped text. The image prefers the medium size
 * and otherwise uses the source URL. The model type is derived from the video type slug. The
 * companion turns other feed models into a Video so callers can treat them alike.
 */
package de.renmezo.galileo.service.models.wordpress

import app.challenge.Shareable
import com.google.gson.annotations.SerializedName
import app.content.toAbsoluteUrl

class Video(
    override val id: Long,
    @SerializedName("clip_id")
    val clipId: Int,
    val stripped: VideoStripped,
    @SerializedName(value = "better_featured_image", alternate = ["betterFeaturedImage"])
    val betterFeaturedImage: VideoBetterFeaturedImage,
    @SerializedName("content_type") var contentType: String,
    @SerializedName("duration") override val videoDuration: Int,
    @SerializedName("galileoVideoType")
    val galileoVideoType: GalileoVideoType? = null,
    @SerializedName("link")
    val url: String?,
    @SerializedName("ratio")
    val ratio: String?,
    @SerializedName("acf")
    val acf: VideoAcf?,
    @SerializedName("topicPage")
    val topicPage: TopicPage? = null,
) : BaseFeedModel, Shareable {

    override val likeCount: Int = 0

    override val title: String
        get() = stripped.title

    val description: String
        get() = stripped.content

    override val fsk: Int?
        get() = acf?.fsk

    /**
     * Tries the medium thumbnail first, then the source URL, making each absolute; the result is
     * null only when both are missing.
     */
    override val imageUrl: String?
        get() = betterFeaturedImage.mediaDetails?.sizes?.medium?.url?.toAbsoluteUrl()
            ?: betterFeaturedImage.sourceUrl?.toAbsoluteUrl()

    override val category: String?
        get() = null
    /**
     * Without a post link, a fixed address built from the title is returned, so this is never
     * null.
     */
    override val link: String
        get() = url ?: "https://www.tvshow.example/video/$title"

    /**
     * The getter ignores the stored value and recomputes from the slug on each read: "episode"
     * gives EPISODE, while a missing type or an unknown slug gives UNKNOWN.
     */
    override var modelType: ModelType = ModelType.CLIP
        get() {
            return when (galileoVideoType?.slug) {
                "clip" -> ModelType.CLIP
                "episode" -> ModelType.EPISODE
                else -> ModelType.UNKNOWN
            }
        }

    override val shareText: String
        get() = title

    override val trackingLabel: String
        get() = title

    companion object {
        /**
         * Returns a Video unchanged, converts the three listed types and returns null for anything
         * else, including null. Converted videos get an empty content type and ratio and no video
         * type, so their model type reads UNKNOWN. SingleVideoData duration is multiplied by 1000,
         * so 90 becomes 90000, while SearchResult duration passes as is. A Category without a
         * linked teaser video gets id 0, clip id 0 and duration 0.
         */
        fun fromBaseModel(baseModel: Any?): Video? {
            return when (baseModel) {
                is Video -> baseModel
                is SingleVideoData -> Video(
                    baseModel.id,
                    baseModel.clipID,
                    VideoStripped(baseModel.postTitle, baseModel.postContent),
                    VideoBetterFeaturedImage.fromUrl(baseModel.postImgUrl.actual),
                    "",
                    baseModel.duration * 1000,
                    url = baseModel.link,
                    ratio = "",
                    acf = baseModel.fsk?.let { VideoAcf(it) }
                )
                is SearchResult -> Video(
                    baseModel.postId,
                    baseModel.video?.main?.clipId ?: 0,
                    VideoStripped(baseModel.title, baseModel.content),
                    VideoBetterFeaturedImage.fromUrl(baseModel.imageUrl),
                    "",
                    baseModel.videoDuration,
                    url = baseModel.link,
                    ratio = "",
                    acf = baseModel.fsk?.let { VideoAcf(it) }
                )
                is Category -> Video(
                    baseModel.linkedTopic?.linkedTeaserVideo?.id ?: 0L,
                    baseModel.linkedTopic?.linkedTeaserVideo?.clipId ?: 0,
                    VideoStripped(baseModel.customHeadline, baseModel.description),
                    VideoBetterFeaturedImage.fromUrl(baseModel.images.mobile.actual),
                    "",
                    0,
                    url = baseModel.link,
                    ratio = "",
                    acf = baseModel.linkedTopic?.linkedTeaserVideo?.fsk?.let { VideoAcf(it) }
                )
                else -> null
            }
        }
    }
}
