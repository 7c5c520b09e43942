/*
 * View model behind the lightbox pager. It expects LightboxData and builds one LightboxImageItem
 * per displayable image. It maps the starting index onto the filtered list and exposes it through
 * pageIndex. After a 200 ms delay it starts logging a gallery event for every page change.
 * Screen-view events are sent on open and on close.
 */
package lightbox

import analytics.screen.PrimaryScreenTracker
import analytics.tracking2.MixpanelTracker
import analytics.tracking2.PageViewEvent
import analytics2.AnalyticsEvent
import androidx.databinding.Observable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableInt
import app.analytics2.AnalyticsEventLogger
import app.consent.CmpScreenViewModel
import app.consent.ListItemBase
import app.content.ActivityUtils
import app.content.runDelayed
import app.core.ControlsVisibilityEvent
import de.renmezo.galileo.service.models.wordpress.ContentBoxImage
import org.koin.core.component.inject as instance
import timber.log.Timber

class LightboxFragment2 : CmpScreenViewModel() {

    private val analyticsTracker: PrimaryScreenTracker by instance()
    private val galleryTracker: AnalyticsEventLogger by instance()

    private var galleryTitle: String? = null
    private var topicTitle: String? = null

    val items = ObservableArrayList<ListItemBase<*>>()
    val pageIndex = ObservableInt(0)

    /**
     * Each activation sends an event with false to hide the controls.
     */
    override fun onActivated() {
        super.onActivated()
        sendEvent(ControlsVisibilityEvent(false))
    }

    override fun onInit(data: Any?) {
        super.onInit(data)

        // Any data that is not LightboxData shows the placeholder and continues with an empty
        // list, which the empty check below ends early.
        val (images, selectedIndex) = when (data) {
            is LightboxData -> {
                galleryTitle = data.galleryTitle
                topicTitle = data.topicTitle
                Pair(data.imageList, data.selectedIndex)
            }
            else -> {
                Timber.w("Invalid data for LightboxFragment")
                showPlaceholder()
                Pair(listOf<ContentBoxImage>(), 0)
            }
        }

        // The selected index counts positions in the unfiltered list, so hidden images before it
        // are left out. Example: displayed flags [true, false, true, true] with selectedIndex 3
        // give 2, the position of that image among displayed items.
        val displayedIndex = images.take(selectedIndex).count { it.shouldBeDisplayed }

        // pageIndex is only set here when selectedIndex is no larger than the list size; the
        // delayed block below sets it in every case.
        if (images.size >= selectedIndex) {
            pageIndex.set(displayedIndex)
        }

        if (images.isEmpty()) {
            showPlaceholder()
            return
        }

        images
            .filter { it.shouldBeDisplayed }
            .forEach { image -> items.add(LightboxImageItem(image, this)) }

        // Select the page again after a short delay, then track every later page change
        runDelayed(200) {
            pageIndex.set(displayedIndex)
            // The callback is registered after the delayed set, so restoring the start page is not
            // logged as a page change; logged page numbers are 1-based.
            pageIndex.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    val currentIndex = pageIndex.get()
                    galleryTracker.logEvent(
                        event = AnalyticsEvent.GalleryClick,
                        name = "$galleryTitle ${currentIndex + 1}",
                        action = "Lightbox - $topicTitle",
                        category = "Topics page"
                    )
                }
            })
        }

        MixpanelTracker.trackEvent(PageViewEvent("Galerie"))

        analyticsTracker.sendPrimaryScreenView("Lightbox - $topicTitle", category = "Topics page")
        // This opening event numbers the page from the unfiltered selectedIndex, while later
        // events use the filtered pageIndex.
        galleryTracker.logEvent(
            event = AnalyticsEvent.GalleryClick,
            name = "$galleryTitle ${selectedIndex + 1}",
            action = "Lightbox - $topicTitle",
            category = "Topics page"
        )
    }

    fun onCloseClicked() {
        // When topicTitle is null, toString() sends the literal text "null".
        analyticsTracker.sendPrimaryScreenView(topicTitle.toString(), category = "Topics page")
        showPlaceholder()
    }

    fun hideLoadingDelayed() {
        // The hide event is sent at once and again after 500 ms.
        ActivityUtils.runWithoutLoading {
            sendEvent(ControlsVisibilityEvent(false))
        }
        runDelayed(500) {
            sendEvent(ControlsVisibilityEvent(false))
        }
    }
}
