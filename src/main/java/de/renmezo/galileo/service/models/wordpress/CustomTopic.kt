package de.renmezo.galileo.service.models.wordpress

import app.challenge.Shareable
import org.threeten.bp.ZonedDateTime as e_2
import com.google.gson.annotations.SerializedName as c_2

/**
 * SerializedName annotations bind JSON keys to properties, so publishedDate reads "date" and url
 * reads "link".
 */
class CustomTopic(
    override val id: Long,
    override val title: String,
    val type: String,
    val slug: String,
    val description: String,
    @c_2("date")
    val publishedDate: e_2,
    @c_2("link")
    val url: String?,
    val status: String,
    val likes: Int,
    val special: Boolean,
    val specialOrder: Int,
    val author: String?,
    @c_2("authorTitle")
    val authorTitle: String?,
    @c_2("relatedVideosCount")
    val relatedVideosCount: Int? = null,
    @c_2("readingTime")
    val readingTime: Int? = null,
    @c_2("topicCategory")
    val topicCategory: List<CustomTopicCategory>,
    @c_2("relatedVideo")
    val relatedVideo: CustomTopicRelatedVideo?,
    @c_2("topicThumbnails")
    val topicThumbnails: CustomTopicThumbnails?,
    @c_2("videoThumbnails")
    val videoThumbnails: CustomTopicThumbnails? = null,
    @c_2("nextTopics")
    val nextTopics: List<CustomNextTopic>? = null,
    val acf: CustomTopicACF? = null,
    @c_2("commentsDetails")
    val commentsDetails: CommentsDetails?,
    @c_2("tags")
    val tags: List<TopicTag>?
) : FeedItemDomain(),
    BaseFeedModel,
    Shareable {

    override var modelType: ModelType = ModelType.TOPIC

    override val likeCount: Int
        get() = likes

    /**
     * joinToString uses its default ", " separator, and an empty topicCategory gives "".
     */
    override val category: String
        get() = topicCategory.joinToString { it.name }

    /**
     * True when either clip id is above zero; for example, main=0 and teaser=12 gives true.
     */
    val hasVideo: Boolean
        get() = (relatedVideo?.clipIds?.main != null && relatedVideo.clipIds.main > 0)
            || (relatedVideo?.clipIds?.teaser != null && relatedVideo.clipIds.teaser > 0)

    /**
     * Because && binds tighter than ||, teaserOnly only skips the main check, and a positive
     * teaser returns true either way. For example, teaserOnly=true, main=5 and teaser=null gives
     * false.
     */
    fun hasVideo(teaserOnly: Boolean): Boolean = !teaserOnly && relatedVideo?.clipIds?.main != null && relatedVideo.clipIds.main > 0
        || (relatedVideo?.clipIds?.teaser != null && relatedVideo.clipIds.teaser > 0)

    /**
     * A main id counts only if it is above zero; otherwise teaser is returned unchecked, then 0.
     * For example, main=0 and teaser=7 gives 7.
     */
    val clipId: Int
        get() = relatedVideo?.clipIds?.main?.takeIf { it > 0 }
            ?: relatedVideo?.clipIds?.teaser
            ?: 0

    /**
     * With teaserOnly the teaser is returned without a positivity check; otherwise this matches
     * clipId, and null becomes 0.
     */
    fun getClipId(teaserOnly: Boolean): Int = if (teaserOnly) {
        relatedVideo?.clipIds?.teaser
    } else {
        relatedVideo?.clipIds?.main?.takeIf { it > 0 }
            ?: relatedVideo?.clipIds?.teaser
    } ?: 0

    /**
     * Fixed at -1 for every topic.
     */
    override val videoDuration: Int = -1

    override val fsk: Int?
        get() = relatedVideo?.fsk

    override val shareText: String
        get() = title

    /**
     * Without url, a link is built from slug.
     */
    override val link: String
        get() = url ?: "https://www.topics-portal.example/topic/$slug"

    override val imageUrl: String
        get() = thumbnailImageUrl

    override val trackingLabel: String?
        get() = title

    /**
     * Fallback order is topic actual, video actual, topic placeholder, video placeholder, then "".
     * Only nulls are skipped, not blank strings.
     */
    val thumbnailImageUrl: String
        get() = topicThumbnails?.actual ?: videoThumbnails?.actual ?: topicThumbnails?.placeholder
        ?: videoThumbnails?.placeholder ?: ""

    /**
     * Topic text counts only if it is not blank; otherwise the video text is checked.
     */
    val hasCopyrightText: Boolean
        get() = !(topicThumbnails?.copyrightText?.takeIf { it.isNotBlank() }
            ?: videoThumbnails?.copyrightText).isNullOrBlank()

    val hasCopyrightLink: Boolean
        get() = !(topicThumbnails?.copyrightLink?.takeIf { it.isNotBlank() }
            ?: videoThumbnails?.copyrightLink).isNullOrBlank()

    val copyrightText: String?
        get() = topicThumbnails?.copyrightText?.takeIf { it.isNotBlank() }
            ?: videoThumbnails?.copyrightText

    /**
     * Normalises the prefix, so "(C) Foo" becomes "© Foo" and "Foo " becomes "© Foo". Text that
     * already starts with © is kept as it is.
     */
    val formattedCopyrightText: String?
        get() = (topicThumbnails?.copyrightText?.takeIf { it.isNotBlank() }
            ?: videoThumbnails?.copyrightText
            )
            ?.let {
                when {
                    it.startsWith("©") -> it
                    it.startsWith("(c)", ignoreCase = true) -> "© ${it.drop(3).trim()}"
                    else -> "© ${it.trim()}"
                }
            }

    val copyrightLink: String?
        get() = topicThumbnails?.copyrightLink?.takeIf { it.isNotBlank() }
            ?: videoThumbnails?.copyrightLink
}
