/*
 * Shows a blocking dialog in one of two forms, a connection error with a retry button or an update
 * prompt, chosen from the arguments set by newInstance. Taps are forwarded to the host activity
 * only if it implements LaunchCallbacks; otherwise they do nothing. The dialog cannot be
 * cancelled, so it closes only when the host dismisses it or the screen is left.
 */
package de.renmezo.galileo.feature.launch

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.fragment.app.DialogFragment
import app.ui.binding.DialogLaunchBinding
import de.cellular.galileo.R
import de.renmezo.core.common.presentation.viewLifecycleProperty
import app.launch.LaunchCallbacks

class LaunchDialogFragment : DialogFragment() {

    private var binding by viewLifecycleProperty<DialogLaunchBinding>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogLaunchBinding.inflate(inflater, container, false)
        // Back presses and taps outside the dialog do not close it, so the user must pick an
        // action.
        isCancelable = false
        // A transparent window background lets the layout's own background show.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return binding.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If arguments are missing, this is null and the update form is shown.
        val isError = arguments?.getBoolean(EXTRA_ERROR)
        if (isError == true) {
            showErrorState()
        } else {
            showUpdateState()
        }
        // Without a description argument, the text defined in the layout remains.
        arguments?.getString(EXTRA_DESCRIPTION_TEXT)?.let {
            binding.tvDescription.text = it
        }
    }

    private fun showErrorState() = with(binding) {
        btnAction.setOnClickListener { onRetryClick() }
        btnAction.text = getString(R.string.launch_no_connection_dialog_button_retry)
        tvTitle.isGone = true
        // Bold is applied on top of the view's current typeface.
        tvDescription.setTypeface(tvDescription.typeface, Typeface.BOLD)
    }

    private fun showUpdateState() = with(binding) {
        // For a required update the close icon keeps the visibility set in the layout.
        if (arguments?.getBoolean(EXTRA_RECOMMENDED_UPDATE) == true) {
            ivClose.visibility = View.VISIBLE
        }
        btnAction.setOnClickListener { onUpdateClick() }
        btnAction.text = getString(R.string.launch_update_dialog_button_update)
        ivClose.setOnClickListener { onContinueClick() }
    }

    private fun onUpdateClick() {
        (activity as? LaunchCallbacks)?.onUpdate()
    }

    private fun onContinueClick() {
        (activity as? LaunchCallbacks)?.onContinue()
    }

    private fun onRetryClick() {
        (activity as? LaunchCallbacks)?.onRetry()
    }

    companion object {

        const val FRAGMENT_TAG = "LaunchDialogFragment"
        private const val EXTRA_RECOMMENDED_UPDATE = "EXTRA_RECOMMENDED_UPDATE"
        private const val EXTRA_DESCRIPTION_TEXT = "EXTRA_DESCRIPTION_TEXT"
        private const val EXTRA_ERROR = "EXTRA_ERROR"

        @JvmStatic
        fun newInstance(isRecommendedUpdate: Boolean, descriptionText: String, isError: Boolean) = LaunchDialogFragment().also {
            it.arguments = Bundle().apply {
                putBoolean(EXTRA_RECOMMENDED_UPDATE, isRecommendedUpdate)
                putString(EXTRA_DESCRIPTION_TEXT, descriptionText)
                putBoolean(EXTRA_ERROR, isError)
            }
        }
    }
}
