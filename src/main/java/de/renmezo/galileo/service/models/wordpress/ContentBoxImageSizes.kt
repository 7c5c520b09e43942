/*
 * Gson model of the URL and pixel size of each named image variant. Annotations map hyphenated or
 * underscored JSON keys to properties, and largeHeight also reads the alternate key "large-heigh".
 * Only the four URLs reachable through getUrlForResolution feed ContentBoxImage's lookup; the
 * topic-teaser variants and all widths and heights are read only as plain properties.
 */
package de.renmezo.galileo.service.models.wordpress

import com.google.gson.annotations.SerializedName as DisplayName

class ContentBoxImageSizes(
        val thumbnail: String?,
        @DisplayName("thumbnail-width")
        val thumbnailWidth: Int?,
        @DisplayName("thumbnail-height")
        val thumbnailHeight: Int?,
        val medium: String?,
        @DisplayName("medium-width")
        val mediumWidth: Int?,
        @DisplayName("medium-height")
        val mediumHeight: Int?,
        @DisplayName("medium_large")
        val mediumLarge: String?,
        @DisplayName("medium_large-width")
        val mediumLargeWidth: Int?,
        @DisplayName("medium_large-height")
        val mediumLargeHeight: Int?,
        val large: String?,
        @DisplayName("large-width")
        val largeWidth: Int?,
        @DisplayName(value = "large-height", alternate = ["large-heigh"])
        val largeHeight: Int?,
        @DisplayName("topic-teaser")
        val topicTeaser: String?,
        @DisplayName("topic-teaser-width")
        val topicTeaserWidth: Int?,
        @DisplayName("topic-teaser-height")
        val topicTeaserHeight: Int?,
        @DisplayName("topic-teaser-small")
        val topicTeaserSmall: String?,
        @DisplayName("topic-teaser-small-width")
        val topicTeaserSmallWidth: Int?,
        @DisplayName("topic-teaser-small-height")
        val topicTeaserSmallHeight: Int?,
        @DisplayName("topic-teaser-lazy")
        val topicTeaserLazy: String?,
        @DisplayName("topic-teaser-lazy-width")
        val topicTeaserLazyWidth: Int?,
        @DisplayName("topic-teaser-lazy-height")
        val topicTeaserLazyHeight: Int?
) {
    // Returns null when that variant's key was absent, which lets ContentBoxImage.getImageUrl move
    // on to the next requested resolution. The when has no else branch, so it must cover every
    // ImageResolution value, and adding a constant stops compilation until a branch is added here.
    fun getUrlForResolution(imageResolution: ImageResolution) = when (imageResolution) {
        ImageResolution.THUMBNAIL -> thumbnail
        ImageResolution.MEDIUM -> medium
        ImageResolution.MEDIUM_LARGE -> mediumLarge
        ImageResolution.LARGE -> large
    }
}
