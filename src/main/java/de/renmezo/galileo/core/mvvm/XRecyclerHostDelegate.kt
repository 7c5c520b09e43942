/*
 * Implements XRecyclerHost by keeping item view models in an observable list that bindings can
 * watch. Items are appended through add or the unary plus operators, replaced through updateItems,
 * and torn down through onFinishXRecycler.
 */
package de.renmezo.galileo.core.mvvm

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import com.galtezo.core.recyclerview.RecyclerData

class XRecyclerHostDelegate : XRecyclerHost {
    override var items: ObservableArrayList<BaseItemViewModel<*>> = ObservableArrayList()

    override fun <T> ObservableArrayList<T>.add(vararg items: T) {
        addAll(items)
    }

    override operator fun BaseItemViewModel<*>.unaryPlus() {
        items.add(this)
    }

    override operator fun List<BaseItemViewModel<*>>.unaryPlus() {
        items.addAll(this)
    }

    override fun updateItems(newItems: List<BaseItemViewModel<*>>, listData: ObservableField<RecyclerData>) {
        if (items.isEmpty()) {
            items.addAll(newItems)
        } else {
            // A non-empty list is swapped for a new instance rather than edited in place, and
            // listData gets a copy pointing at that instance; listData must already hold a value,
            // or the !! throws.
            items = (newItems as? ObservableArrayList ?: ObservableArrayList<BaseItemViewModel<*>>().apply { addAll(newItems) })
            listData.set(listData.get()!!.copy(items = items))
        }
    }

    override fun onFinishXRecycler() {
        // Each item's subscribers are disposed before its onFinish runs.
        items.forEach {
            it.disposeObservableSubscribers()
            it.onFinish()
        }
    }
}
