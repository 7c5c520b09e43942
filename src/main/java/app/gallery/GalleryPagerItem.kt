/*
 * Represents one page of the gallery pager. Each page keeps the whole image list plus its own
 * index, so tapping it opens the lightbox on the full gallery at that image rather than on a
 * single picture. The shared isClickEnabled flag is only exposed here and is not read by this
 * class.
 */
package app.gallery

import android.os.Bundle

import androidx.databinding.ObservableBoolean

import com.google.gson.Gson

import de.cellular.galileo.R
import de.renmezo.galileo.feature.lightbox.LightboxActivity
import de.renmezo.galileo.service.models.wordpress.ContentBoxImage
import de.renmezo.galileo.service.models.wordpress.ImageResolution

import app.consent.CmpScreenViewModel
import app.consent.ListItemBase
import app.content.toAbsoluteUrl
import app.core.ControlsVisibilityEvent
import navigation.ActivityNavigation
import org.koin.core.component.inject

class GalleryPagerItem(
    val parent: CmpScreenViewModel,
    val isClickEnabled: ObservableBoolean,
    private val contentBoxImageList: List<ContentBoxImage>,
    private val position: Int,
    private val galleryTitle: String?,
    private val topicTitle: String?
) : ListItemBase<Unit>() {

    override val layoutId: Int = R.layout.item_image_gallery_view_pager_image
    override val bindVar = 1

    private val gson by inject<Gson>()

    /**
     * position must be a valid index into contentBoxImageList, or construction throws;
     * ImageGallery passes indexes from forEachIndexed, which always are.
     */
    private val image = contentBoxImageList[position]
    val imageUrl = image.getImageUrl(
        ImageResolution.MEDIUM_LARGE,
        ImageResolution.MEDIUM,
        ImageResolution.LARGE,
        ImageResolution.THUMBNAIL
    ).toAbsoluteUrl()

    fun openLightbox() {
        val bundle = Bundle()
        bundle.putString("imageList", gson.toJson(contentBoxImageList))
        bundle.putString("galleryTitle", galleryTitle)
        bundle.putString("topicTitle", topicTitle)
        // The lightbox receives selectedIndex equal to this page's position, so the third page
        // sends 2.
        bundle.putInt("selectedIndex", position)
        parent.showScreen(ActivityNavigation(LightboxActivity::class.java, bundle,
            callback = {
                parent.sendEvent(ControlsVisibilityEvent(visible = true))
            })
        )
    }
}
