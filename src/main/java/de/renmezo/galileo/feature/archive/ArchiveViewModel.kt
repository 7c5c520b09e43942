/*
 * Backs the archive screen by loading two video lanes one after the other and exposing them as
 * item view models in an observable list for a recycler view. The clip lane is requested first,
 * and only its success starts the episode request, so the clip lane always sits above the episode
 * lane. Each loaded lane is kept so its "show all" actions can open the full list screen with the
 * videos already fetched. A refresh empties the list and starts the chain again.
 */
package de.renmezo.galileo.feature.archive

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import com.galtezo.core.recyclerview.RecyclerData

import de.renmezo.galileo.core.mvvm.BaseItemViewModel
import de.renmezo.galileo.core.mvvm.BaseViewModel
import de.renmezo.galileo.core.navigation.FragmentNavigationData
import de.renmezo.galileo.core.util.plusAssign
import de.renmezo.galileo.service.models.wordpress.Video
import de.renmezo.galileo.service.models.wordpress.VideoContentType
import de.renmezo.galileo.service.repository.TopicRepository
import de.renmezo.galileo.util.strings
import de.renmezo.galileo.util.extensions.defaultSubscribeBy
import de.renmezo.galileo.util.items.EmptyScreenItemViewModel

import org.koin.core.component.inject

class ArchiveViewModel : BaseViewModel() {
    /**
     * recyclerData is built once around this list, and the load methods only add to it or clear
     * it.
     */
    var items = ObservableArrayList<BaseItemViewModel<*>>()
    val recyclerData = ObservableField<RecyclerData>(RecyclerData(items))

    /**
     * Passed as the running indicator to both lane requests.
     */
    val isLoading = ObservableInt(0)
    val scrollOffset = ObservableInt(0)

    private val repository by inject<TopicRepository>()

    /**
     * Stays null until its request succeeds, so the "show all" navigation is ignored before then.
     */
    private var clipLaneVideos: List<Video>? = null
    private var episodeLaneVideos: List<Video>? = null

    override fun onInit(param: Any?) {
        super.onInit(param)

        loadClipLaneVideos()
    }

    private fun loadClipLaneVideos() {
        // Requests page 1 with the clip lane's page size. On success, the header is added before
        // the pager so the title sits above its lane.
        disposables += repository
            .getArchiveClipLaneVideos(1, ArchiveType.VIDEO_CLIP.clipsPerPage)
            .defaultSubscribeBy(
                onError = { handleError(it) },
                onSuccess = {
                    clipLaneVideos = it
                    items.add(ArchiveItemHeaderViewModel(
                        onClick = { showAllVideoClips() },
                        title = strings[ArchiveType.VIDEO_CLIP.titleRes]
                    ))
                    items.add(ArchiveItemViewPagerItemViewModel(
                        parent = this,
                        onClickLastItem = { showAllVideoClips() },
                        items = it,
                        contentType = VideoContentType.SHORT
                    ))
                    // The episode lane is only loaded after the clip lane has arrived
                    loadEpisodeLaneVideos()
                },
                requestRunningIndicator = isLoading
            )
    }

    private fun loadEpisodeLaneVideos() {
        // A failure here only reports the error and adds no empty-screen item, so the clip lane
        // stays visible with no retry entry.
        disposables += repository.getArchiveEpisodeLaneVideos(1, ArchiveType.EPISODE.clipsPerPage)
            .defaultSubscribeBy(
                onError = { handleNetworkError(it) },
                onSuccess = {
                    episodeLaneVideos = it
                    items.add(ArchiveItemHeaderViewModel(
                        onClick = { showAllEpisodes() },
                        title = strings[ArchiveType.EPISODE.titleRes]
                    ))
                    items.add(ArchiveItemViewPagerItemViewModel(
                        parent = this,
                        onClickLastItem = { showAllEpisodes() },
                        items = it,
                        contentType = VideoContentType.FULL
                    ))
                },
                requestRunningIndicator = isLoading
            )
    }

    internal fun showAllVideoClips() {
        navigateToLaneList(clipLaneVideos, ArchiveType.VIDEO_CLIP)
    }

    internal fun showAllEpisodes() {
        navigateToLaneList(episodeLaneVideos, ArchiveType.EPISODE)
    }

    private fun navigateToLaneList(videos: List<Video>?, type: ArchiveType) {
        // A null lane means its videos have not arrived yet, so the click does nothing.
        videos?.let {
            parent.navigate(
                FragmentNavigationData(
                    ArchiveListFragment::class.java,
                    arg = ArchiveListData(
                        archiveType = type,
                        videos = it
                    )
                )
            )
        }
    }

    private fun handleError(throwable: Throwable) {
        handleNetworkError(throwable)
        // This empty-screen item is the retry path after a clip-lane failure; its action calls
        // onRefresh.
        items.add(EmptyScreenItemViewModel { onRefresh() })
    }

    fun onRefresh() {
        // Clearing first keeps the lanes from being appended twice. The stored lane lists are not
        // reset and keep their old videos until the new requests succeed.
        items.clear()
        loadClipLaneVideos()
    }
}
