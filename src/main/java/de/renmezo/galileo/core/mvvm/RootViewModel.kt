/*
 * Sits at the top of the view model hierarchy, acting as its own parent and tracking drawer state
 * in a bindable flag.
 */
package de.renmezo.galileo.core.mvvm

import androidx.databinding.ObservableBoolean

open class RootViewModel : BaseViewModel() {

    var lastRequestedOrientation: Int = BaseFragment.Orientation.PORTRAIT.value

    init {
        parent = this
    }

    val drawerOpen = ObservableBoolean(false)

    open fun onDrawerClosed() {
        drawerOpen.set(false)
    }

    open fun onDrawerOpened() {
        drawerOpen.set(true)
    }
}
