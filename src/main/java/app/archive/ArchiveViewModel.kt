/*
 * Backs an archive screen that shows one video lane as a list, starting from preloaded videos and
 * appending pages fetched through ContentApi as the user scrolls. onInit must succeed first: it
 * sets the lane type and video style that every later page load reads, builds the preloaded rows,
 * and fetches the first page itself when none were passed. loadMoreListener drives loadNextPage,
 * which raises loadingState, fetches by lane, appends rows or reports the error, then logs an
 * endless-scroll event. The view calls addInitialItems to place the preloaded rows once.
 */
package app.archive

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import analytics.screen.PrimaryScreenTracker
import analytics.tracking2.MixpanelTracker
import analytics.tracking2.PageViewEvent
import analytics2.AnalyticsEvent
import app.analytics2.AnalyticsEventLogger
import app.async3.Result2
import app.challenge.ArchiveLaneType
import app.consent.CmpScreenViewModel
import app.content.ObservableUtils
import app.content.isPortrait
import app.content.ActivityUtils.isTablet
import app.core.AppContextHolder
import app.list.ItemList
import app.player.LoadMoreListener
import com.galtezo.core.recyclerview.LayoutType
import de.cellular.galileo.R
import de.renmezo.galileo.MainActivity
import de.renmezo.galileo.tracker.VideoStyle
import de.renmezo.galileo.util.LazyProviders
import kotlinx.coroutines.launch
import network.api.ContentApi
import org.koin.core.component.inject

class ArchiveViewModel : CmpScreenViewModel() {

    override fun onInit(initData: Any?) {
        // Any other init data shows the placeholder and returns before archiveType is set, so
        // loadNextPage or addInitialItems would then fail on the uninitialized lateinit fields.
        val data = initData as? ArchiveListData ?: run {
            showPlaceholder()
            return
        }

        archiveType = data.archiveType

        // Lanes not listed here fall back to the clip style.
        videoStyle = when (archiveType) {
            ArchiveLaneType.VIDEO_CLIP -> VideoStyle.CLIP
            ArchiveLaneType.EXCLUSIVE_VIDEO -> VideoStyle.EXCLUSIVE_VIDEO
            ArchiveLaneType.EPISODE -> VideoStyle.EPISODE
            ArchiveLaneType.TOP_VIDEO -> VideoStyle.POPULAR_VIDEO
            else -> VideoStyle.CLIP
        }

        titleLiveData.set(LazyProviders.stringResources.getString(R.string.archive_back_to_archive))
        // These rows are only held here; they reach items when addInitialItems runs.
        initialItemsToDisplay = data.videos.map {
            ArchiveTitledVideoItem(this, it, videoStyle, LazyProviders.stringResources.getString(archiveType.typeLabelRes))
        }

        // With no preloaded videos, the first page is fetched right away. The exclusive lane first
        // lowers page by one so its first search call asks for Algolia's page 0.
        if (data.videos.isEmpty()){
            if (archiveType == ArchiveLaneType.EXCLUSIVE_VIDEO) {
                page -= 1
            }
            loadNextPage()
        }
        // Unlisted lanes get an empty page name, which is still sent to both trackers.
        val pageName = when(archiveType){
            ArchiveLaneType.VIDEO_CLIP -> "Video-Clips Archiv"
            ArchiveLaneType.EXCLUSIVE_VIDEO -> "Exclusive Videos Archiv"
            ArchiveLaneType.EPISODE -> "Ganze Folgen Archiv"
            ArchiveLaneType.TOP_VIDEO -> "Beliebte Videos Archiv"
            else -> ""
        }
        MixpanelTracker.trackEvent(PageViewEvent(pageName))
        pageTracker.sendPrimaryScreenView(pageName, null, "Mediathek")
    }

    private val pageTracker by inject<PrimaryScreenTracker>()
    private val eventTracker by inject<AnalyticsEventLogger>()
    private lateinit var videoStyle: VideoStyle
    private lateinit var archiveType: ArchiveLaneType
    private var initialItemsAdded = false

    private lateinit var initialItemsToDisplay: List<ArchiveTitledVideoItem>

    /**
     * The flag makes this run once, so later calls keep rows appended by paging; the first call
     * replaces whatever items held.
     */
    fun addInitialItems() {
        if (!initialItemsAdded) {
            items.clear()
            items.addAll(initialItemsToDisplay)
            initialItemsAdded = true
        }
    }

