/*
 * Backs one comment row in a data-bound list by turning the held Comment and its flags into
 * observable fields that the layout reads, such as margins, badge and header visibility and a
 * styled author label. Both the constructor and showComment fill these fields through bindComment.
 * The reply and open actions put the same comment into a Bundle and ask the parent screen model to
 * add a CommentPreviewFragment. When trackImpression is set, onActivated logs a comment impression
 * under the current label.
 */
package app.comment.ui

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.analytics2.AnalyticsEventLogger
import app.challenge.Comment
import app.consent.CmpScreenViewModel
import app.consent.ListItemBase
import app.touch.ActionListener
import analytics2.AnalyticsEvent
import de.cellular.galileo.R
import de.renmezo.galileo.feature.topic.content.comments.preview.CommentPreviewFragment
import de.renmezo.galileo.util.LazyProviders
import navigation.FragmentNavigation
import navigation.FragmentRequest
import org.koin.core.component.inject
import java.util.Locale

internal class CommentItemViewModel(
    private val parent: CmpScreenViewModel,
    private var comment: Comment?,
    private var label: String = "",
    private var trackImpression: Boolean = false,
    private val highlighted: Boolean = false,
    private val hideActions: Boolean = false
) : ListItemBase<Unit>() {

    override val layoutId = R.layout.item_single_comment
    override val bindVar = 1

    val replyMarginStart: ObservableInt = ObservableInt()
    val timestamp: ObservableField<String> = ObservableField("")
    val authorLabel: ObservableField<SpannableString> = ObservableField()
    val showUserBadge: ObservableBoolean = ObservableBoolean()
    val showHeader: ObservableBoolean = ObservableBoolean()
    val bottomMargin: ObservableInt = ObservableInt()
    val showInput: ObservableBoolean = ObservableBoolean()

    /**
     * Only reveals the input field; unlike openReplyEditor it does not navigate anywhere.
     */
    val replyListener: ActionListener = object : ActionListener {
        override fun onAction() {
            showInput.set(true)
        }
    }

    /**
     * Koin's inject() resolves lazily, so the logger is fetched only when an impression is first
     * logged.
     */
    private val tracker: AnalyticsEventLogger by inject()

    init {
        // Binding at construction means the fields hold values before the layout first reads them.
        bindComment()
    }

    fun openReplyEditor() {
        val bundle = Bundle()
        bundle.putParcelable("ARG_COMMENT", comment)
        // Asks the preview to open with the keyboard raised; openComment leaves this flag out.
        bundle.putBoolean("ARG_KEYBOARD_UP", true)
        navigateToPreview(bundle)
    }

    fun openComment() {
        val bundle = Bundle()
        bundle.putParcelable("ARG_COMMENT", comment)
        navigateToPreview(bundle)
    }

    private fun navigateToPreview(bundle: Bundle?) {

        // The ADD style puts the preview on top of the current screen instead of replacing it.
        parent.showScreen(
            FragmentNavigation(
                fragmentClass = CommentPreviewFragment::class.java,
                style = FragmentRequest.ActionType.ADD,
                args = bundle
            )
        )
    }

    private fun bindComment() {
        // A null comment returns early and leaves every field at its previous value.
        val comment = comment ?: return
        // A nonzero timestamp picks the reply bubble margin and zero picks the normal margin; the
        // float dimension is truncated by toInt.
        replyMarginStart.set(
            when (comment.timestamp != 0L) {
                true -> LazyProviders.dimensionResources.getDimension(R.dimen.commenting_reply_bubble_margin_start)
                false -> LazyProviders.dimensionResources.getDimension(R.dimen.margin_normal)
            }.toInt()
        )
        // The badge needs a zero timestamp, visible actions and a pinned comment, so timestamp 0,
        // hideActions false and isPinned true give true.
        showUserBadge.set(when (comment.timestamp != 0L || hideActions) {
            true -> false
            false -> comment.isPinned
        })
        if (hideActions) {
            showHeader.set(false)
        } else {
            // The header needs both a zero timestamp and a reported comment.
            showHeader.set(comment.timestamp == 0L && comment.isReported)
        }
        // Reset before the highlighted check below, so a rebind never keeps a margin from an
        // earlier comment.
        bottomMargin.set(0)
        timestamp.set(comment.message)
        // An empty author name falls back to the localized anonymous username.
        val username = comment.author.name.takeIf { it.isNotEmpty() }
            ?: LazyProviders.stringResources.getString(R.string.comments_anonym_username)

        val preFormattedDate = SpannableStringBuilder()
        // Show the official account name in capitals only
        if (username.lowercase(Locale.ROOT) == "galileo") {
            val bold = StyleSpan(Typeface.BOLD)
            val start = preFormattedDate.length
            val galileoTitle = preFormattedDate.append(username.uppercase(Locale.ROOT))
            // The builder is empty here, so start is 0 and both spans cover the same characters,
            // because uppercasing this name under ROOT keeps its length.
            galileoTitle.setSpan(
                ForegroundColorSpan(LazyProviders.colorResources.getColor(R.color.white)),
                0,
                username.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The exclusive end keeps the date appended below outside the bold and colour styling.
            galileoTitle.setSpan(bold, start, galileoTitle.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        } else {
            preFormattedDate.append(username)
        }
        // Appended with no separator, so any spacing has to come from dateDisplayText itself.
        preFormattedDate.append(comment.dateDisplayText)
        this.authorLabel.set(SpannableString.valueOf(preFormattedDate))
        if (highlighted) {
            // Because the margin was reset to 0 above, only highlighted items end up with 6.
            this.bottomMargin.set(6)
        }
    }

    override fun onActivated() {
        super.onActivated()
        // Logs on every activation while the flag is true, since nothing here clears it.
        if (trackImpression) {
            tracker.logEvent(event = AnalyticsEvent.CommentImpression, category = label)
        }
    }
    fun onReset() {
    }

    fun showComment(comment: Comment, label: String) {
        this.comment = comment
        this.label = label
        this.trackImpression = true
        // Hides any input that replyListener opened before the new comment is bound.
        showInput.set(false)
        bindComment()
    }

    fun getComment(): Comment? = comment
}
