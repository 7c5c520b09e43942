/*
 * Thumbnail item for the gallery strip, holding one image's URL and a content description that
 * falls back to an empty string when the title is null.
 */
package de.renmezo.galileo.feature.topic.content.contentboxes.image

import de.renmezo.galileo.R
import de.renmezo.galileo.core.mvvm.BaseItemViewModel
import de.renmezo.galileo.service.models.wordpress.ContentBoxImage
import de.renmezo.galileo.service.models.wordpress.ImageResolution

class TopicImageGalleryImageViewModel(val contentBoxImage: ContentBoxImage) : BaseItemViewModel<Unit>() {
    override var layoutId = R.layout.item_topic_image_gallery_image
    override val bindVar = 1

    /**
     * MEDIUM is passed first, as in the pager item, while the single-image view model passes
     * MEDIUM_LARGE first.
     */
    val imageUrl = contentBoxImage.getImageUrl(ImageResolution.MEDIUM, ImageResolution.MEDIUM_LARGE, ImageResolution.LARGE, ImageResolution.THUMBNAIL)
    val imageContentDescription = contentBoxImage.title ?: ""
}
