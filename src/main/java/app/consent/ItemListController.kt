package app.consent

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import app.list.ItemList

/**
 * Handles a list of model items and its effect on a presenting [ItemList]
 */
class ItemListController {

    /**
     * Item source may be updated by [updateItems].
     */
    var items: ObservableArrayList<ListItemBase<*>> = ObservableArrayList()

    /**
     * Clears the subscriptions of all items and deactivates them
     */
    fun refresh() {
        // Each item's subscriptions are cleared before it is deactivated.
        items.forEach { item ->
            item.clearSubscriptions()
            item.deactivate()
        }
    }

    /**
     * Fills the empty item list, or replaces it and pushes the new items into [listData].
     */
    fun updateItems(items: List<ListItemBase<*>>, listData: ObservableField<ItemList>) {
        // With an empty list, items are added into the existing instance and listData is left
        // unchanged.
        if (this.items.isEmpty()) {
            this.items.addAll(items)
        } else {

            val result: ObservableArrayList<ListItemBase<*>>

            if (items is ObservableArrayList<*>) {
                // A passed ObservableArrayList is used directly, not copied.
                @Suppress("UNCHECKED_CAST")
                result = items as ObservableArrayList<ListItemBase<*>>
            } else {
                result = ObservableArrayList<ListItemBase<*>>()
                result.addAll(items)
            }

            this.items = result

            // Throws if listData holds no list; a null copy leaves listData unchanged.
            listData.get()!!
                .copy(items = result)
                ?.also { newList ->
                    listData.set(newList)
                }
        }
    }
}
