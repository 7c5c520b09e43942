package bindings

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import live.events.FragmentEvent

/**
 * What a data-bound activity declares: its layout, the view model with its binding variable and
 * factory, and the handling of the view model's events.
 */
interface ActivityHost<B : ViewDataBinding, M> {
    val layoutId: Int

    /**
     * Binding variable that receives the view model.
     */
    val bindVar: Int
        get() = 1

    val viewModelFactory: () -> M

    val viewModel: M

    /**
     * Called once the inflated binding holds the view model.
     */
    fun onViewBound(binding: B, savedInstanceState: Bundle?) {}

    fun handleEvent(action: FragmentEvent)
}