    val items: ObservableArrayList<ArchiveTitledVideoItem> = ObservableArrayList()
    val configurationLiveData = ObservableField(AppContextHolder.get().resources.configuration)

    val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        // Reads the configuration stored in configurationLiveData, not the current one, so the
        // span changes only when that field is set again; the field must not hold null.
        override fun getSpanSize(position: Int): Int =
            if (configurationLiveData.get()!!.isPortrait()) 3 else 2
    }

    val loadMoreListener = object : LoadMoreListener {
        override fun onLoadMore() {
            loadNextPage()
        }
    }

    /**
     * Tablets get a grid given 6; other devices get the default ItemList over the same items list.
     */
    val recyclerConfig =
        if (isTablet()) {
            ItemList(items, LayoutType.GRID_LAYOUT, 6)
        }
        else {
            ItemList(items)
        }
    private val titleLiveData = ObservableField<String>()

    private val archiveRepository by inject<ContentApi>()

    /**
     * Decrements only while positive, so an extra call cannot push the counter below zero.
     */
    private fun dismissLoadingFooter() {
        if (loadingState.get() > 0) {
            ObservableUtils.addToState(loadingState, -1)
        }
    }

    // Counter that turns the loading footer on and off
    val loadingState = ObservableInt(0)
    /**
     * For lanes other than exclusive, the first loadNextPage asks for page 2, since ++page runs
     * before the call; the exclusive lane sends page as it is, then advances.
     */
    private var page = 1
    private fun onPageLoadFinished() {
        val params = "&per_page=${archiveType.weight}&page="
        var url = when(archiveType){
            ArchiveLaneType.VIDEO_CLIP -> "wp/v2/video?galileo_video_typ=115"
            ArchiveLaneType.EXCLUSIVE_VIDEO -> "wp/v2/video?galileo_video_typ=42650"
            ArchiveLaneType.EPISODE -> "wp/v2/video?galileo_video_typ=116"
            ArchiveLaneType.TOP_VIDEO -> "wp/v2/video?top-videos=true"
            else -> ""
        }
        url = "https://app.videoportal.example/wp-json/${url}$params"
        // Logs the lane URL with the current and previous page; after the exclusive lane's first
        // fetch page is 1, so it logs pages 1 and 0.
        eventTracker.logEvent(AnalyticsEvent.EndlessScroll, "$url$page", "$url${page - 1}", null, "Mediathek")
    }


    fun loadNextPage() {
        // Only load more while the list holds complete pages
        if (items.size % archiveType.weight != 0){
           return
        }
        // The counter goes up before the fetch; a Success or a Failure each brings it down once.
        viewModelScope.launch {

            //Fetch next archive
            ObservableUtils.addToState(loadingState, 1)

            //Determine which archive lane is requested
            when(archiveType){
                ArchiveLaneType.VIDEO_CLIP -> archiveRepository.getLatestVideos(++page, archiveType.weight)
                // search pages count from 0, so it gets page before the increment.
                ArchiveLaneType.EXCLUSIVE_VIDEO -> archiveRepository.search(page++, archiveType.weight)
                ArchiveLaneType.EPISODE -> archiveRepository.getTrendingVideos(++page, archiveType.weight)
                ArchiveLaneType.TOP_VIDEO -> archiveRepository.getRecommendedVideos(++page, archiveType.weight)
                else -> Result2.Failure("The archive lane type is not correct or not included in the list")
            }.let { result ->
                if (result is Result2.Success) {
                    //Append the fetched archive to the existing one
                    dismissLoadingFooter()

                    result.value.forEach {
                        items.add(ArchiveTitledVideoItem(this@ArchiveViewModel, it, videoStyle, LazyProviders.stringResources.getString(archiveType.typeLabelRes)))
                    }
                }
                else if (result is Result2.Failure) {
                    dismissLoadingFooter()
                    // Without a cause, the message is wrapped in an Exception, which covers the
                    // unknown-lane branch above.
                    handleError(result.cause ?: Exception(result.message))
                }
                // Runs after success and failure alike, so each finished fetch is logged.
                onPageLoadFinished()
            }
        }
    }

    fun openMediathek() {
        // Uses the same Mediathek label that the trackers above send as the section.
        MainActivity.launch("Mediathek")
    }

}
