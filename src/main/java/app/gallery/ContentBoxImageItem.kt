/*
 * Turns one content box image into a list row: the constructor derives the caption fields, a text
 * colour and an absolute image URL, and openLightbox hands the image to the lightbox screen
 * through the parent view model. The parent receives the navigation request and, through the
 * navigation callback, sends the event that shows the controls again.
 */
package app.gallery

import android.os.Bundle

import com.google.gson.Gson

import de.cellular.galileo.R
import de.renmezo.galileo.feature.lightbox.LightboxActivity
import de.renmezo.galileo.service.models.wordpress.ContentBoxImage
import de.renmezo.galileo.service.models.wordpress.ImageResolution

import app.ads.ContentBoxItemViewModel
import app.consent.CmpScreenViewModel
import app.consent.ListItemBase
import app.content.toAbsoluteUrl
import app.core.ControlsVisibilityEvent
import navigation.ActivityNavigation
import org.koin.core.component.inject

class ContentBoxImageItem(
    private val contentBoxImage: ContentBoxImage,
    private val contentBoxStyle: ContentBoxItemViewModel.ContentSource,
    val parent: CmpScreenViewModel
) : ListItemBase<Unit>() {

    override val layoutId: Int = R.layout.item_content_box_image
    override val bindVar = 1

    private val gson by inject<Gson>()

    val description = contentBoxImage.description
    val title = contentBoxImage.title
    var copyright = contentBoxImage.copyrightTextToDisplay
    /**
     * Only the TOPIC source gets the regular text colour; every other source, including any added
     * later, falls through to white.
     */
    val textColorRes = when (contentBoxStyle) {
        ContentBoxItemViewModel.ContentSource.TOPIC -> R.color.text
        else -> R.color.fullWhite
    }
    val imageUrl = contentBoxImage.getImageUrl(
        ImageResolution.MEDIUM_LARGE,
        ImageResolution.MEDIUM,
        ImageResolution.LARGE,
        ImageResolution.THUMBNAIL
    ).toAbsoluteUrl()

    fun openLightbox() {
        val bundle = Bundle()
        // The whole image model goes as JSON under the single key image, while the gallery pager
        // sends a list under imageList.
        bundle.putString("image", gson.toJson(contentBoxImage))
        parent.showScreen(ActivityNavigation(LightboxActivity::class.java, bundle,
            callback = {
                parent.sendEvent(ControlsVisibilityEvent(visible = true))
            })
        )
    }
}
