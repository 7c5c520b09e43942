/*
 * Drives the event detail screen. onInit turns the screen parameters into an event id and fetches
 * the event. bindEvent then copies the event into observable fields the layout binds to and
 * rebuilds the list rows: the header, the content boxes and, for a thread id above zero, a comment
 * section. The comment thread and up to three comments are fetched before the fragment hears that
 * data changed. The user is then fetched to set the login prompt state and the event score. Status
 * bar color, scrolling, login and sharing go to the fragment as events through sendEvent, and Koin
 * resolves each dependency on first use.
 */
package eventdetail

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import androidx.databinding.Observable
import androidx.databinding.Observable.OnPropertyChangedCallback
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import app.analytics2.AnalyticsEventLogger
import app.async.AsyncCheck
import app.async3.Result2
import app.challenge.User
import app.comment.usecase.FetchCommentsUseCase
import app.comment.usecase.FetchThreadDetailsUseCase
import app.domain.EventScoreUseCase
import app.event.DetailedEvent
import app.event.TypedEvent
import de.cellular.galileo.R
import de.renmezo.galileo.custom.EventPointsView.TextPair
import de.renmezo.galileo.feature.events.eventcalendar.EventSection
import de.renmezo.galileo.service.models.wordpress.ContentIdentifier
import de.renmezo.galileo.util.LazyProviders
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent as KoinScopeHolder
import events.EventDetailsFetcher
import org.koin.core.qualifier.Qualifier as KoinQualifier
import user.control.GetUserUseCase
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope
import app.ads.ContentBoxItemViewModel
import app.challenge.EventDetails
import app.consent.CmpScreenViewModel
import app.consent.ListItemBase
import app.content.handleDeepLink
import app.feedback.ShareMessage
import app.core.NavigateEvent
import app.list.ItemList
import app.touch.ActionListener
import de.renmezo.galileo.MainActivity
import de.renmezo.galileo.service.models.wordpress.CommentsDetails
import de.renmezo.galileo.service.models.wordpress.EventFormat
import kotlinx.coroutines.launch
import live.events.FragmentEvent
import org.koin.core.parameter.ParametersHolder
import app.challenge.Comment
import app.comment.ui.CommentHeaderItem
import app.comment.ui.CommentItemViewModel
import app.comment.ui.CommentListItem
import app.comment.ui.CommentListener
import app.comment.ui.SendCommentViewModel
import de.renmezo.galileo.core.info.CommentingDialogFragment

/**
 * Also serves as the CommentListener for the comment rows, so their sends and scroll requests
 * arrive in onCommentSent and scrollToComments.
 */
class EventDetailViewModel : CmpScreenViewModel(), CommentListener {

    /**
     * Events the fragment receives through sendEvent; the object ones carry no data, the others
     * carry a color, an offset or a list position.
     */
    class StatusBarColorEvent(val color: Int) : FragmentEvent()
    class ScrollOffsetEvent(val offset: Int) : FragmentEvent()
    object DataChangedEvent : FragmentEvent()
    object LoginRequiredEvent : FragmentEvent()
    class ScrollToPositionEvent(val position: Int) : FragmentEvent()

    /**
     * Each dependency is resolved from Koin only on first access, through the matching provider
     * below, with no qualifier and no parameters.
     */
    private val eventDetailsFetcher by lazy(EventDetailsFetcherLazyProvider(this, null, null))
    private val eventScoreUseCase by lazy(EventScoreLazyProvider(this, null, null))
    private val getUserUseCase by lazy(GetUserLazyProvider(this, null, null))
    private val fetchCommentsUseCase by lazy(FetchCommentsLazyProvider(this, null, null))
    private val fetchThreadDetailsUseCase by lazy(FetchThreadDetailsLazyProvider(this, null, null))

