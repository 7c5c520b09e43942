/*
 * Drives the lightbox pager. onInit takes a LightboxData and builds one LightboxContentViewModel
 * for each image whose shouldBeDisplayed is true. All of these pages share one
 * descriptionVisibility flag. onInit then selects a page after 200 ms, and any other input or an
 * empty list navigates back. onActive queues ToggleSystemUiVisibility(false), and onResume queues
 * it twice: once posted to the UI thread and once after 500 ms.
 */
package de.renmezo.galileo.feature.lightbox

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import de.renmezo.galileo.core.ToggleSystemUiVisibility
import de.renmezo.galileo.core.mvvm.BaseItemViewModel
import de.renmezo.galileo.core.mvvm.BaseViewModel
import de.renmezo.galileo.service.models.wordpress.ContentBoxImage
import de.renmezo.galileo.util.extensions.postToUi
import de.renmezo.galileo.util.extensions.withDelay
import timber.log.Timber

/**
 * The view model for the lightbox, which displays a set of [ContentBoxImage] images
 */
class LightboxViewModel : BaseViewModel() {
    private val descriptionVisibility = ObservableBoolean(true)
    val pagerItems = ObservableArrayList<BaseItemViewModel<*>>()
    val selectedPage = ObservableInt(0)

    override fun onInit(data: Any?) {
        super.onInit(data)
        var imageList: List<ContentBoxImage> = emptyList()
        var selectedIndex = 0
        if (data is LightboxData) {
            imageList = data.imageList
            selectedIndex = data.selectedIndex
        } else {
            // The warning is only logged when a Timber tree is planted.
            if (Timber.treeCount() > 0) {
                Timber.w("Invalid data for LightboxFragment")
            }
            // There is no return here, so the empty imageList reaches the check below, which calls
            // navigateBack again and returns.
            navigateBack()
        }
        if (imageList.isEmpty()) {
            navigateBack()
            return
        }
        imageList.filter { it.shouldBeDisplayed }.forEach {
            pagerItems.add(LightboxContentViewModel(it, this, descriptionVisibility))
        }
        // selectedIndex counts positions in the unfiltered list, so hidden images before it are
        // left out. For images [shown, hidden, shown, shown] with selectedIndex 2, take(2) counts
        // 1 shown image, which gives page 1. If no image is shown, lastIndex is -1, which is
        // raised to 0.
        val pageIndex = imageList.take(selectedIndex).count { it.shouldBeDisplayed }
            .coerceAtMost(pagerItems.lastIndex.coerceAtLeast(0))
        withDelay(200) {
            selectedPage.set(pageIndex)
        }
    }

    fun closeButtonPressed() {
        navigateBack()
    }

    override fun onActive() {
        super.onActive()
        queueEvent(ToggleSystemUiVisibility(false))
    }

    fun onResume() {
        postToUi {
            queueEvent(ToggleSystemUiVisibility(false))
        }
        withDelay(500) {
            queueEvent(ToggleSystemUiVisibility(false))
        }
    }
}
