package de.renmezo.galileo.feature.lightbox

import androidx.databinding.ObservableBoolean
import de.renmezo.galileo.R
import de.renmezo.galileo.core.mvvm.BaseItemViewModel
import de.renmezo.galileo.service.models.wordpress.ContentBoxImage
import de.renmezo.galileo.service.models.wordpress.ImageResolution
import de.renmezo.galileo.util.extensions.toggle

class LightboxContentViewModel(contentBoxImage: ContentBoxImage,
                               val parent: LightboxViewModel,
                               val descriptionVisibility: ObservableBoolean)
    : BaseItemViewModel<Unit>() {
    override val bindVar = 1
    override var layoutId = R.layout.item_lightbox_image

    var imageContentDescription = contentBoxImage.title
    var imageDescription = contentBoxImage.description ?: ""
    /**
     * Resolutions are passed largest first, from LARGE down to THUMBNAIL.
     */
    var imageUrl = contentBoxImage.getImageUrl(ImageResolution.LARGE, ImageResolution.MEDIUM_LARGE, ImageResolution.MEDIUM, ImageResolution.THUMBNAIL)
    var imageCopyrightText = contentBoxImage.copyrightTextToDisplay

    fun onLightBoxClick() {
        descriptionVisibility.toggle()
    }
}
