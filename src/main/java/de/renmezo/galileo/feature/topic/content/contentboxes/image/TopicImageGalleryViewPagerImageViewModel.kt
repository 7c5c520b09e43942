/*
 * Pager page for one gallery image that opens the full list in the lightbox at its own index when
 * tapped. The list is serialized to JSON with a Gson resolved lazily from the Koin root scope, so
 * the lookup happens only on the first tap.
 */
package de.renmezo.galileo.feature.topic.content.contentboxes.image

import android.os.Bundle

import com.google.gson.Gson

import de.renmezo.galileo.R
import de.renmezo.galileo.core.ToggleSystemUiVisibility
import de.renmezo.galileo.core.mvvm.BaseItemViewModel
import de.renmezo.galileo.core.navigation.ActivityNavigationData
import de.renmezo.galileo.feature.lightbox.LightboxActivity
import de.renmezo.galileo.feature.topic.TopicViewModel
import de.renmezo.galileo.service.models.wordpress.ContentBoxImage
import de.renmezo.galileo.service.models.wordpress.ImageResolution

class TopicImageGalleryViewPagerImageViewModel(val parent: TopicViewModel, val contentBoxImageList: List<ContentBoxImage>, val startIndex: Int) : BaseItemViewModel<Unit>() {
    override var layoutId = R.layout.item_topic_image_gallery_view_pager_image
    override val bindVar = 1

    private val rootScope = getKoin().scopeRegistry.rootScope
    private val gson: Gson by lazy { rootScope.get<Gson>() }

    /**
     * Throws if startIndex is outside the list; the gallery creates one page per index, so it
     * stays in range.
     */
    val contentBoxImage = contentBoxImageList[startIndex]
    val imageUrl = contentBoxImage.getImageUrl(ImageResolution.MEDIUM, ImageResolution.MEDIUM_LARGE, ImageResolution.LARGE, ImageResolution.THUMBNAIL)

    fun onImageClick() {
        val data = Bundle().apply {
            putString("imageList", gson.toJson(contentBoxImageList))
            putInt("selectedIndex", startIndex)
        }

        // When onResult fires, the parent queues ToggleSystemUiVisibility(true).
        parent.navigate(ActivityNavigationData(LightboxActivity::class.java,
                /* Bundle */ data,
                onResult = { parent.queueEvent(ToggleSystemUiVisibility(true)) }))
    }
}
