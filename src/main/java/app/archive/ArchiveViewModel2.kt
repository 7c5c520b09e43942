/*
 * Builds the archive screen's list from content fetched through the injected ContentApi.
 * loadArchive launches a coroutine in an ArchiveScope on the main dispatcher and raises
 * busyCounter while it fetches. It stores each returned lane by type in one of four section
 * fields, then appends an EPG item and a header and pager pair for each non-empty lane. If the
 * fetch fails, it appends an empty-screen item whose retry calls onRefresh. onRefresh clears items
 * and swaps in a fresh scope before loading again, and onCleanup cancels the scope.
 */
package app.archive

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.async3.Result2
import app.challenge.ArchiveContent
import app.challenge.ArchiveLane
import app.challenge.ArchiveLaneType
import app.consent.CmpScreenViewModel
import app.consent.ListItemBase
import app.content.ObservableUtils
import emptyscreen.EmptyScreenViewModel
import app.list.ItemList
import analytics.tracking2.MixpanelTracker
import analytics.tracking2.PageViewEvent
import de.cellular.galileo.R
import de.renmezo.galileo.MainActivity
import de.renmezo.galileo.feature.archive.ArchiveFragment
import de.renmezo.galileo.feature.archive.ArchiveListFragment
import de.renmezo.galileo.service.models.wordpress.Video
import de.renmezo.galileo.util.LazyProviders
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import navigation.FragmentNavigation
import network.api.ContentApi
import org.koin.core.component.inject
import kotlin.coroutines.CoroutineContext

class ArchiveViewModel2 : CmpScreenViewModel() {
    /*
        public properties
     */
    val items: ObservableArrayList<ListItemBase<*>> = ObservableArrayList()

    val hintCounter = ObservableInt(0)
    /**
     * Counts loads in flight: raised when each fetch starts and lowered by decrementBusy, which
     * stops at zero.
     */
    val busyCounter = ObservableInt(0)

    /*
         data model
     */
    val contentState = ObservableField(ItemList(items))
    /**
     * Null until the first load and again after onCleanup; loadArchive creates one when it finds
     * null.
     */
    private var archiveScope: ArchiveScope? = null
    private val repository by inject<ContentApi>()

    /**
     * These start as empty lanes, so addSectionItem skips any type the fetch does not return; a
     * lane from an earlier load stays in its field if a later load lacks that type.
     */
    private var videoClipSection = ArchiveLane(ArchiveLaneType.VIDEO_CLIP, emptyList())
    private var exclusiveSection = ArchiveLane(ArchiveLaneType.EXCLUSIVE_VIDEO, emptyList())
    private var episodeSection = ArchiveLane(ArchiveLaneType.EPISODE, emptyList())
    private var topVideoSection = ArchiveLane(ArchiveLaneType.TOP_VIDEO, emptyList())

    /**
     * Starts at 0, and clearRefreshRequest sets it back to 0.
     */
    private val refreshTrigger = MutableLiveData(0)
    val refreshSignal: LiveData<Int> = refreshTrigger

    /*
        public functions
     */

    fun onRefresh() {
        // Clearing before the reload keeps the new EPG and lane rows from being appended after the
        // old ones.
        items.clear()
        // Cancelling the old scope stops an earlier fetch still running, so it cannot add rows to
        // the list just cleared.
        resetScope()
        loadArchive()
    }


    fun clearRefreshRequest() {
        refreshTrigger.setValue(0)
    }

    override fun onCleanup() {
        // Cancelling ends any fetch still running; its CancellationException handler lowers
        // busyCounter on the way out.
        archiveScope?.cancel()
        archiveScope = null
    }

    /*
        base class implementation
     */
    override fun onInit(arg: Any?) {
        super.onInit(arg)
        MixpanelTracker.trackEvent(PageViewEvent("Mediathek"))
        loadArchive()

    }

    /*
        private functions
     */

    private fun resetScope() {
        archiveScope?.cancel()
        archiveScope = null
        archiveScope = ArchiveScope()
    }

    private fun showSection(section: ArchiveLane) {
        if (section.type == ArchiveLaneType.EXCLUSIVE_VIDEO) {
            // the exclusive section opens its list with no videos
            navigateToList(arrayListOf(), section.type)
        } else {
            navigateToList(section.videos, section.type)
        }
    }

