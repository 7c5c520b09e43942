package de.renmezo.galileo.service.models.wordpress

import de.cellular.galileo.R
import de.renmezo.galileo.util.LazyProviders
import com.google.gson.annotations.SerializedName as DisplayName

class ContentBoxImage(
        val ID: Int,
        val id: Int,
        val title: String,
        val description: String?,
        val sizes: ContentBoxImageSizes?,
        @DisplayName("copyrightText")
        val copyrightText: String?
) {

    // First URL available among the given resolutions, in the order passed
    fun getImageUrl(vararg resolutions: ImageResolution): String {
        // With no sizes object, every lookup yields the empty string instead of null.
        sizes ?: return ""
        // Lazily checks resolutions in order and stops at the first non-null URL; for (LARGE,
        // MEDIUM) with large missing, medium is returned.
        return resolutions.asSequence()
                .mapNotNull { sizes.getUrlForResolution(it) }
                .firstOrNull() ?: ""
    }

    /**
     * True whenever sizes exist, even if every URL inside is null.
     */
    val shouldBeDisplayed
        get() = sizes != null

    val copyrightTextToDisplay
    get() = if (copyrightText.isNullOrBlank()) "" else String.format(LazyProviders.stringResources.getString(R.string.copyright), copyrightText)
}
