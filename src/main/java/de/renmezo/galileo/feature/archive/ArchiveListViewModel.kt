/*
 * Backs the archive list screen: onInit takes the title and first videos from an ArchiveListData
 * param, or navigates back if it is absent or of another type. loadNextPostsIfExistent then
 * fetches the next page for that archive type and appends its items, skipping while
 * ongoingRequests, the subscription's running indicator, is above zero.
 */
package de.renmezo.galileo.feature.archive

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import com.galtezo.core.recyclerview.RecyclerData

import de.renmezo.galileo.core.mvvm.BaseViewModel
import de.renmezo.galileo.core.util.plusAssign
import de.renmezo.galileo.service.repository.TopicRepository
import de.renmezo.galileo.util.strings
import de.renmezo.galileo.util.extensions.defaultSubscribeBy

import org.koin.core.component.inject

class ArchiveListViewModel : BaseViewModel() {

    private lateinit var archiveType: ArchiveType

    var items = ObservableArrayList<ArchiveListItemViewModel>()
    val recyclerData = ObservableField(
        RecyclerData(items)
    )
    val title = ObservableField<String>()

    private val repository: TopicRepository by inject()

    /**
     * The videos from onInit count as page 1, so the first load asks for page 2.
     */
    private var page = 1
    val ongoingRequests = ObservableInt(0)

    override fun onInit(param: Any?) {
        (param as? ArchiveListData)?.let {
            archiveType = it.archiveType
            title.set(strings[archiveType.titleRes])

            for (video in it.videos) {
                items.add(ArchiveListItemViewModel(this, video, strings[archiveType.itemTitleRes]))
            }
        } ?: run {
            navigateBack()
        }
    }

    fun loadNextPostsIfExistent() {
        if (ongoingRequests.get() > 0) {
            return
        }

        // An incomplete last page means there is nothing more to load
        if (items.size % archiveType.clipsPerPage != 0) {
            return
        }

        val getVideosObservable = when (archiveType) {
            ArchiveType.VIDEO_CLIP -> repository.getArchiveClipLaneVideos(page + 1, archiveType.clipsPerPage)
            ArchiveType.EPISODE -> repository.getArchiveEpisodeLaneVideos(page + 1, archiveType.clipsPerPage)
        }
        // page advances only in the success callback, so a failed load retries the same page.
        disposables += getVideosObservable.defaultSubscribeBy(::handleNetworkError, { videos ->
            page++
            for (video in videos) {
                items.add(ArchiveListItemViewModel(this, video, strings[archiveType.itemTitleRes]))
            }
        }, requestRunningIndicator = ongoingRequests)
    }
}
