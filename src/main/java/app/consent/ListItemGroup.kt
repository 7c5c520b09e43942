/*
 * A list item with no data of its own that holds an observable list of child items.
 */
package app.consent

import androidx.databinding.ObservableArrayList

abstract class ListItemGroup<T : ListItemBase<*>> : ListItemBase<Unit>() {
    abstract var items: ObservableArrayList<ListItemBase<*>>
}
