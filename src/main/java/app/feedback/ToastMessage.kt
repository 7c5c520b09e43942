package app.feedback

/**
 * A message shown as a toast.
 */
class ToastMessage(text: CharSequence) : FeedbackMessage(text)