    /* comments section: the first comment, the further ones, and whether the thread is moderated */
    private val commentItem = CommentItemViewModel(this, null)
    /**
     * Comments after the first; the CommentListItem row shows this list, and each successful
     * loadComments refills it.
     */
    private val commentItems = ObservableArrayList<ListItemBase<*>>()
    /**
     * Shared with CommentHeaderItem; true once a successful load returned at least one comment.
     */
    private val hasComments = ObservableBoolean(false)
    /**
     * Shared with SendCommentViewModel and set from the thread's pending flag, so both see the
     * same value.
     */
    private val commentsPending = ObservableBoolean(false)
    /**
     * Read by loadComments and onCommentSent, so addComments must set it before either of them
     * runs.
     */
    private var commentsModerated = false

    /**
     * Screen rows, cleared and refilled by bindEvent; layoutConfig wraps this same list, so
     * changes are observed in place without replacing it.
     */
    private val items = ObservableArrayList<ListItemBase<*>>()
    val layoutConfig = ObservableField(ItemList(items))
    /**
     * A counter, not a flag, so overlapping fetches, such as a refresh during the first load, keep
     * it above zero until the last one returns.
     */
    val loadingCount = ObservableInt(0)
    /** The list's scroll offset, written back by the binding. */
    val selectedIndex = ObservableInt(0)
    val backgroundColor = ObservableInt(Color.WHITE)
    /**
     * Shared with the header row.
     */
    val headerHeight = ObservableInt(0)
    val scrollOffset = ObservableInt(0)

    val eventTitle = ObservableField("")
    val eventDescription = ObservableField("")
    val eventDateLabel = ObservableField("")
    val subtitle = ObservableField("")
    val projectTitle = ObservableField("")
    val eventPoints = ObservableField(TextPair("", ""))
    val descriptionText = ObservableField(SpannableStringBuilder(""))
    /**
     * Starts collapsed at four lines; toggleDescriptionExpanded swaps it with Int.MAX_VALUE and
     * also uses that value to tell the expanded state.
     */
    val descriptionMaxLines = ObservableInt(COLLAPSED_LINES)
    val readMoreLabel = ObservableField("")
    /**
     * When invoked, resets the button label to the read-further text.
     */
    val maxLinesCallback = ActionListener { readMoreLabel.set(LazyProviders.stringResources().getString(R.string.event_detail_read_further_button_title)) }
    val hasCommentsError = ObservableBoolean(false)
    val buttonLabel = ObservableField("")
    val regwallVisible = ObservableBoolean(false)
    val ctaText = ObservableField("")
    val ctaVisible = ObservableBoolean(false)
    val ctaEnabled = ObservableBoolean(false)
    val ctaPressed = ObservableBoolean(false)
    val isHeaderHighlighted = true
    val backgroundDrawable = ObservableField<Drawable>()

    /**
     * Set from the screen parameters before the first fetch, and onRefresh reloads with it; stays
     * null when the parameters match neither accepted shape.
     */
    var eventId: String? = null
        private set
    private var section: EventSection? = null
    /**
     * Null until a fetch succeeds; refreshUserPoints, shareEvent and the reload in onCommentSent
     * do nothing without it.
     */
    private var event: DetailedEvent? = null
    /**
     * The call-to-action state chosen in bindEvent, whose link onCtaButtonClick opens.
     */
    private var cta: EventDetails.CtaState? = null

    init {
        // Every write to selectedIndex is forwarded as a ScrollOffsetEvent through dispatch.
        selectedIndex.addOnPropertyChangedCallback(SelectionCallback(selectedIndex, this))
    }

    override fun onInit(params: Any?) {
        super.onInit(params)
        // Loading runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch { loadContent(params) }
    }

    private fun setEventId(id: String) {
        eventId = id
    }

    private fun onEventCalendarChanged(section: EventSection) {
        this.section = section
    }

    private fun peekChallengeRepository() = eventScoreUseCase

    /** True when the event or the user lacks an id needed to ask for the score. */
    private fun isEventValid(user: User, event: DetailedEvent) =
        event.thumbnailUrl.isNullOrBlank() || event.imageUrl.isNullOrBlank() || user.guid.isBlank()

