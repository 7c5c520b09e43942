/*
 * Data for a send intent: plain text by default, with an optional subject.
 */
package app.feedback

import android.content.Intent

class ShareMessage(
    text: String,
    val subject: String? = null,
    val action: String = Intent.ACTION_SEND,
    val type: String = "text/plain"
) : FeedbackMessage(text)
