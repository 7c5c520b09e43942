/*
 * Drives a screen that shows one parent comment with its replies and an input box for answering
 * it. onInit reads the parent from a Bundle, puts it first in commentItems, and may load the first
 * reply page; loadMoreReplies then continues from the stored cursor. Two text watchers keep the
 * trimmed name and message text in fields and enable submit only when both pass validation.
 * sendComment posts the reply, and handleReplyResult inserts it directly below the parent. Focus
 * changes flow through inputFocused into keyboard visibility events.
 */
package comment.preview

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.databinding.Observable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.viewModelScope
import app.async3.Result2
import app.challenge.Comment
import app.challenge.CommentCursor
import app.challenge.CommentPage
import app.challenge.IndexedComment
import app.comment.ui.CommentItemViewModel
import app.comment.usecase.CreateCommentReplyUseCase
import app.comment.usecase.FetchCommentsPageUseCase
import app.consent.CmpScreenViewModel
import app.consent.ListItemBase
import app.core.CloseEvent
import app.list.ItemList
import de.cellular.galileo.R
import de.renmezo.galileo.core.info.CommentingDialogFragment
import de.renmezo.galileo.feature.topic.content.comments.preview.CommentPreviewFragment
import de.renmezo.galileo.util.LazyProviders
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import timber.log.Timber

class CommentPreviewViewModel(): CmpScreenViewModel() {

    //region data
    private var email: String? = null
    /**
     * Trimmed text from the name box. Empty is allowed, because the name regex matches an empty
     * string, and sendComment then sends the anonymous user name instead.
     */
    private var nickname: String = ""
    /**
     * Set only in onInit when the Bundle carries a comment; sendComment and reply paging read it,
     * so they require that path to have run.
     */
    private lateinit var parentComment: Comment
    /**
     * Null until the first successful page load, and loadMoreReplies does nothing while it is
     * null.
     */
    private var userStatus: CommentCursor? = null //holds page information in case of more pages
    //endregion

    //region use cases
    private val repliesUseCase: FetchCommentsPageUseCase by inject()
    private val sendCommentUseCase: CreateCommentReplyUseCase by inject()
    //endregion

    //region observable variables (ui states)
    val commentingEnabled: ObservableBoolean = ObservableBoolean(true)
    val submitEnabled: ObservableBoolean = ObservableBoolean(false)
    val loadingState: ObservableBoolean = ObservableBoolean(false)
    val nameBorderDrawable = ObservableInt(R.drawable.rounded_border_shape)
    val commentBorderDrawable = ObservableInt(R.drawable.rounded_border_shape)
    val nameErrorMessage = ObservableField<String>()
    val inputFocused = ObservableBoolean()
    /**
     * When a comment was passed, index 0 holds the parent item added in onInit and replies follow
     * it; handleReplyResult relies on that order.
     */
    val commentItems = ObservableArrayList<ListItemBase<*>>()
    val viewState = ObservableField(ItemList(commentItems, hasFixedSize = true))

    //endregion

    override fun onInit(initParam: Any?) {
        super.onInit(initParam)
        // Any non-Bundle parameter shows the placeholder, while a Bundle without ARG_COMMENT
        // leaves the list empty and parentComment unset.
        if (initParam is Bundle) {
            val comment = initParam.getParcelable<Comment>("ARG_COMMENT")
            if (comment != null) {
                commentingEnabled.set(comment.isReported)
                // Added before any reply so the parent stays at index 0.
                commentItems.add(CommentItemViewModel(this, comment, hideActions = true))
                parentComment = comment
                if (comment.isReported) loadParentReplies(comment)
                // From here on, every change of inputFocused is forwarded as a
                // KeyboardVisibilityEvent.
                inputFocused.addOnPropertyChangedCallback(BooleanPropertyCallback(inputFocused, this))
                // ARG_KEYBOARD_UP defaults to false; when it is true, the fragment is asked to
                // focus the input right away.
                initParam.getBoolean("ARG_KEYBOARD_UP", false)
                    .let {
                        if (it) {
                            sendEvent(CommentPreviewFragment.FocusInputEvent)
                        }
                    }
            }
        } else {
            showPlaceholder()
        }
    }

    override fun onCleanup() {
        // Clears focus and asks the parent to close.
        resetInput()
    }

    fun cancelRequests() {
        parent.showPlaceholder()
    }

    fun loadMoreReplies() {
        viewModelScope.launch {
            // only fetch when the cursor reports further pages
            if (userStatus?.canLoadMore() != true) return@launch
            // Continues from userStatus.next with the same page size of 25 used for the first
            // load. On success the cursor is replaced and replies are appended; on failure the
            // cursor is kept, so a later call asks for the same page again.
            val result = repliesUseCase.fetchCommentsPage(
                    parentComment.threadId,
                    25,
                    parentComment.liked,
                    parentComment.id,
                    userStatus?.next)
            if (result is Result2.Success) {
                userStatus = result.value.cursor
                addCommentItems(result.value.comments)
            }
        }
    }

    fun resetInput() {
        inputFocused.set(false)
        parent.sendEvent(CloseEvent)
    }

    //region Callbacks
    fun onFocusChanged(view: View, hasFocus: Boolean) {
        when (view.id) {
            R.id.send_comment_box_message_edit -> {
                inputFocused.set(hasFocus)
                commentBorderDrawable.set(if (hasFocus) R.drawable.rounded_border_shape_focused else R.drawable.rounded_border_shape)
            }
            R.id.send_reply_box_name_edit -> {
                inputFocused.set(hasFocus)
                // An invalid nickname gives the error shape even while focused, a valid focused
                // name gives the focused shape, and only a valid unfocused name returns to the
                // plain shape. The check uses the stored nickname, not the view's current text.
                nameBorderDrawable.set(if (hasFocus && isNameValid(nickname)) R.drawable.rounded_border_shape_focused
                else if (!isNameValid(nickname)) R.drawable.rounded_border_error_shape else R.drawable.rounded_border_shape)
            }
        }
    }

