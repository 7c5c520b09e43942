package emptyscreen

import app.consent.ListItemBase
import de.cellular.galileo.R

/**
 * List item shown when loading failed; a tap on it retries.
 */
class EmptyScreenViewModel(private val retry: () -> Unit) : ListItemBase<Unit>() {
    override val layoutId: Int = R.layout.item_empty_screen
    override val bindVar: Int = 1
    fun onRetry() = retry()
}
