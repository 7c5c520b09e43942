/*
 * Bundles an observable item list with its layout, click, swipe and scroll settings. Data-class
 * equality on these values decides whether the recyclerData binding rebuilds the list. toString
 * prints only the item count.
 */
package com.galtezo.core.recyclerview

import androidx.databinding.ObservableList
import com.galtezo.core.recyclerview.interfaces.Recyclable

data class RecyclerData(
    var items: ObservableList<out Recyclable>,
    val layoutType: LayoutType = LayoutType.LINEAR_LAYOUT_VERTICAL,
    val columnCount: Int = 1,
    val firstItemIsHeader: Boolean = false,
    val onClick: ((Int) -> Unit)? = null,
    val autoScroll: Boolean = false,
    val animationsEnabled: Boolean = true,
    val swipeableViewId: Int = 0,
    val swipeLeftViewId: Int = 0,
    val swipeRightViewId: Int = 0,
    val swipeThreshold: Float = 0.5f,
    val childSizeCorrection: Boolean = false,
    val scrollingEnabled: Boolean = true,
    var firstDisplayedItem: Int = 0,
    var scrollX: Int = 0,
    var scrollY: Int = 0
) {
    override fun toString(): String {
        return "{ RecyclerData: items.size = " + items.size + " }"
    }
}
