/*
 * Item view model for the empty-screen layout; onClick forwards to the optional callback and does
 * nothing when none was given.
 */
package de.renmezo.galileo.util.items

import de.renmezo.galileo.R
import de.renmezo.galileo.core.mvvm.BaseItemViewModel

class EmptyScreenItemViewModel(val onClick : (()->Unit)? = null) : BaseItemViewModel<Unit>() {
    override var layoutId: Int = R.layout.item_empty_screen
    override val bindVar: Int = 1

    fun onClick() {
        onClick?.invoke()
    }
}
