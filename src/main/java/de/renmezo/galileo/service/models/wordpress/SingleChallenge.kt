/*
 * A challenge read from JSON through Gson and exposed as Shareable. Clip helpers choose between
 * the main and teaser clip ids of relatedVideo, where only positive ids count as a video. The
 * share text and tracking label both come from the title.
 */
package de.renmezo.galileo.service.models.wordpress

import app.challenge.Shareable
import com.google.gson.annotations.SerializedName as DisplayName

data class SingleChallenge(

        @DisplayName("id")
        override val id: Long,
        @DisplayName("challenge_events")
        val challengeEvents: List<ChallengeEvent>?,
        @DisplayName("challenge_points")
        val challengePoints: Int?,
        @DisplayName("commentsDetails")
        val commentsDetails: CommentsDetails?,
        @DisplayName("contentBoxes")
        val contentBoxes: List<CustomContentBox>?,
        @DisplayName("description")
        val description: String?,
        @DisplayName("endDate")
        val endDate: String?,
        @DisplayName("link")
        override val link: String,
        @DisplayName("projectId")
        val projectId: String?,
        @DisplayName("relatedVideo")
        val relatedVideo: CustomTopicRelatedVideo?,
        @DisplayName("slug")
        val slug: String?,
        @DisplayName("startDate")
        val startDate: String?,
        @DisplayName("thumbnails")
        val thumbnails: CustomTopicThumbnails?,
        @DisplayName("title")
        val title: String,
        @DisplayName("leaderboard_link")
        val leaderBoardLink: String?

) : Shareable {
    /**
     * Always 0; it is not read from the JSON.
     */
    override val likeCount: Int = 0

    /**
     * With teaserOnly set, this returns the teaser id or 0. Otherwise a positive main id wins,
     * then the teaser id, then 0. For example, main 0 and teaser 42 return 42.
     */
    fun getClipId(teaserOnly: Boolean) : Int{
        if(teaserOnly){
            return relatedVideo?.clipIds?.teaser ?: 0
        }
        val main = relatedVideo?.clipIds?.main
        if(main != null && main > 0){
            return main
        }
        return relatedVideo?.clipIds?.teaser ?: 0
    }

    /**
     * True when either the main or the teaser id is positive, which matches hasVideo(false).
     */
    fun getHasVideo(): Boolean {
        val main = relatedVideo?.clipIds?.main
        if(main != null && main > 0){
            return true
        }
        val teaser = relatedVideo?.clipIds?.teaser
        if(teaser != null && teaser > 0) {
            return true
        }
        return false
    }

    /**
     * With teaserOnly set, only the teaser counts, so main 5 with no teaser gives false.
     */
    fun hasVideo(teaserOnly: Boolean): Boolean {
        if(!teaserOnly) {
            val main = relatedVideo?.clipIds?.main
            if (main != null && main > 0) {
                return true
            }
        }
        val teaser = relatedVideo?.clipIds?.teaser
        if(teaser != null && teaser > 0) {
            return true
        }
        return false
    }

    /**
     * This is empty when thumbnails or their actual url are missing.
     */
    val thumbnailImageUrl: String
        get() = thumbnails?.actual ?: ""

    override val shareText: String get() = title

    override val trackingLabel: String get() = title

}
