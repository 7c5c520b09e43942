package app.feedback

import app.feedback.FeedbackMessage.FeedbackAction

/**
 * Represents a message that can be shown to the user as a snackbar.
 * It holds all the required data for displaying a snackbar to the user.
 *
 * @see [FeedbackMessage.FeedbackAction]
 */
class SnackbarMessage(
    text: CharSequence,
    val action: FeedbackAction? = null,
    var duration: Int? = null
) : FeedbackMessage(text)
