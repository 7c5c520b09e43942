/*
 * Describes a list for the recycler binding: its observable items and its layout and scroll
 * settings. As a data class it compares by value, and the binding adapter re-initializes the view
 * only when the new description is unequal to the old one.
 */
package app.list

import androidx.databinding.ObservableList
import com.galtezo.core.recyclerview.LayoutType
import ui.recyclerview.decoration.ListItem

/**
 * The three var scroll fields are part of equality too, so changing them makes the next binding
 * count as new.
 */
data class ItemList(
    val items: ObservableList<out ListItem>,
    val layoutType: LayoutType = LayoutType.LINEAR_LAYOUT_VERTICAL,
    val spanCount: Int = 1,
    val onItemClick: ((Int) -> Unit)? = null,
    val animateItems: Boolean = false,
    val smoothScrollEnabled: Boolean = false,
    val fullWidthHeader: Boolean = false,
    val scrollingEnabled: Boolean = true,
    val hasFixedSize: Boolean = false,
    val loadMoreEnabled: Boolean = false,
    val hasDecoration: Boolean = false,
    val hasMultipleItems: Boolean = false,
    val scrollToInserted: Boolean = false,
    val swipeableViewId: Int = 0,
    val leftViewId: Int = 0,
    val rightViewId: Int = 0,
    val swipeThreshold: Float = 0.5f,
    var scrollPosition: Int = 0,
    var scrollOffsetX: Int = 0,
    var scrollOffsetY: Int = 0
)
