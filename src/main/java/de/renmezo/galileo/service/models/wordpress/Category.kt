/*
 * Gson target for a category with its optional linked topic and voting and its highlight images.
 */
package de.renmezo.galileo.service.models.wordpress

import com.google.gson.annotations.SerializedName as DisplayName

class Category(
    val id: Int?,
    val name: String?,
    val slug: String?,
    @DisplayName("link") val link: String,
    val description: String,
    @DisplayName("customHeadline") val customHeadline: String,
    @DisplayName("linkedTopic") val linkedTopic: LinkedTopic?,
    @DisplayName("linkedVoting") val linkedVoting: LinkedVoting?,
    val images: CategoryHighlightImage
) {
    companion object {
        const val HOME_CATEGORY_ID = "HOME"
    }

    /**
     * Falls back to HOME_CATEGORY_ID when id is null, so every category has a usable string id.
     */
    val sanitizedId: String
        get() = id?.toString() ?: HOME_CATEGORY_ID
}
