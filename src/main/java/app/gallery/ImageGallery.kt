/*
 * Drives an image gallery made of a pager and a horizontal thumbnail strip, both built from the
 * same image list. Both lists are filled once in init, one pager item and one thumbnail per image
 * in list order, so index i means the same image in both. selectedPosition holds the shared
 * selection: a thumbnail click sets it, and a change callback keeps the description in step.
 * clickEnabled is a single instance handed to every pager item and toggled by the scroll listener.
 */
package app.gallery

import androidx.databinding.Observable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import com.galtezo.core.recyclerview.LayoutType

import de.cellular.galileo.R
import de.renmezo.galileo.service.models.wordpress.ContentBoxImage

import app.analytics2.AnalyticsEventLogger
import app.consent.CmpScreenViewModel
import app.consent.ListItemBase
import app.list.ItemList
import org.koin.core.component.inject
import app.touch.ScrollStateListener
import analytics2.AnalyticsEvent

class ImageGallery(
    private val parent: CmpScreenViewModel,
    private val galleryTitle: String?,
    private val topicTitle: String?,
    private val contentBoxImageList: List<ContentBoxImage>
) : ListItemBase<Unit>() {

    private val tracker: AnalyticsEventLogger by inject()

    override val layoutId = R.layout.item_image_gallery
    override val bindVar = 1
    val clickEnabled: ObservableBoolean = ObservableBoolean(true)
    val descriptionText: ObservableField<String> = ObservableField()
    val descriptionVisible: ObservableBoolean = ObservableBoolean(true)
    val pagerItems = ObservableArrayList<ListItemBase<*>>()
    val selectedPosition = ObservableInt(0)
    private val galleryItems = ObservableArrayList<ListItemBase<*>>()
    /**
     * The strip's click handler receives the item index, which is also an index into
     * contentBoxImageList.
     */
    val galleryConfig = ObservableField<ItemList>(ItemList(galleryItems,
        LayoutType.LINEAR_LAYOUT_HORIZONTAL,
        onItemClick = this::onGalleryImageClick)
    )

    // Image clicks are disabled while the gallery is scrolling
    val visibilityListener = object : ScrollStateListener {
        override fun onScrollStateChanged(isScrolling: Boolean) {
            clickEnabled.set(!isScrolling)
        }
    }

    init {
        // The image list must not be empty, because first() throws on an empty list before any
        // item is built.
        updateDescription(contentBoxImageList.first())
        contentBoxImageList.forEachIndexed { index, contentBoxImage ->
            pagerItems.add(GalleryPagerItem(parent, clickEnabled, contentBoxImageList, index, galleryTitle, topicTitle))
            galleryItems.add(GalleryImageItem(contentBoxImage))
        }
        // ObservableInt notifies only when the value actually changes, so setting the same index
        // again does not rerun this.
        selectedPosition.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                val selectedIndex = selectedPosition.get()
                updateDescription(contentBoxImageList[selectedIndex])
            }
        })
    }

    private fun onGalleryImageClick(position: Int) {
        updateDescription(contentBoxImageList[position])
        selectedPosition.set(position)
        // Positions are shown counting from one: title Mars and index 2 give the label Mars 3, and
        // a null title gives null 3.
        val label = "$galleryTitle ${position + 1}"
        tracker.logEvent(AnalyticsEvent.GalleryClick, label, topicTitle, action = "Topics page")
    }

    private fun updateDescription(contentBoxImage: ContentBoxImage) {
        val imageDescription = contentBoxImage.description
        // An empty or null description only hides the text; descriptionText keeps the previous
        // image's value.
        if (imageDescription.isNullOrEmpty()) {
            descriptionVisible.set(false)
        } else {
            descriptionVisible.set(true)
            descriptionText.set(imageDescription)
        }
    }
}
