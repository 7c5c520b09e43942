/*
 * Opens a detail screen when an archive feed item is clicked. The item is converted to a Video,
 * tagged with this view model's content type, serialized to JSON and placed in the navigation
 * Bundle under "argVideo". When the detail activity returns, a ToggleSystemUiVisibility(true)
 * event is queued on the parent.
 */
package de.renmezo.galileo.feature.archive

import android.os.Bundle

import com.google.gson.Gson

import de.renmezo.galileo.R
import de.renmezo.galileo.core.ToggleSystemUiVisibility
import de.renmezo.galileo.core.mvvm.BaseViewModel
import de.renmezo.galileo.core.navigation.ActivityNavigationData
import de.renmezo.galileo.feature.feed.BaseFeedItemViewModel
import de.renmezo.galileo.feature.simplevideodetail.SimpleVideoDetailActivity
import de.renmezo.galileo.service.models.wordpress.BaseFeedModel
import de.renmezo.galileo.service.models.wordpress.Video
import de.renmezo.galileo.service.models.wordpress.VideoContentType

open class ArchiveItemViewModel(parent: BaseViewModel, item: BaseFeedModel, val contentType: VideoContentType) : BaseFeedItemViewModel(parent, item) {
    override var layoutId: Int = R.layout.item_archive
    override val bindVar = 1

    /**
     * Resolved from Koin's root scope on first use, and that use happens only inside onClick.
     */
    private val gson: Gson by lazy {
        getKoin().scopeRegistry.rootScope.get<Gson>()
    }

    override fun onClick() {
        // If fromBaseModel returns null, the click does nothing.
        Video.fromBaseModel(item)?.let { video ->
            video.contentType = contentType.value
            parent.navigate(
                ActivityNavigationData(
                    SimpleVideoDetailActivity::class.java,
                    Bundle().apply {
                        putString("argVideo", gson.toJson(video))
                    },
                    onResult = {
                        parent.queueEvent(ToggleSystemUiVisibility(true))
                    }
                )
            )
        }
    }

}
