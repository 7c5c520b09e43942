/*
 * Drives an image gallery made of a pager and a horizontal thumbnail strip, both built in init
 * from one image list in list order. A thumbnail position, a pager index and a list index
 * therefore all name the same image. selectedPage is the shared state: a thumbnail click sets it,
 * and any change to it calls setDescription to show or hide that image's caption.
 */
package de.renmezo.galileo.feature.topic.content.contentboxes.image

import androidx.databinding.Observable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import com.galtezo.core.recyclerview.LayoutType
import com.galtezo.core.recyclerview.RecyclerData

import de.renmezo.galileo.R
import de.renmezo.galileo.core.mvvm.BaseItemViewModel
import de.renmezo.galileo.feature.topic.TopicViewModel
import de.renmezo.galileo.service.models.wordpress.ContentBoxImage

class TopicImageGalleryViewModel(val parent: TopicViewModel, val contentBoxImageList: List<ContentBoxImage>) : BaseItemViewModel<Unit>() {
    override var layoutId = R.layout.item_topic_image_gallery
    override val bindVar = 1

    val pagerItems = ObservableArrayList<BaseItemViewModel<*>>()
    val selectedPage = ObservableInt(0)
    val description = ObservableField<String>()
    val descriptionVisibility = ObservableBoolean(true)
    lateinit var selectedImage: ContentBoxImage
    var items: ObservableArrayList<BaseItemViewModel<*>> = ObservableArrayList()
    /**
     * Declared above recyclerData because Kotlin initializes properties in order; the click
     * position indexes contentBoxImageList directly.
     */
    private val onGalleryImageClick: (position: Int) -> Unit = {
        setDescription(contentBoxImageList[it])
        selectedPage.set(it)
    }

    val recyclerData: ObservableField<RecyclerData> = ObservableField(RecyclerData(items,
            LayoutType.LINEAR_LAYOUT_HORIZONTAL,

            /* Actions */
            onClick = onGalleryImageClick))

    init {
        // first() throws on an empty list, so the gallery needs at least one image.
        setDescription(contentBoxImageList.first())
        contentBoxImageList.forEachIndexed { index, image ->
            pagerItems.add(TopicImageGalleryViewPagerImageViewModel(parent, contentBoxImageList, index))
            items.add(TopicImageGalleryImageViewModel(image))
        }
        // ObservableInt notifies only when the value changes, so clicking the current thumbnail
        // again relies on the direct setDescription call in onGalleryImageClick.
        selectedPage.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) = setDescription(contentBoxImageList[selectedPage.get()])
        })
    }

    fun setDescription(contentBoxImage: ContentBoxImage) {
        val newDescription = contentBoxImage.description
        // On null or empty text only the visibility changes; description keeps the previous
        // image's text while hidden.
        if (newDescription.isNullOrEmpty()) {
            descriptionVisibility.set(false)
        } else {
            descriptionVisibility.set(true)
            description.set(newDescription)
        }
    }
}
