/*
 * A list row with a title and a description that starts limited to three lines. toggleExpanded
 * switches between three lines and no limit and swaps the button text to match.
 */
package app.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.consent.ListItemBase
import app.touch.ActionListener
import de.cellular.galileo.R
import de.renmezo.galileo.util.LazyProviders

class DescriptionItem(val title: String, val description: String): ListItemBase<Unit>() {

    override val bindVar = 1
    override var layoutId = R.layout.item_description
    val maxLines = ObservableInt(3)
    val expanded = ObservableBoolean()
    val buttonText = ObservableField(LazyProviders.stringResources.getString(R.string.event_detail_read_further_button_title))
    /**
     * This only sets expanded and never resets it; maxLines is changed by toggleExpanded alone.
     */
    val onClickListener = ActionListener {
        expanded.set(true)
    }

    fun toggleExpanded() {
        // Int.MAX_VALUE marks the open state, so maxLines itself decides which way to toggle.
        if (maxLines.get() == Int.MAX_VALUE){
            maxLines.set(3)
            buttonText.set(LazyProviders.stringResources.getString(R.string.event_detail_read_further_button_title))
        }else {
            maxLines.set(Int.MAX_VALUE)
            buttonText.set(LazyProviders.stringResources.getString(R.string.event_detail_show_less_button_title))
        }
    }

}
