package app.feedback

// Represents a message that can be shown to the user when a notification is required.
// It holds all the required data for displaying a notification to the user.
sealed class FeedbackMessage(val text: CharSequence) {
    /**
     * Button text and optional callback attached to a message.
     */
    open class FeedbackAction(val text: String = "", val dismissible: Boolean = true, val callback: (() -> Unit)? = null)
}
