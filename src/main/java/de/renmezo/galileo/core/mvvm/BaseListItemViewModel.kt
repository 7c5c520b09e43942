/*
 * Item view model that also hosts an XRecycler, finishing both together.
 */
package de.renmezo.galileo.core.mvvm

abstract class BaseListItemViewModel<T> : BaseItemViewModel<T>(), XRecyclerHost by XRecyclerHostDelegate() {
    override fun onFinish() {
        super.onFinish()
        onFinishXRecycler()
    }
}
