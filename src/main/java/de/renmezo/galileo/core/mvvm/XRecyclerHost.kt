/*
 * Declares a host that holds a list of item view models, with helpers to append items, replace the
 * list and tear the items down.
 */
package de.renmezo.galileo.core.mvvm

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import com.galtezo.core.recyclerview.RecyclerData

interface XRecyclerHost {
    var items: ObservableArrayList<BaseItemViewModel<*>>

    fun <T> ObservableArrayList<T>.add(vararg items: T)
    operator fun BaseItemViewModel<*>.unaryPlus()
    operator fun List<BaseItemViewModel<*>>.unaryPlus()
    fun updateItems(newItems: List<BaseItemViewModel<*>>, listData: ObservableField<RecyclerData>)

    fun onFinishXRecycler()
}