    fun sendComment() {
        // Runs in the parent's scope rather than in this view model's own scope.
        parent.viewModelScope.launch {
            loadingState.set(true)
            // Input is cleared and the parent closed before the request starts, and loadingState
            // goes back to false after the request returns, whether or not it succeeded.
            resetInput()
            // Example: an empty nickname passes validation, so the anonymous name resource is sent
            // in its place.
            val newName = if (nickname.isEmpty()) LazyProviders.stringResources.getString(R.string.comments_anonym_username) else nickname
            val dummyEmail = LazyProviders.stringResources.getString(R.string.comments_dummy_email)
            val result = sendCommentUseCase.createCommentReply(
                    parentComment.threadId,
                    parentComment.liked,
                    parentComment.id,
                    newName, dummyEmail, email ?: "")
            if (result is Result2.Success) {
                handleReplyResult(result.value)
            }
            loadingState.set(false)
        }
    }

    fun createCommentTextWatcher() = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // The message box text is stored in email, and submit needs at least 2 characters of
            // it; for example " a " trims to "a" and keeps submit disabled.
            email = s.toString().trim()
            val isValid = isEmailLengthValid() && isNameValid(nickname)
            submitEnabled.set(isValid)
            // Sent on every keystroke so the list stays scrolled to the input.
            sendEvent(CommentPreviewFragment.ScrollToBottomEvent)
        }
    }

    fun createNameTextWatcher() = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            // Each watcher reads the other field's stored value, so submit stays correct whichever
            // box was typed in last.
            val s = charSequence.toString().trim()
            val isNameValid = isNameValid(s)
            submitEnabled.set(isNameValid && isEmailLengthValid())
            nickname = s
            if (!isNameValid) {
                nameBorderDrawable.set(R.drawable.rounded_border_error_shape)
                nameErrorMessage.set(LazyProviders.stringResources.getString(R.string.comments_invalid_naming_message))
            } else {
                nameBorderDrawable.set(R.drawable.rounded_border_shape_focused)
                nameErrorMessage.set("")
            }
        }
    }
    //endregion

    //region helper functions
    private fun isNameValid(name: String): Boolean {
        // Accepts only digits, ASCII letters, the German umlauts, ß and spaces across the whole
        // string; for example "ab-c" fails on the hyphen, while "" matches.
        val isNameValid = Regex("([0-9a-zA-ZäöüÄÖÜß ]*)").matchEntire(name) != null
        // Case-insensitive substring test, so a listed word appearing anywhere in the name rejects
        // it.
        val containsForbidden = FORBIDDEN_WORDS.any {
            name.contains(it, true)
        }
        return isNameValid && !containsForbidden
    }

    private fun isEmailLengthValid(): Boolean {
        return (email?.length ?: 0) >= 2
    }

    private fun loadParentReplies(parentComment: Comment) {
        viewModelScope.launch {
            // First page: no cursor argument is passed, unlike loadMoreReplies.
            val result = repliesUseCase.fetchCommentsPage(threadId = parentComment.threadId, pageSize = 25, pageValid = parentComment.liked, pageNumber = parentComment.id)
            if (result is Result2.Success) {
                userStatus = result.value.cursor
                addCommentItems(result.value.comments)
            }
        }
    }

    private fun handleReplyResult(it: IndexedComment) {
        // index 0 means the reply was accepted
        if (it.index == 0) {
            // With only the parent present the reply is appended; otherwise it goes to index 1,
            // right under the parent and above older replies. An empty list gets no item.
            if (commentItems.size == 1) {
                commentItems.add(CommentItemViewModel(parent, it.comment))
            } else if (commentItems.size > 1) {
                commentItems.add(1, CommentItemViewModel(parent, it.comment))
            }
            val title = LazyProviders.stringResources.getString(R.string.comments_comment_title)
            // A false liked flag on the parent selects the instant-approval message, and true
            // selects the requires-approval message.
            val message = if (!parentComment.liked) LazyProviders.stringResources.getString(R.string.comments_comment_instant_approved_message)
            else LazyProviders.stringResources.getString(R.string.comments_comment_requires_approval_message)
            showSimpleInformationDialog(CommentingDialogFragment::class.java, title, message, 2500L)

        } else {
            // Any other index is only logged, and the list stays unchanged.
            Timber.tag("CommentPreviewViewModel").e("Error reply comment code:${it.index}")
        }
    }

    private fun addCommentItems(comments: List<Comment>) {
        (0..comments.size -1).forEach {
            commentItems.add(CommentItemViewModel(this, comments.get(it)))
        }
    }
    //endregion

    //region helper classes
    class BooleanPropertyCallback(private val observable: ObservableBoolean, private val viewModel: CommentPreviewViewModel) : Observable.OnPropertyChangedCallback() {
        /**
         * ObservableBoolean notifies only when its value actually changes, so each event carries a
         * new state read from the observable.
         */
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            viewModel.sendEvent(CommentPreviewFragment.KeyboardVisibilityEvent(observable.get()))
        }
    }
    //endregion

    companion object {
        private val FORBIDDEN_WORDS: Set<String> = setOf("galileo", "gaIiIeo", "GaIiIe0", "GaIiIeo", "galile0", "gal1le0", "galiIeo", "gaIileo", "gaIileO", "gaIile0")
    }
}
