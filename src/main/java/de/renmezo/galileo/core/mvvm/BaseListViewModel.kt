/*
 * List screen view model whose onFinish also finishes its XRecycler host.
 */
package de.renmezo.galileo.core.mvvm

@Suppress("MemberVisibilityCanBePrivate")
open class BaseListViewModel : BaseViewModel(), XRecyclerHost by XRecyclerHostDelegate() {
    override fun onFinish() {
        super.onFinish()
        onFinishXRecycler()
    }
}
