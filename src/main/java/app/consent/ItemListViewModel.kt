/*
 * Screen view model that exposes a list controller's observable items for binding, refreshes them
 * on cleanup, and forwards new item lists with their list data to the controller.
 */
package app.consent

import androidx.databinding.ObservableField
import androidx.databinding.ObservableList
import app.list.ItemList

open class ItemListViewModel : CmpScreenViewModel() {

    private val delegate = ItemListController()

    open val adapterItems: ObservableList<ListItemBase<*>>
        get() = delegate.items;

    override fun onCleanup() {
        super.onCleanup()
        refreshItems()
    }

    open fun refreshItems() {
        delegate.refresh()
    }

    open fun submitItems(newItems: List<ListItemBase<*>>, listData: ObservableField<ItemList>) {
        delegate.updateItems(newItems, listData)
    }
}
