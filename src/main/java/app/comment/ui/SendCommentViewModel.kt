/*
 * Backs the send-comment box in a list. The two text watchers store the trimmed message and author
 * name, recompute sendEnabled from both, and set the border, button-colour and label observables
 * that the layout binds to. sendComment runs in the parent's viewModelScope: it raises sendingFlag
 * and sends CloseEvent, then posts through CreateCommentUseCase. A success goes to a
 * CommentListener parent and a failure to parent.handleError, after which sendingFlag is cleared
 * and the send is logged.
 */
package app.comment.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.viewModelScope
import analytics2.AnalyticsEvent
import app.analytics2.AnalyticsEventLogger
import app.async3.Result2
import app.challenge.IndexedComment
import app.comment.usecase.CreateCommentUseCase
import app.consent.CmpScreenViewModel
import app.consent.ListItemBase
import app.core.CloseEvent
import de.cellular.galileo.R
import de.renmezo.galileo.service.models.wordpress.CommentsDetails
import de.renmezo.galileo.util.LazyProviders
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import timber.log.Timber

class SendCommentViewModel(
    parent: CmpScreenViewModel,
    private val commentsDetails: CommentsDetails,
    private val label: String,
    private val commentsOnly: Boolean,
    isClosed: ObservableBoolean
) : ListItemBase<Unit>() {

    companion object {
        /**
         * A name is rejected when it contains any of these entries, compared ignoring case.
         */
        private val reservedNames = setOf(
            "galileo",
            "gaIiIeo",
            "GaIiIe0",
            "GaIiIeo",
            "galile0",
            "gal1le0",
            "galiIeo",
            "gaIileo",
            "gaIileO",
            "gaIile0"
        )
    }

    override val bindVar: Int = 1

    override var layoutId = R.layout.item_send_comment_content_box

    private val parent: CmpScreenViewModel = parent

    private val commentRepository: CreateCommentUseCase by inject()
    private val analyticsTracker: AnalyticsEventLogger by inject()

    /**
     * Starts empty, which isNameAllowed accepts; sendComment then posts under the anonymous
     * username resource.
     */
    private var authorName: String = ""
    /**
     * Null until the message watcher first fires; hasMinLength counts null as length 0.
     */
    private var messageText: String? = null

    val sendingFlag: ObservableBoolean = ObservableBoolean(false)

    val sendEnabled: ObservableBoolean = ObservableBoolean(false)
    val closeEvent: ObservableBoolean = isClosed

    /**
     * The getter builds a new watcher on every read, but all state lives in this view model's
     * fields, so every watcher updates the same values.
     */
    val messageWatcher: TextWatcher
        get() = object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Despite its name this is the trimmed text, so "  a " stores "a".
                val isTextProvided = s.toString().trim()
                messageText = isTextProvided
                sendEnabled.set(hasMinLength() && isNameAllowed(authorName))

                if (parent is CommentListener) {
                    parent.scrollToComments()
                }
            }

        }

    val nameWatcher: TextWatcher
        get() = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // see onTextChanged
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // see onTextChanged
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Shadows the field; the field is updated only after validity and sendEnabled are
                // computed from this local value.
                val authorName = s.toString().trim();

                val namingAllowed = isNameAllowed(authorName)

                sendEnabled.set(namingAllowed && hasMinLength())
                this@SendCommentViewModel.authorName = authorName

                if (namingAllowed.not()) {
                    nameBorder.set(R.drawable.rounded_border_error_shape)
                    buttonColor.set(R.color.abortRed)
                    symbolsLabel.set(LazyProviders.stringResources.getString(R.string.comments_invalid_naming_message))
                } else {
                    // Reads the field just set above, so a name typed as " Anna " shows a count of
                    // 4.
                    val currentlyWritten = this@SendCommentViewModel.authorName.length
                    nameBorder.set(R.drawable.rounded_border_shape_focused)
                    buttonColor.set(R.color.buttonDisabledColor)
                    symbolsLabel.set(
                        LazyProviders.stringResources.getFormattedString(
                            R.string.comments_message_symbols_label,
                            currentlyWritten
                        )
                    )
                }
            }
        }

    /**
     * Needs two characters after trimming: "ok" passes, while "a" or a null message fails.
     */
    private fun hasMinLength() = (messageText?.length ?: 0) >= 2

    private fun isNameAllowed(authorName: String): Boolean {
        // matches requires the whole name to be ASCII letters, digits, ä ö ü Ä Ö Ü ß and spaces,
        // and the star lets an empty name through: "Jörg 2" passes, "anna_b" fails.
        val regex = Regex("([0-9a-zA-ZäöüÄÖÜß ]*)")
        return reservedNames.none { authorName.contains(it, ignoreCase = true) } && regex.matches(
            authorName
        )
    }

    val threadTitle: ObservableField<String> = ObservableField()
    fun isCommentsEnabled(): Boolean = commentsOnly

    val symbolsLabel: ObservableField<String> = ObservableField(LazyProviders.stringResources.getFormattedString(R.string.comments_message_symbols_label, 0))
    val buttonColor = ObservableInt(R.color.buttonDisabledColor)
    val messageBorder = ObservableInt(R.drawable.rounded_border_shape)
    val nameBorder = ObservableInt(R.drawable.rounded_border_shape)

    init {
        threadTitle.set(commentsDetails.threadTitle ?: LazyProviders.stringResources.getString(R.string.comments_fallback_title))
    }

    fun onFocusChanged(view: View, hasFocus: Boolean) {
        // Maps the view to the field name sent to analytics; any other view yields "" and logs
        // nothing.
        val fieldName = when(view.id) {
            R.id.send_comment_box_message_edit -> {
                messageBorder.set(if (hasFocus) R.drawable.rounded_border_shape_focused else R.drawable.rounded_border_shape)
                "Comment"
            }
            R.id.send_comment_box_name_edit -> {
                // An invalid name shows the error border whether or not the field has focus; a
                // valid one is focused or plain.
                nameBorder.set(
                    if (hasFocus && isNameAllowed(authorName)) {
                        R.drawable.rounded_border_shape_focused
                    } else if (!isNameAllowed(authorName)){
                        R.drawable.rounded_border_error_shape
                    } else {
                        R.drawable.rounded_border_shape
                    }
                )
                "Name"
            }
            else -> ""
        }

        if (fieldName.isNotEmpty() && hasFocus) {
            analyticsTracker.logEvent(AnalyticsEvent.CommentFieldClick, fieldName, label)
        }
    }

    fun sendComment() {
        // Launched in the parent's scope, so the request is tied to the parent view model, not to
        // this list item.
        parent.viewModelScope.launch {
            sendingFlag.set(true)
            // CloseEvent goes out before the request, so it is sent whatever the result.
            parent.sendEvent(CloseEvent)

            val userName = if (authorName.isEmpty())
                LazyProviders.stringResources.getString(R.string.comments_anonym_username)
            else authorName
            // The email is always a fixed string resource; the user never types one.
            val email = LazyProviders.stringResources.getString(R.string.comments_dummy_email)
            // This holds the message text, with null becoming "", and fills createComment's
            // message parameter; the email above fills useMail.
            val useMail = messageText ?: ""

            val createResponse = commentRepository.createComment(commentsDetails.threadId, isCommentsEnabled(), userName, email, useMail)
            // Failures are logged and shown through the parent; sendingFlag is still reset below.
            when (createResponse) {
                is Result2.Success -> {
                    handleSendResult(createResponse.value)
                }
                is Result2.Failure -> {
                    parent.handleError(createResponse.cause ?: Exception(createResponse.message))
                }
            }

            // Reached after either branch, so the flag clears and the send is logged for failures
            // too.
            sendingFlag.set(false)
            analyticsTracker.logEvent(AnalyticsEvent.CommentClick, "Comment send", label)
        }
    }

    private fun handleSendResult(response: IndexedComment) {
        // Index 0 counts as success; any other index is only logged as an error code.
        if (response.index == 0) {
            if (parent is CommentListener) {
                parent.onCommentSent(response.comment)
            }
        } else {
            Timber.tag("SendCommentVM")
                .e("Error sending comment code:${response.index}")
        }
    }

    override fun onActivated() {
        super.onActivated()
        analyticsTracker.logEvent(AnalyticsEvent.CommentFieldImpression, label)
    }

    /**
     * Raises the flag without sending; only a finished sendComment clears it.
     */
    fun startSending() {
        sendingFlag.set(true)
    }

}
