package lightbox

import androidx.databinding.ObservableBoolean
import app.consent.ListItemBase
import app.content.ObservableUtils
import app.content.toAbsoluteUrl
import de.cellular.galileo.R
import de.renmezo.galileo.service.models.wordpress.ContentBoxImage
import de.renmezo.galileo.service.models.wordpress.ImageResolution

class LightboxImageItem(
    contentBoxImage: ContentBoxImage,
    parent: LightboxFragment2
) : ListItemBase<Unit>() {

    override val bindVar = 1
    override val layoutId = R.layout.item_lightbox_image

    val title = contentBoxImage.title
    /**
     * A null description becomes empty, which keeps the visibility checks below simple.
     */
    val description = contentBoxImage.description ?: ""
    val descriptionVisible = ObservableBoolean(description.isNotEmpty())

    /**
     * Four resolutions are passed from LARGE down to THUMBNAIL, and the chosen URL is made
     * absolute.
     */
    val imageUrl = contentBoxImage
        .getImageUrl(
            ImageResolution.LARGE,
            ImageResolution.MEDIUM_LARGE,
            ImageResolution.MEDIUM,
            ImageResolution.THUMBNAIL
        )
        .toAbsoluteUrl()

    val copyright = contentBoxImage.copyrightTextToDisplay

    /**
     * The toggle only runs for a non-empty description, so an item without text can never show an
     * empty description row.
     */
    fun updateDescriptionVisible() {
        if (description.isNotEmpty()) {
            ObservableUtils.toggle(descriptionVisible)
        }
    }
}
