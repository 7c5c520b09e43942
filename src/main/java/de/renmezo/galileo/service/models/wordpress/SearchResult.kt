/*
 * A search hit read from JSON through Gson's SerializedName, here imported as DisplayName, and
 * shown in the feed as a BaseFeedModel. Its display values are derived from the raw fields:
 * rating, image URL, duration and model type. Category and the duration helpers depend on the
 * derived model type and duration.
 */
package de.renmezo.galileo.service.models.wordpress

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as DisplayName

@Keep
data class SearchResult(
        val commentCount: Int,
        val content: String,
        val images: Images?,
        val postId: Long,
        val postTitle: String,
        val postType: String,
        val taxonomies: Taxonomies?,
        @DisplayName(alternate = ["topic_videos"], value = "video")
        val video: SearchResultVideos?,
        @DisplayName("link")
        val link: String
) : BaseFeedModel {

    /**
     * The category follows modelType, so it changes with postType and the taxonomy.
     */
    override val category: String get() = modelType.localisedName

    override val fsk: Int? get() = video?.main?.fsk

    /**
     * This is empty when there is no video or no rating; for example, an fsk of 12 gives "12".
     */
    override val fskString: String get() =
            fsk?.let { it.toString() } ?: ""

    /**
     * The topic teaser is preferred over the large video thumbnail. The relative url gets a fixed
     * host prefix. The result is null when neither image has a url.
     */
    override val imageUrl: String? get() =
            (images?.topicTeaser ?: images?.videoThumbLarge)?.url?.let { "https://app.videoportal.example" + it }

    /**
     * The setter ignores its value, so the type is always recomputed. The topic postType gives
     * TOPIC. Otherwise a first taxonomy entry of "episode" gives EPISODE, and anything else gives
     * CLIP, including null taxonomies.
     */
    override var modelType: ModelType
        get() = if(postType == POST_TYPE_TOPIC) ModelType.TOPIC else
            if(taxonomies?.galileoVideoTyp?.firstOrNull() == GALILEO_VIDEO_TYP_EPISODE) ModelType.EPISODE else ModelType.CLIP
        set(value) {}

    override val title: String get() = postTitle

    /**
     * The value is 0 without a video; otherwise the duration is multiplied by 1000, so 95 gives
     * 95000.
     */
    override val videoDuration: Int get() = if(video == null) 0 else video.main.duration * 1000
    override val videoDurationString: String get() = super.videoDurationString
    override val isDurationVisible: Boolean get() = super.isDurationVisible

    override val isSearchResult: Boolean get() = true

    // link does not take part in the hash; postId is truncated to an int
    override fun hashCode(): Int {
        // Each field is folded in with multiplier 31, and null fields count as 0.
        var result = commentCount * 31 + content.hashCode()
        result = result * 31 + (images?.hashCode() ?: 0)
        result = result * 31 + postId.toInt()
        result = result * 31 + postTitle.hashCode()
        result = result * 31 + postType.hashCode()
        result = result * 31 + (taxonomies?.hashCode() ?: 0)
        result = result * 31 + (video?.hashCode() ?: 0)
        return result
    }

    companion object {
        const val POST_TYPE_CLIP = "video"
        const val POST_TYPE_TOPIC = "p7s1_topic"
        const val GALILEO_VIDEO_TYP_CLIP = "clip"
        const val GALILEO_VIDEO_TYP_EPISODE = "episode"
    }
}
