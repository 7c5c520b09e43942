/*
 * Builds a thumbnail row for the horizontal gallery strip from one image, keeping only its title
 * and an absolute URL; its resolution list starts with MEDIUM, while the pager and content box
 * items start with MEDIUM_LARGE.
 */
package app.gallery

import de.cellular.galileo.R
import de.renmezo.galileo.service.models.wordpress.ContentBoxImage
import de.renmezo.galileo.service.models.wordpress.ImageResolution

import app.consent.ListItemBase
import app.content.toAbsoluteUrl

class GalleryImageItem(contentBoxImage: ContentBoxImage, ) : ListItemBase<Unit>() {

    override val layoutId: Int = R.layout.item_image_gallery_image
    override val bindVar = 1

    val title = contentBoxImage.title
    val imageUrl = contentBoxImage
        .getImageUrl(ImageResolution.MEDIUM,
            ImageResolution.MEDIUM_LARGE,
            ImageResolution.LARGE,
            ImageResolution.THUMBNAIL).toAbsoluteUrl()

}