    /**
     * Adds nothing for a lane with no videos; otherwise it adds two rows, a header and a pager,
     * and tapping either opens the same list screen through showSection.
     */
    private fun addSectionItem(section: ArchiveLane) {
        if (section.videos.isNotEmpty()) {
            items.add(
                ArchiveHeaderItem(
                    { showSection(section) },
                    LazyProviders.strings().get(section.type.headerRes)
                )
            )
            items.add(
                ArchivePagerItem(
                    this,
                    { showSection(section) },
                    section.videos,
                    LazyProviders.strings().get(getShowAllTitleRes(section)),
                    section.type
                )
            )
        }
    }

    /**
     * The guard keeps the counter at zero or above.
     */
    private fun decrementBusy() {
        if (busyCounter.get() > 0) ObservableUtils.adjust(
            busyCounter,
            -1
        )
    }

    /**
     * Picks the show-all label per lane type; any other type gets the generic label.
     */
    private fun getShowAllTitleRes(section: ArchiveLane) = when (section.type) {
        ArchiveLaneType.VIDEO_CLIP -> R.string.archive_show_all_video_clip_tile
        ArchiveLaneType.EXCLUSIVE_VIDEO -> R.string.archive_show_all_exclusive_videos
        ArchiveLaneType.EPISODE -> R.string.archive_show_all_episode_tile
        ArchiveLaneType.TOP_VIDEO -> R.string.archive_show_all_top_tile
        else -> R.string.archive_show_all
    }

    private fun showError(e: Throwable) {
        handleError(e)
        // Retry on the empty screen runs onRefresh, which clears this error item before loading
        // again.
        items.add(EmptyScreenViewModel(::onRefresh))
    }

    private fun loadArchive() {
        if (archiveScope == null) archiveScope =
            ArchiveScope()
        archiveScope?.launch {
            ObservableUtils.adjust(
                busyCounter,
                1
            )

            // Catching only cancellation lowers busyCounter when the scope is cancelled mid-fetch,
            // then rethrows so the coroutine still ends as cancelled.
            val result = try {
                repository.getConfig()
            } catch (e: CancellationException) {
                decrementBusy()
                throw e
            }

            if (result is Result2.Success<ArchiveContent>) {

                // A later lane of the same type replaces an earlier one, since each match
                // overwrites its field.
                result.value.lanes.forEach {
                    when (it.type) {
                        ArchiveLaneType.TOP_VIDEO -> topVideoSection = it
                        ArchiveLaneType.VIDEO_CLIP -> videoClipSection = it
                        ArchiveLaneType.EXCLUSIVE_VIDEO -> exclusiveSection = it
                        ArchiveLaneType.EPISODE -> episodeSection = it
                        else -> {
                        }
                    }
                }

                decrementBusy()

                // Add EPG item: the navigation is transmitted as an event to `ArchiveFragment`
                items.add(ArchiveEpgItem { sendEvent(ArchiveFragment.ShowEpgEvent) })

                // add section items
                addSectionItem(videoClipSection)
                // Together with the call above and the two below, this fixes the row order as
                // video clips, exclusive, episodes, top videos, whatever order the response lists
                // the lanes in.
                addSectionItem(exclusiveSection)
                addSectionItem(episodeSection)
                addSectionItem(topVideoSection)

            } else if (result is Result2.Failure) {
                decrementBusy()
                // Falls back to an Exception built from the message when the failure carries no
                // cause.
                showError(result.cause ?: Exception(result.message))
            }
        }
    }

    /**
     * A null list opens nothing.
     */
    private fun navigateToList(list: List<Video>?, type: ArchiveLaneType) {
        list?.let {
            parent.showScreen(
                FragmentNavigation(
                    ArchiveListFragment::class.java,
                    args = ArchiveListData(type, it)
                )
            )
        }
    }

    fun trackScreen() {
        MainActivity.launch("Mediathek")
    }

    // Coroutine context
    class ArchiveScope : CoroutineScope {
        /**
         * Each scope has its own Job, so cancelling one ArchiveScope stops only the coroutines
         * launched in it.
         */
        private val job: CompletableJob = Job()
        override val coroutineContext: CoroutineContext
            get() = Dispatchers.Main + job
    }
}
