/*
 * Shows a comment card in a dialog that the user cannot cancel, and closes it only when the view
 * model sends CommentConfirmedEvent. After the view is created, it can take a color resource from
 * a Bundle in the shared target and apply it to both the container and the card. It also makes the
 * window's decor background transparent.
 */
package de.renmezo.galileo.core.info

import android.os.Bundle
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.ui.binding.AbstractCardTextBinding
import de.cellular.galileo.R
import de.renmezo.core.common.presentation.eventLogLifecycleDelegate
import de.renmezo.galileo.core.mvvm.BaseFragment
import live.events.FragmentEvent
import app.feedback.CommentDialogViewModel

class CommentingDialogFragment : BaseFragment<AbstractCardTextBinding, CommentDialogViewModel>() {

    override val viewModelFactory: () -> CommentDialogViewModel = { CommentDialogViewModel() }

    override val layoutId = R.layout.fragment_commenting_dialog
    override val style = STYLE_NO_TITLE
    private val eventLogLifecycleObserver by eventLogLifecycleDelegate("CommentingDialogFragment")

    /**
     * Returning true marks the confirmation event as consumed once the dialog is dismissed; every
     * other event falls through to the base class.
     */
    override fun onEvent(event: FragmentEvent): Boolean = when(event) {
        is CommentDialogViewModel.CommentConfirmedEvent -> {
            dismiss()
            true
        }
        else -> super.onEvent(event)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A shared Bundle may carry a background color resource for the dialog.
        val shared = sharedTarget?.get()
        (shared as? Bundle)?.let {
            // A missing key yields -1, which fails the check below, so no custom color is applied.
            val background = it.getInt(DIALOG_BACKGROUND_COLOR, -1)
            if (background > -1) {
                view.findViewById<View>(R.id.container)?.setBackgroundResource(background)
                val card = view.findViewById<CardView?>(R.id.card)
                // The same resource id serves as the container's background resource and is
                // resolved to a color int for the card, so it must name a color resource.
                card?.setCardBackgroundColor(ContextCompat.getColor(requireContext(), background))
            }
        }

        dialog?.window?.decorView?.setBackgroundResource(android.R.color.transparent)
        // Back presses and outside touches cannot close the dialog, so the confirmation event is
        // the path to dismissal shown here.
        isCancelable = false
    }

    companion object {

        /**
         * Color resourceId for the dialog background
         */
        const val DIALOG_BACKGROUND_COLOR = "DIALOG_BACKGROUND_COLOR"
    }
}
