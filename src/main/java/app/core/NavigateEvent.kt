package app.core

import app.feedback.FeedbackMessage
import live.events.FragmentEvent

/**
 * Asks the activity to show a feedback message (snackbar, toast, dialog or share sheet).
 */
class NavigateEvent(val payload: FeedbackMessage) : FragmentEvent()
