/*
 * Shows a form in dialog mode and builds its row of action buttons at runtime from FormLabels. The
 * labels come from the view model, or from the shared target when the view model has none. For
 * EditableFormLabels, the labels' own actions are replaced by save and cancel; save passes the
 * typed comment to onSave. Each button runs its action's callback and dismisses the dialog when
 * the action is dismissible, and dismissal notifies the view model's labels.
 */
package de.renmezo.galileo.core.info

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.ui.binding.InputBarBinding
import app.content.ActivityUtils
import de.cellular.galileo.R
import de.renmezo.core.common.presentation.eventLogLifecycleDelegate
import de.renmezo.galileo.core.mvvm.BaseFragment
import de.renmezo.galileo.util.LazyProviders
import feedback.EditableFormLabels
import app.feedback.FeedbackMessage.FeedbackAction
import app.feedback.FormLabels
import app.feedback.FormViewModel

class CustomDialogFragment : BaseFragment<InputBarBinding, FormViewModel>() {

    override val viewModelFactory: () -> FormViewModel = { FormViewModel() }
    override val layoutId = R.layout.fragment_dialog
    override val style = STYLE_NO_TITLE
    private val eventLogLifecycleObserver by eventLogLifecycleDelegate("CustomDialogFragment")

    override val isDialogMode = true

    /**
     * The callback runs first and is skipped when null; the fragment passed as view is dismissed
     * only for dismissible actions.
     */
    private fun onActionClick(action: FeedbackAction, view: CustomDialogFragment, clickView: View) {
        action.callback?.invoke()
        if (action.dismissible) {
            view.dismiss()
        }
    }

    override fun onInitView(binding: InputBarBinding, savedInstanceState: Bundle?) {
        super.onInitView(binding, savedInstanceState)
        // View model labels take precedence; when neither source gives FormLabels, fl is null and
        // the action list is empty.
        val fl = viewModel.labels ?: sharedTarget?.get() as? FormLabels
        val actions = fl?.actions ?: emptyList()

        var actionList = actions

        if (fl is EditableFormLabels) {
            // editable forms get save and cancel actions, with default labels as fallback
            val saveAction = FeedbackAction(fl.saveLabel() ?: LazyProviders.stringResources.get(R.string.save)) {
                // A null comment body is passed to onSave as an empty string.
                fl.onSave(viewModel.commentBodyData.value ?: "")
            }
            // The cancel action has no callback, so clicking it only has an effect through its
            // dismissible flag.
            val cancelAction = FeedbackAction(fl.cancelLabel() ?: LazyProviders.stringResources.get(android.R.string.cancel))
            actionList = listOf(saveAction, cancelAction)
            ActivityUtils.hideKeyboard(binding.input)
        }

        // With no actions, for example labels whose actions list is empty, the bar is hidden and
        // no buttons are created.
        if (actionList.isEmpty()) {
            binding.bar.visibility = View.GONE
            return
        }

        // Buttons are added in list order, so on editable forms save comes before cancel.
        actionList.forEach { a ->
            Button(requireContext(), null, 0).also {
                it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                it.maxLines = 1
                it.text = a.text
                it.setOnClickListener { v -> onActionClick(a, this, v) }
                binding.bar.addView(it)
            }
        }

        binding.bar.requestLayout()
    }

    override fun dismiss() {
        (viewModel.labels as? FormLabels)?.onDismiss?.invoke()
        super.dismiss()
    }
}