    /**
     * Runs in the caller's coroutine; the counter drops as soon as the fetch returns, before the
     * result is bound.
     */
    private suspend fun fetchEventById(id: String) {
        loadingCount.set(loadingCount.get() + 1)
        val result = eventDetailsFetcher.fetchEventDetails(id)
        loadingCount.set(loadingCount.get() - 1)
        // A failure without a cause is wrapped in a new Exception carrying its message.
        when (result) {
            is Result2.Success -> bindEvent(result.value)
            is Result2.Failure -> handleError(result.cause ?: Exception(result.message))
        }
    }

    private suspend fun bindEvent(details: EventDetails) {
        // A missing server date falls back to the start date, and the call-to-action choice below
        // compares against that date.
        val detailed = DetailedEvent(details.id, details.title, details.startDate, details.endDate, details.type,
            details.typeLabel, details.format,
            EventFormat(details.formatConfig.label, details.formatConfig.colorPrimary, details.formatConfig.colorSecondary),
            details.challenge, details.serverDate ?: details.startDate, details.points, details.externalEventId,
            details.challengeProjectId, details.description, details.quizId, details.eventThumbnails, details.nextTopics,
            details.commentsDetails?.let { CommentsDetails(it.threadTitle, it.threadId) }, details.contentBoxes,
            details.ctaStates, details.shareLink)
        // Stored first, so everything later in this method, and refreshUserPoints at its end, sees
        // the new event.
        event = detailed
        eventTitle.set(detailed.title)
        eventDescription.set(detailed.description)
        eventDateLabel.set(detailed.formatSubtitle())
        subtitle.set(detailed.typeLabel)
        projectTitle.set(details.formatConfig.label)
        // Both format colors must be strings Color.parseColor accepts, such as "#RRGGBB";
        // otherwise it throws.
        val colors = intArrayOf(Color.parseColor(details.formatConfig.colorPrimary), Color.parseColor(details.formatConfig.colorSecondary))
        backgroundDrawable.set(GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors))
        // The primary color is the top of the gradient, so the status bar matches the top of the
        // header.
        sendEvent(StatusBarColorEvent(colors[0]))
        // Picks the first state in list order whose window holds, judged by the server date:
        // Before if that date is before the start, During if the event is live, After if it is
        // past the end. When none holds, cta is null and the button below gets empty text and
        // stays hidden.
        cta = details.ctaStates.firstOrNull {
            when (it) {
                is EventDetails.CtaState.Before -> detailed.serverDate.isBefore(detailed.startDate)
                is EventDetails.CtaState.During -> detailed.isLive()
                is EventDetails.CtaState.After -> detailed.serverDate.isAfter(detailed.endDate)
            }
        }
        ctaText.set(cta?.buttonText.orEmpty())
        // Visible only with a non-empty link, and enabled exactly when visible.
        ctaVisible.set(!cta?.link.isNullOrEmpty())
        ctaEnabled.set(ctaVisible.get())
        // Rebuilt from scratch on every bind, so a refresh replaces rows instead of appending
        // them; the header is always index 0, and onScrolled relies on that when it scrolls to
        // position 1.
        items.clear()
        items.add(EventDetailHeaderItem(this, headerHeight))
        detailed.contentBoxes?.forEach { items.add(ContentBoxItemViewModel(it, event = detailed, parent = this)) }
        // Thread ids of zero or below get no comment section. addComments suspends until the
        // thread and its comments are loaded, so DataChangedEvent goes out with the comment rows
        // already in place.
        detailed.comments?.takeIf { it.threadId > 0 }?.let { addComments(it) }
        sendEvent(DataChangedEvent)
        refreshUserPoints()
    }

    /** Adds the comment box, the header that opens the full listing, and a preview of the first comments. */
    private suspend fun addComments(details: CommentsDetails) {
        // A failed thread lookup sets the error flag and adds no comment rows at all.
        val thread = fetchThreadDetailsUseCase.fetchThreadDetails(details.threadId)
        hasCommentsError.set(thread !is Result2.Success)
        if (thread !is Result2.Success) return
        commentsPending.set(thread.value.pending)
        // Stored before loadComments so that the fetch and the later sent-comment message both use
        // the thread's moderation state.
        commentsModerated = thread.value.moderated
        items.add(SendCommentViewModel(this, details, eventTitle.get().orEmpty(), commentsModerated, commentsPending))
        items.add(CommentHeaderItem(this, details.threadId, hasComments))
        // The shared first-comment row joins the list before any comment is loaded, and
        // loadComments fills it.
        items.add(commentItem)
        // Last row added, so onKeyboardShown scrolls to it when a comment section exists.
        items.add(CommentListItem(commentItems))
        loadComments(details.threadId)
    }

    private suspend fun loadComments(threadId: Long) {
        // Asks for three comments. If three come back, the first goes to commentItem and two go to
        // commentItems; if none come back, commentItems is cleared and hasComments becomes false.
        // On failure, both keep their previous contents.
        val result = fetchCommentsUseCase.fetchComments(threadId, 3, commentsModerated)
        if (result !is Result2.Success) return
        commentItems.clear()
        result.value.comments.forEachIndexed { index, comment ->
            if (index == 0) commentItem.showComment(comment, eventTitle.get().orEmpty())
            else commentItems.add(CommentItemViewModel(this, comment, eventTitle.get().orEmpty()))
        }
        hasComments.set(result.value.comments.isNotEmpty())
    }

    /** An unmoderated thread shows the new comment at once; a moderated one only tells it awaits approval. */
    override fun onCommentSent(comment: Comment) {
        // The reload runs in its own coroutine, so the dialog shows without waiting for it.
        event?.comments?.let { viewModelScope.launch { loadComments(it.threadId) } }
        val res = LazyProviders.getStringResources()
        showSimpleInformationDialog(CommentingDialogFragment::class.java, res.getString(R.string.comments_comment_title),
            res.getString(if (commentsModerated) R.string.comments_comment_requires_approval_message else R.string.comments_comment_instant_approved_message), 2500L)
    }

    /**
     * Comment rows ask for this, and it shares onKeyboardShown's scroll to the last row.
     */
    override fun scrollToComments() = onKeyboardShown()

    fun refreshUserPoints() {
        // Captures the event now, so the coroutine scores the event that was bound at call time
        // even if a refresh replaces it meanwhile.
        val event = event ?: return
        viewModelScope.launch {
            val user = getUserUseCase.fetchUser()
            // The header binding hides the login prompt while this is set.
            regwallVisible.set(user != null)
            updatePointsLabel(user, event)
        }
    }

    private fun dispatch(action: ScrollOffsetEvent) {
        // Keeps scrollOffset in step with selectedIndex before the fragment receives the same
        // offset.
        scrollOffset.set(action.offset)
        sendEvent(action)
    }

    fun onRefresh() {
        // Does nothing until loadContent has set an id; each call starts a fetch of its own.
        eventId?.let { viewModelScope.launch { fetchEventById(it) } }
    }

    fun onRetry() = onRefresh()

    fun openMainTab() = MainActivity.launch("Events", MainActivity.NavigationTab.EVENTS)

    /**
     * Scrolls to the last row; once a comment section is added, that row is the CommentListItem.
     */
    fun onKeyboardShown() = sendEvent(ScrollToPositionEvent(items.size - 1))

    /**
     * Position 1 is the first row after the header.
     */
    fun onScrolled() = sendEvent(ScrollToPositionEvent(1))

    fun onLoginClick() = sendEvent(LoginRequiredEvent)

    fun onCtaButtonClick() {
        // Nothing in this class sets ctaPressed back to false.
        ctaPressed.set(true)
        cta?.link?.takeIf { it.isNotEmpty() }?.handleDeepLink()
    }

    fun toggleDescriptionExpanded() {
        // Int.MAX_VALUE marks the expanded state. From four lines this sets MAX_VALUE and the
        // show-less label; from MAX_VALUE it returns to four lines and the read-further label.
        val expanded = descriptionMaxLines.get() == Int.MAX_VALUE
        descriptionMaxLines.set(if (expanded) COLLAPSED_LINES else Int.MAX_VALUE)
        readMoreLabel.set(LazyProviders.stringResources().getString(
            if (expanded) R.string.event_detail_read_further_button_title else R.string.event_detail_show_less_button_title))
    }

    fun shareEvent() {
        val event = event ?: return
        // The share text is the prefix string, the title, a blank line and the share link, passed
        // with a second resource string.
        sendEvent(NavigateEvent(ShareMessage(
            LazyProviders.getStringResources().getString(R.string.share_text_prefix) + event.title + "\n\n" + event.shareLink,
            LazyProviders.getStringResources().getString(R.string.found_in_galileo_app))))
    }

    private companion object {
        const val COLLAPSED_LINES = 4
    }

    private suspend fun updatePointsLabel(user: User?, event: DetailedEvent) {
        if (user == null) {
            // Without a user, only the event's priority is shown and the points sentence is
            // cleared.
            eventPoints.set(TextPair("", event.priority?.toString()))
            descriptionText.set(SpannableStringBuilder(""))
            return
        }

        // When the event lacks either image URL or the user lacks a guid, no score is fetched:
        // only the priority is shown, and descriptionText keeps its last value.
        if (isEventValid(user, event)) {
            eventPoints.set(TextPair("", event.priority?.toString()))
            return
        }
        // Both URLs are non-blank here because the check above passed, so the empty fallbacks are
        // not used.
        when (val eventScore = peekChallengeRepository().fetchEventScore(event.thumbnailUrl ?: "", event.imageUrl ?: "", user.guid)) {
            is Result2.Success -> {
                val points = eventScore.value.points
                eventPoints.set(TextPair(points?.toString(), event.priority?.toString()))
                if (points != null) {
                    val stringBuilder = SpannableStringBuilder()
                    stringBuilder.append(LazyProviders.stringResources().getString(R.string.event_points_label_first))
                    // points part in bold
                    val spStart = stringBuilder.length
                    // The vararg append adds both the number and the points word, so the bold span
                    // covers both. For 12 points, the text reads: first label, then bold "12" with
                    // the points word, then the second label.
                    stringBuilder.append(points.toString(), LazyProviders.stringResources().getString(R.string.event_points))
                    // SPAN_INCLUSIVE_EXCLUSIVE keeps the second label, appended at the span's end,
                    // out of the bold.
                    stringBuilder.setSpan(StyleSpan(Typeface.BOLD), spStart, stringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    stringBuilder.append(LazyProviders.stringResources().getString(R.string.event_points_label_second))
                    descriptionText.set(stringBuilder)
                } else {
                    descriptionText.set(SpannableStringBuilder(""))
                }
            }
            is Result2.Failure -> {
                eventPoints.set(TextPair("", event.priority?.toString()))
                descriptionText.set(SpannableStringBuilder(""))
            }
        }
    }

    private suspend fun loadContent(content: Any?) {
        // Accepts a pair of a typed event and its calendar section, or a pair of a content
        // identifier and an optional section; any other value loads nothing and leaves eventId
        // null.
        if (content is Pair<*, *> && content.first is TypedEvent && content.second is EventSection) {
            // The id is set before the fetch, so onRefresh can retry while the first load is still
            // running.
            setEventId((content.first as TypedEvent).id.toString())
            fetchEventById(eventId.orEmpty())
            // Recorded only after the fetch returns, because fetchEventById suspends.
            onEventCalendarChanged(content.second as EventSection)
        } else if (content is Pair<*, *> && content.first is ContentIdentifier) {
            // A numeric id becomes its decimal string, and a slug serves as the id unchanged.
            val eventId = when (val identifier = content.first as ContentIdentifier) {
                is ContentIdentifier.Id -> identifier.id.toString()
                is ContentIdentifier.Slug -> identifier.slug
            }
            setEventId(eventId)
            fetchEventById(eventId)
            if (content.second is EventSection) {
                onEventCalendarChanged(content.second as EventSection)
            }
        }
    }


    inner class ToggleCallback(private val shouldShowReadAlertToast: ObservableBoolean, private val viewModel: EventDetailViewModel) : OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            val showAlertToast = shouldShowReadAlertToast.get()
            viewModel.refreshUserPoints()
        }
    }

    /**
     * Bridges selectedIndex changes to dispatch; init registers it once.
     */
    inner class SelectionCallback(private val selectedPosition: ObservableInt, private val viewModel: EventDetailViewModel) : OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            viewModel.dispatch(ScrollOffsetEvent(selectedPosition.get()))
        }
    }

    /**
     * Each provider below resolves its type from the component's own Koin scope when the component
     * is a scope component, and from the root scope otherwise, passing on the qualifier and
     * parameters.
     */
    inner class EventDetailsFetcherLazyProvider(private val component: KoinComponent,
                               private val qualifier: KoinQualifier?,
                               private val parameters: (() -> ParametersHolder)?) : () -> EventDetailsFetcher {
        override fun invoke(): EventDetailsFetcher {
            val scope = if (component is KoinScopeHolder) {
                component.scope
            } else {
                component.getKoin().scopeRegistry.rootScope
            }
            return scope.get(EventDetailsFetcher::class, qualifier, parameters)
        }
    }

    inner class FetchCommentsLazyProvider(private val component: KoinComponent,
                               private val qualifier: KoinQualifier?,
                               private val parameters: (() -> ParametersHolder)?) : () -> FetchCommentsUseCase {
        override fun invoke(): FetchCommentsUseCase {
            val scope = if (component is KoinScopeHolder) {
                component.scope
            } else {
                component.getKoin().scopeRegistry.rootScope
            }
            return scope.get(FetchCommentsUseCase::class, qualifier, parameters)
        }
    }

    inner class FetchThreadDetailsLazyProvider(private val component: KoinComponent,
                                 private val qualifier: KoinQualifier?,
                                 private val parameters: (() -> ParametersHolder)?) : () -> FetchThreadDetailsUseCase {
        override fun invoke(): FetchThreadDetailsUseCase {
            val scope = if (component is KoinScopeHolder) {
                component.scope
            } else {
                component.getKoin().scopeRegistry.rootScope
            }
            return scope.get(FetchThreadDetailsUseCase::class, qualifier, parameters)
        }
    }
    inner class AsyncCheckLazyProvider(private val component: KoinComponent,
                               private val qualifier: KoinQualifier?,
                               private val parameters: (() -> ParametersHolder)?) : () -> AsyncCheck {
        override fun invoke(): AsyncCheck {
            val scope = if (component is KoinScopeHolder) {
                component.scope
            } else {
                component.getKoin().scopeRegistry.rootScope
            }
            return scope.get(AsyncCheck::class, qualifier, parameters)
        }
    }

    inner class EventScoreLazyProvider(private val component: KoinComponent,
                                 private val qualifier: KoinQualifier?,
                                 private val parameters: (() -> ParametersHolder)?) : () -> EventScoreUseCase {
        override fun invoke(): EventScoreUseCase {
            val scope = if (component is KoinScopeHolder) {
                component.scope
            } else {
                component.getKoin().scopeRegistry.rootScope
            }
            return scope.get(EventScoreUseCase::class, qualifier, parameters)
        }
    }

    inner class GetUserLazyProvider(private val component: KoinComponent,
                               private val qualifier: KoinQualifier?,
                               private val parameters: (() -> ParametersHolder)?) : () -> GetUserUseCase {
        override fun invoke(): GetUserUseCase {
            val scope = if (component is KoinScopeHolder) {
                component.scope
            } else {
                component.getKoin().scopeRegistry.rootScope
            }
            return scope.get(GetUserUseCase::class, qualifier, parameters)
        }
    }

    inner class AnalyticsLoggerLazyProvider(private val component: KoinComponent,
                               private val qualifier: KoinQualifier?,
                               private val parameters: (() -> ParametersHolder)?) : () -> AnalyticsEventLogger {
        override fun invoke(): AnalyticsEventLogger {
            val scope = if (component is KoinScopeHolder) {
                component.scope
            } else {
                component.getKoin().scopeRegistry.rootScope
            }
            return scope.get(AnalyticsEventLogger::class, qualifier, parameters)
        }
    }
}
