package app.feedback

import app.feedback.FeedbackMessage.FeedbackAction

/**
 * Content of a dialog: the title (primaryLabel), the text (secondaryLabel), one button per action,
 * and a callback run when the dialog is dismissed.
 */
open class FormLabels(
    val primaryLabel: CharSequence?,
    val secondaryLabel: CharSequence?,
    val actions: List<FeedbackAction> = emptyList(),
    val onDismiss: (() -> Unit)? = null
) : FeedbackMessage(secondaryLabel ?: "")
