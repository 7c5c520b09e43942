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

class TopicImageViewModel(val parent: TopicViewModel, private val contentBoxImage: ContentBoxImage) : BaseItemViewModel<Unit>() {
    override var layoutId = R.layout.item_topic_image
    override val bindVar = 1

    private val rootScope = getKoin().scopeRegistry.rootScope
    private val gson: Gson by lazy { rootScope.get<Gson>() }

    val description = contentBoxImage.description
    val imageContentDescription = contentBoxImage.title
    var copyrightText = contentBoxImage.copyrightTextToDisplay
    /**
     * MEDIUM_LARGE comes first here, whereas the gallery items pass MEDIUM first.
     */
    val imageUrl = contentBoxImage.getImageUrl(ImageResolution.MEDIUM_LARGE, ImageResolution.MEDIUM, ImageResolution.LARGE, ImageResolution.THUMBNAIL)

    fun onImageClick() {
        val data = Bundle().apply {
            putString("image", gson.toJson(contentBoxImage))
        }

        parent.navigate(ActivityNavigationData(LightboxActivity::class.java,
                /* Bundle */ data,
                onResult = { parent.queueEvent(ToggleSystemUiVisibility(true)) }))
    }
}
