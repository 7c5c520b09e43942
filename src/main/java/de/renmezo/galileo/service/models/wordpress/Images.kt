/*
 * Groups four optional VideoThumb variants mapped from hyphenated JSON keys through
 * SerializedName; any of them may be null, so callers must check each one before use.
 */
package de.renmezo.galileo.service.models.wordpress

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Images(
        @SerializedName("topic-teaser") val topicTeaser: VideoThumb?,
        @SerializedName("topic-teaser-lazy") val topicTeaserLazy: VideoThumb?,
        @SerializedName("video-thumb-large") val videoThumbLarge: VideoThumb?,
        @SerializedName("video-thumb-small") val videoThumbSmall: VideoThumb?
)
