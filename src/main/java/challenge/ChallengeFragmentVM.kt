/*
 * Drives a challenge detail screen: it fetches a challenge with its server date and builds an
 * observable list of content items that the bound UI renders. That list holds an image or video
 * section, the events section, content boxes, one item per event day and a comments block. Loading
 * starts in onInit and continues in a coroutine through applyChallenge, which appends items in a
 * fixed order and records indices that the scroll events use later. Observable sizes derived from
 * screen width and the video aspect ratio size the player, and a callback on expandedHeight
 * rescales it while scrolling when the ratio is not 16:9. Comment state (count, moderation,
 * preview) loads after the thread details and is updated locally when the user sends a comment.
 */
package challenge

import android.content.Intent
import androidx.databinding.Observable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableFloat
import androidx.databinding.ObservableInt
import androidx.lifecycle.viewModelScope
import app.ads.ContentBoxItemViewModel
import app.analytics2.AnalyticsEventLogger
import app.async.AsyncCheck
import app.async3.Result2
import app.challenge.ChallengeScore
import app.challenge.Comment
import app.challenge.CommentsResult
import challenge2.ChallengeVideoDetailViewModel
import app.challenge2.ChallengeImageItem
import app.comment.ui.CommentHeaderItem
import app.comment.ui.CommentItemViewModel
import app.comment.ui.CommentListItem
import app.comment.ui.CommentListener
import app.comment.ui.SendCommentViewModel
import app.comment.usecase.FetchCommentsUseCase
import app.comment.usecase.FetchThreadDetailsUseCase
import app.consent.Bindable
import app.consent.CmpScreenViewModel
import app.consent.ListItemBase
import app.content.ActivityUtils
import app.core.AppContextHolder as AppContextHolder2
import app.core.CloseEvent
import app.core.ControlsVisibilityEvent
import app.domain.ChallengePercentBetterUseCase
import app.domain.ChallengeScoreUseCase
import app.event.TypedEvent
import app.events.EventDayItem
import app.list.ItemList
import app.repository.ChallengeRepository
import de.cellular.galileo.R
import de.renmezo.galileo.core.info.CommentingDialogFragment
import de.renmezo.galileo.feature.challenge.ChallengeFragment
import de.renmezo.galileo.feature.events.eventcalendar.EventSection
import de.renmezo.galileo.service.models.wordpress.ChallengeEvent
import de.renmezo.galileo.service.models.wordpress.CommentsDetails
import de.renmezo.galileo.service.models.wordpress.ContentIdentifier
import de.renmezo.galileo.service.models.wordpress.ContentNotFoundException
import de.renmezo.galileo.service.models.wordpress.EventFormat
import de.renmezo.galileo.service.models.wordpress.SingleChallenge
import de.renmezo.galileo.service.models.wordpress.VideoRatio
import de.renmezo.galileo.util.LazyProviders
import de.renmezo.galileo.util.ResultCallback
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber
import topic.ui.PlayerHost
import topic.ui.TopicVideoPlayerController
import user.control.GetUserUseCase
import kotlin.ranges.coerceIn

/**
 * Challenge detail view model.
 */
class ChallengeFragmentVM: CmpScreenViewModel(), CommentListener {
    /**
     * Set by applyChallenge and null until the fetch succeeds, so methods that need it return
     * early before then.
     */
    private var challenge: SingleChallenge? = null
    /**
     * Server date delivered with the challenge; used to bind eventsSection and as the serverDate
     * of every event.
     */
    private var challengeDate: LocalDateTime? = null
    private val tablet = ActivityUtils.isTablet()

    /*event video params*/

    private var aspectRatio = 16 / 9f
    /**
     * Usable width is the screen width minus twice the side margin, with a separate margin
     * dimension on tablets. It is computed once at construction, e.g. 1080 px screen and 24 px
     * margin give 1032.
     */
    private val contentWidth = when {
        tablet -> ActivityUtils.getScreenWidth(AppContextHolder2.get()) - LazyProviders.getDimensionResources().getDimension(R.dimen.topic_detail_horizontal_side_margin) * 2
        else -> ActivityUtils.getScreenWidth(AppContextHolder2.get()) - LazyProviders.getDimensionResources().getDimension(R.dimen.topic_detail_horizontal_side_margin_phone) * 2
    }
    /**
     * Video height for the current ratio, contentWidth / aspectRatio: 1032 / (16/9) = 580.5,
     * truncated to 580. updateVideoRatio recomputes it.
     */
    val videoSize = ObservableInt((contentWidth / aspectRatio).toInt())
    /**
     * Both paddings are fractions of videoSize (580 gives 52 and 145), so they must be recomputed
     * whenever videoSize changes, as updateVideoRatio does.
     */
    private var leftPadding = (videoSize.get() * 0.09).toInt()
    private var rightPadding = (videoSize.get() * 0.25).toInt()
    val loading = ObservableBoolean()
    val relatedVisible = ObservableBoolean(true)
    val nextVisible = ObservableBoolean(false)
    val pagerVisible = ObservableBoolean(false)
    private val expanded = ObservableBoolean(false)
    val videoTranslation = ObservableFloat()
    val initialHeight = ObservableInt(videoSize.get())
    val expandedHeight = ObservableInt(0)
    val contentOffset = ObservableInt(0)
    val scrollOffset = ObservableFloat(0.0f)
    val contentItems = ObservableArrayList<ListItemBase<*>>()
    val eventsState = ObservableField(ItemList(contentItems, animateItems = true))
    val signedIn = ObservableBoolean(false)
    val commentsVisible = ObservableBoolean(false)

    /**
     * Width of the video element.
     */
    val videoWidth = ObservableInt(videoSize.get())
    /**
     * Smallest width used by the scroll scaling: videoSize minus both paddings, 580 - 197 = 383 in
     * the example above.
     */
    private val availableWidth = ObservableInt(videoSize.get() - (leftPadding + rightPadding))

    /*comments section*/

    private val commentsRepository: FetchThreadDetailsUseCase by inject()
    private val commentsService: FetchCommentsUseCase by inject()
    private var commentsApproved = false
    /**
     * Starts as the plural text for zero comments and is shared with eventsSection, so both show
     * the same count.
     */
    private val commentsCountText = ObservableField(LazyProviders.getStringResources().getQuantityString(R.plurals.comments_count_text, 0))
    private val commentsPending = ObservableBoolean(false)
    /**
     * Shows the first comment of the loaded comments.
     */
    private val commentItem = CommentItemViewModel(this, null)
    private val hasComments = ObservableBoolean(false)
    /**
     * The index of the comment input item in content items
     */
    private var currentCommentIndex = -1
    /**
     * The index of the last content box in content items
     */
    private var currentRelatedIndex = -1
    /**
     * Comments after the first one; a CommentListItem in contentItems wraps this list, so edits
     * here reach the UI through observation.
     */
    val commentItems = ObservableArrayList<ListItemBase<*>>()
    /**
     * Range the scroll fraction covers, from availableWidth up to the full videoSize (197 in the
     * example above).
     */
    private var pageOffset: Float = (videoSize.get() - availableWidth.get()).toFloat()
    /**
     * Player analytics are forwarded to the logger, with contentName passed as the event value.
     */
    val playerController = TopicVideoPlayerController(PlayerHost.Challenge(this), trackEvent = { event, topicName, topicImage, contentName ->
        tracker.logEvent(event, topicName, topicImage, value = contentName)
    })
    private val eventsSection = ChallengeVideoDetailViewModel(this, commentsCountText)
    private val contentRepository: ChallengeRepository by inject()
    private val challengeRepository: ChallengeScoreUseCase by inject()
    private val scoreRepository: ChallengePercentBetterUseCase by inject()
    private val userSession: AsyncCheck by inject()
    private val sessionRepository: GetUserUseCase by inject()
    private val tracker: AnalyticsEventLogger by inject()
    private var fullscreen = false
    private var commentCount = 0
    private var commentsOpen = false
    /**
     * Holds the last session check; onInit registers a callback so each change of this value
     * re-runs refreshContentItems.
     */
    private val asyncCheckResult = ObservableBoolean(false)

    /**
     * Any argument that is not a ContentIdentifier, null included, shows the placeholder and skips
     * both the callback registration and the load.
     */
    override fun onInit(identifier: Any?) {
        if (identifier !is ContentIdentifier) {
            showPlaceholder()
            return
        }
        asyncCheckResult.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                asyncCheckResult.get()
                refreshContentItems()
            }
        })
        loadContent(identifier)
    }

    fun isSignedIn() = signedIn.get()

    /**
     * The visibility event, which is the inverse of the sign-in state, is handed to
     * ActivityUtils.post, while the exit event is sent directly.
     */
    private fun openLoginFlow() {
        ActivityUtils.post { sendEvent(ControlsVisibilityEvent(!isSignedIn())) }
        sendEvent(ChallengeFragment.ExitEvent)
    }

    /**
     * Each activation rebinds eventsSection and reloads the score; before the challenge has
     * loaded, loadRelatedVideo returns at once.
     */
    override fun onActivated() {
        super.onActivated()
        loadRelatedVideo()
    }

    /**
     * Rebinds every Bindable content item, whatever the request code or data.
     */
    fun onActivityResult(requestCode: Int, data: Intent?) {
        contentItems.filterIsInstance<Bindable>().forEach(Bindable::bind)
    }

    /**
     * If comments are not moderated, the new comment becomes the top item at once: the previous
     * top comment moves to the front of commentItems, the list is trimmed, and the count is raised
     * to what is on screen. For moderated threads, only an approval-needed message is shown.
     * Either way the dialog is shown for 2500 ms.
     */
    override fun onCommentSent(comment: Comment) {
        // Highlight new comment in UI.
        val title = LazyProviders.getStringResources().getString(R.string.comments_comment_title)
        val msg: String
        if (commentsOpen) {
            hasComments.set(true)
            val changedWrite = commentItem.getComment()
            commentItem.showComment(comment, challenge?.title ?: "")
            if (changedWrite != null) {
                commentItems.add(0, CommentItemViewModel(this, changedWrite, challenge?.title ?: ""))
            }
            // Keeps the top item plus the list at three at most. For example, two listed comments
            // plus the moved one make 3, 3 + 1 > 3, so the last entry is dropped and two remain
            // under the top comment.
            if (commentItems.size + 1 > 3) {
                commentItems.removeAt(commentItems.size - 1)
            }
            // The count only ever grows here, up to the number of comments on screen; it never
            // shrinks below the server value.
            if (commentCount < commentItems.size + 1) {
                commentCount = commentItems.size + 1
            }
            commentsCountText.set(LazyProviders.getStringResources().getQuantityString(R.plurals.comments_count_text, commentCount))
            msg = LazyProviders.getStringResources().getString(R.string.comments_comment_instant_approved_message)
        } else {
            msg = LazyProviders.getStringResources().getString(R.string.comments_comment_requires_approval_message)
        }
        showSimpleInformationDialog(CommentingDialogFragment::class.java, title, msg, 2500L)
    }

    /**
     * Scrolls only when the comment input index was recorded and lies strictly inside the list; it
     * stays -1 when no comments section was built.
     */
    override fun scrollToComments() {
        if (currentCommentIndex > 0 && currentCommentIndex < contentItems.size - 1) {
            sendEvent(ChallengeFragment.ScrollEvent(currentCommentIndex))
        }
    }

    /**
     * Requests at most 3 comments, passing commentsApproved. A missing challenge, missing comment
     * details or a failed result leaves the current comment state as it is.
     */
    private fun loadCommentsPreview() {
        viewModelScope.launch {
            val challenge = challenge ?: return@launch
            val commentsDetails = challenge.commentsDetails ?: return@launch
            val resultComments = commentsService.fetchComments(commentsDetails.threadId, 3, commentsApproved)
            if (resultComments !is Result2.Success) {
                return@launch
            }
            showComments(resultComments.value.comments)
        }
    }

    /**
     * Only a successful result updates comment state; on failure the defaults remain (count 0,
     * comments not open) and no preview is fetched.
     */
    private suspend fun fetchCommentsThread(commentsId: CommentsDetails) {
        val result = commentsRepository.fetchThreadDetails(commentsId.threadId)
        if(result !is Result2.Success ) {
            return
        }
        applyCommentsState(result.value)
    }

    /**
     * The first comment goes into commentItem and the rest into commentItems, and the count is
     * raised to the list size if that is larger. An empty list clears commentItems and hides
     * comments, while commentItem keeps its previous content.
     */
    private fun showComments(newComments: List<Comment>) {
        if (commentCount < newComments.size) {
            commentCount = newComments.size
        }
        commentsCountText.set(LazyProviders.getStringResources().getQuantityString(R.plurals.comments_count_text, commentCount))
        commentItems.clear()
        newComments.indices.forEach { index ->
            if (index == 0) {
                commentItem.showComment(newComments[index], challenge?.title ?: "")
            } else {
                commentItems.add(
                    CommentItemViewModel(this, newComments[index], challenge?.title ?: "")
                )
            }
        }
        hasComments.set(newComments.isNotEmpty())
    }

    /**
     * Parses a given date string to LocalDateTime, rethrows if the date can't be parsed
     */
    private fun parseEventDate(dateString: String): LocalDateTime {
        try {
            // The string must match the companion pattern "yyyy-MM-dd HH:mm:ss" exactly, so an
            // empty or date-only string throws.
            return LocalDateTime.parse(dateString, dateFormatter)
        } catch (e: Exception) {
            Timber.tag(tag).e(e, "dateString of event time is not valid :$dateString")
           // Rethrowing lets addEvents drop that single event through runCatching instead of
           // failing the whole list.
           throw e
        }
    }

    private fun updateScore(totalScore: Int, newScore: ChallengeScore) {
        eventsSection.updateScore(totalScore, newScore)
    }

    /**
     * Turns raw events into day items appended to contentItems. Events without a start or end date
     * are parsed from "" and are therefore dropped. The rest are sorted by start, grouped by local
     * start date, and each day becomes one EventDayItem.
     */
    private fun addEvents(events: List<ChallengeEvent>?, date: LocalDateTime) {
        if (events.isNullOrEmpty()) {
            return
        }
        // mapNotNull with getOrNull discards any event whose construction threw, so one malformed
        // entry does not hide the others.
        val eventsList = events.mapNotNull { runCatching {
            TypedEvent(
                    id = it.id ?: 0,
                    title = it.title ?: "",
                    startDate = parseEventDate(it.startDate ?: "").atZone(ZoneId.systemDefault()),
                    endDate = parseEventDate(it.endDate ?: "").atZone(ZoneId.systemDefault()),
                    type = it.type ?: "",
                    format = it.format ?: "",
                    formatValue = it.formatConfig ?: EventFormat("", "#00a9e0", "#0069ad"),
                    sortKey = challenge?.id ?: 0,
                    serverDate = date.atZone(ZoneId.systemDefault()),
                    priority = it.points,
                    imageUrl = it.externalEventId,
                    thumbnailUrl = challenge?.projectId,
                    typeValue = it.typeLabel ?: ""
            )
        }.getOrNull() }.toMutableList()

        if (eventsList.size > 1) {
            eventsList.sortBy { it.startDate }
        }

        // groupBy keeps first-appearance order, so after the sort the days come in ascending
        // order.
        val eventListByDay = eventsList.groupBy { it.startDate.toLocalDate() }
        // Running index of each event over all days
        var eventIndex = 0
        // Each day gets the running indices of its events across all days; for days with 2 and 1
        // events the lists are [0, 1] and [2].
        eventListByDay.map { entry ->
            val eventsIndices = ArrayList<Int>()
            entry.value.forEachIndexed { index, _ ->
                if (index == 0 && eventIndex == 0) {
                    eventsIndices.add(0)
                } else {
                    eventsIndices.add(eventIndex)
                }
                eventIndex++
            }
            contentItems.add(EventDayItem(entry, EventSection.NEXT, this, analyticsPositions = eventsIndices, whiteText = true))
        }

        // Delivers the session again to every ResultCallback item, including the day items just
        // added.
        refreshContentItems()
    }

    /**
     * Binds eventsSection only once challengeDate is known. It then checks the session, reports
     * the state to eventsSection, and loads the user's score for the project. With no signed-in
     * user it stops there, and a failed score fetch shows a zero score.
     */
    private fun loadRelatedVideo() {
        val challenge = challenge ?: return

        challengeDate?.let { challengeDate ->
            eventsSection.bind(challenge,
                challengeDate,
                videoSize.get(),
                isVodVisible(challenge),
                finalLeaderboardExperiment = challenge.commentsDetails != null)
        }

        viewModelScope.launch {
            // Storing the check result notifies the callback registered in onInit only when the
            // value actually changes.
            asyncCheckResult.set(userSession.check())
            eventsSection.onStateChanged(asyncCheckResult.get(), sessionRepository.fetchUser())
            val userId = sessionRepository.fetchUser()?.guid ?: return@launch
            val projectId = this@ChallengeFragmentVM.challenge?.projectId
            if (projectId.isNullOrEmpty()) {
                Timber.tag(tag).e("projectId for challenge ${this@ChallengeFragmentVM.challenge?.id} is null")
                return@launch
            }
            when (val result = challengeRepository.fetchChallengeScore(projectId, userId)) {
                is Result2.Success -> {
                    val score = result.value
                    if (projectId.isNullOrEmpty()) {
                        Timber.tag(tag).e("projectId for challenge ${this@ChallengeFragmentVM.challenge?.id} is null")
                    } else {
                        // The percent-better value for the user's rank is passed to eventsSection
                        // as the total score.
                        val percentBetter = scoreRepository.getPercentBetter(projectId, score.rank)
                        updateScore(percentBetter, score)
                    }
                }

                is Result2.Failure -> updateScore(0, ChallengeScore(0, 0))
            }
        }
    }

    /**
     * Applies only when the ratio is not 16:9. The fraction is how far the visible height exceeds
     * availableWidth, relative to pageOffset and clamped to 0 to 1. For 1:1 on a 1032 px width
     * (available 682, pageOffset 350), scroll 175 gives (1032 - 175 - 682) / 350 = 0.5, target
     * 857, offset 87, so contentOffset becomes -87.
     */
    private fun observeScroll() {
        expandedHeight.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val scrollPosition = expandedHeight.get()
                if (aspectRatio != 16 / 9f) {
                    val fraction = ((-(scrollPosition - videoSize.get()) - availableWidth.get()) / pageOffset).coerceIn(0f, 1f)
                    val targetSize = (availableWidth.get() + pageOffset * fraction).toInt()
                    // Reaching the full size marks the video expanded; at either end point an
                    // expanded video then resets the flag and sets initialHeight and translation
                    // instead of the width.
                    if (fraction == 1f) {
                        expanded.set(true)
                    }
                    if (expanded.get() && (fraction == 0f || fraction == 1f)) {
                        expanded.set(false)
                        initialHeight.set(targetSize)
                        val offset = (videoSize.get() - targetSize) / 2
                        // The shift never exceeds leftPadding; a larger centring offset is capped
                        // at -leftPadding.
                        if (offset < leftPadding) {
                            videoTranslation.set(offset * -1f)
                        } else {
                            videoTranslation.set((-leftPadding).toFloat())
                        }
                    } else {
                        videoWidth.set(targetSize)
                        val offset = (videoSize.get() - videoWidth.get()) / 2
                        if (offset < leftPadding) {
                            contentOffset.set(offset * -1)
                        } else {
                            contentOffset.set(-leftPadding)
                        }
                    }
                }
            }
        })
    }

    /**
     * A missing or unknown ratio falls back to 16:9. The derived sizes are recomputed only on an
     * actual change, in dependency order: size, then paddings, then available width, then
     * pageOffset.
     */
    private fun updateVideoRatio(challenge: SingleChallenge) {
        val newAspectRatio = when (VideoRatio.fromString(challenge.relatedVideo?.ratio)) {
            VideoRatio.ONE_TO_ONE -> 1f
            VideoRatio.SIXTEEN_TO_NINE -> 16 / 9f
            else -> 16 / 9f
        }
        if (newAspectRatio != aspectRatio) {
            aspectRatio = newAspectRatio
            videoSize.set((contentWidth / newAspectRatio).toInt())
            leftPadding = (videoSize.get() * 0.09).toInt()
            rightPadding = (videoSize.get() * 0.25).toInt()
            availableWidth.set(videoSize.get() - (leftPadding + rightPadding))
            pageOffset = (videoSize.get() - availableWidth.get()).toFloat()
            videoWidth.set(videoSize.get())
        }
    }

    /**
     * Fields are set before anything else because later steps read them. The append order (visual
     * section, events section, content boxes, event days, comments) decides the indices stored for
     * scrolling.
     */
    private suspend fun applyChallenge(challengeWithDate: Pair<SingleChallenge, LocalDateTime>) {
        challenge = challengeWithDate.first
        challengeDate = challengeWithDate.second
        val challenge = challengeWithDate.first

        // With a playable clip the player gets the content and the ratio is adapted; otherwise a
        // static image item takes its place.
        if (isVodVisible(challenge)) {
            updateVideoRatio(challengeWithDate.first)
            playerController.setContent(challenge = challenge)
            nextVisible.set(true)
        } else {
            contentItems.add(ChallengeImageItem(challenge))
        }

        contentItems.add(eventsSection)

        loadRelatedVideo()

        // Forwards every change of relatedVisible to eventsSection.setMember; registered before
        // the set(false) below so that change is forwarded too.
        relatedVisible.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                eventsSection.setMember(relatedVisible.get())
            }
        })

        if (isVodVisible(challenge)) {
            observeScroll()
        } else {
            relatedVisible.set(false)
        }

        this.challenge?.let {
            addContentBoxes(it)
            challengeDate?.let { date ->
                addEvents(it.challengeEvents, date)
            }
        }

        this.challenge?.commentsDetails?.let { loadCommentsSection(it) }
    }

    /**
     * A thread id of 0 logs and skips the whole section, leaving currentCommentIndex at -1.
     * Otherwise the thread details are awaited first, so the input item receives the resolved
     * commentsApproved value.
     */
    private suspend fun loadCommentsSection(commentsDetails: CommentsDetails) {
        if (commentsDetails.threadId == 0L) {
            Timber.tag(tag).e("threadId == 0 for challengeId:${challenge?.id}")
            return
        }
        fetchCommentsThread(commentsDetails)
        val title = challenge?.title ?: ""
        contentItems.add(
            SendCommentViewModel(
                this,
                commentsDetails,
                title,
                commentsApproved,
                commentsPending
            )
        )
        // Index of the input item, used by scrollToComments.
        currentCommentIndex = contentItems.size - 1
        contentItems.add(
            CommentHeaderItem(
                this,
                commentsDetails.threadId,
                hasComments
            )
        )
        contentItems.add(commentItem)
        contentItems.add(CommentListItem(commentItems))
    }

    /**
     * A moderated thread is treated as not open for instant display, and its flag is passed to the
     * preview fetch as commentsApproved. The preview fetch runs only after this state is set.
     */
    private fun applyCommentsState(result: CommentsResult) {
        commentsPending.set(result.pending)
        commentsOpen = !result.moderated
        commentCount = result.commentCount
        commentsCountText.set(
            LazyProviders.getStringResources().getQuantityString(R.plurals.comments_count_text, commentCount)
        )
        commentsApproved = result.moderated
        loadCommentsPreview()
    }

    /**
     * currentRelatedIndex is set only the first time, to the last item after the boxes; with no
     * boxes it points at the events section. Every Bindable item is then bound, including ones
     * added earlier.
     */
    private fun addContentBoxes(challenge: SingleChallenge) {
        challenge.contentBoxes?.forEach {
            contentItems.add(ContentBoxItemViewModel(it, challenge = challenge, parent = this))
        }
        if (currentRelatedIndex < 0) {
            currentRelatedIndex = contentItems.size - 1
        }
        contentItems.filterIsInstance<Bindable>().forEach(Bindable::bind)
    }

    /**
     * Fetches the current user asynchronously and passes it, possibly null, to each item
     * implementing ResultCallback.
     */
    private fun refreshContentItems() {
        viewModelScope.launch {
            val session = sessionRepository.fetchUser()
            contentItems.filterIsInstance<ResultCallback>().forEach { it.onResult(session) }
        }
    }

    /**
     * loading is true only during the fetch. Success converts the date part to LocalDateTime, a
     * missing challenge shows the placeholder, and any other failure goes to handleError with its
     * cause or an exception built from the message.
     */
    private fun loadContent(identifier: ContentIdentifier) {
        viewModelScope.launch {
            loading.set(true)
            val result = contentRepository.fetchChallenge(identifier)
            loading.set(false)
            when (result) {
                is Result2.Success -> {
                    applyChallenge(result.value.first to result.value.second.toLocalDateTime())
                }

                is Result2.Failure -> {
                    when (result.cause) {
                        is ContentNotFoundException -> showPlaceholder()
                        else -> handleError(result.cause ?: Exception(result.message))
                    }
                }
            }
        }
    }

    /**
     * Every call, whatever the value, also runs openLoginFlow, which sends the exit event.
     */
    fun setSignedIn(isSignedIn: Boolean) {
        signedIn.set(isSignedIn)
        openLoginFlow()
    }

    /**
     * The refresh event prompts the fragment to read isFullscreen again.
     */
    fun setFullscreen(newState: Boolean) {
        fullscreen = newState
        sendEvent(ChallengeFragment.RefreshEvent)
    }

    fun hideRelated() {
        relatedVisible.set(false)
    }

    fun isTabletDevice(): Boolean {
        return tablet
    }

    fun isFullscreen(): Boolean {
        return fullscreen
    }

    fun navigateBack() {
        showPlaceholder()
    }

    fun resetPlayer() {
        playerController.releasePlayer()
        hideRelated()
    }

    /**
     * Uses the same strict bounds as scrollToComments, so an index of 0 or the last position never
     * scrolls.
     */
    fun scrollToPreviousRelated() {
        if (currentRelatedIndex > 0 && currentRelatedIndex < contentItems.size - 1) {
            sendEvent(ChallengeFragment.ScrollEvent(currentRelatedIndex))
        }
    }

    fun startPlayback() {
        relatedVisible.set(true)
        playerController.onShowVideoPage()
    }

    /**
     * A clip counts as playable if the main or teaser id is positive; missing ids count as 0.
     */
    private fun isVodVisible(challenge: SingleChallenge): Boolean {
        val hasVideo = (challenge.relatedVideo?.clipIds?.main ?: 0) > 0
                || (challenge.relatedVideo?.clipIds?.teaser ?: 0) > 0
        return hasVideo
    }

    /**
     * The close event is always sent; a 16:9 video stops there. Any other ratio ends expanded,
     * with full height, no translation and the pager shown.
     */
    fun expandVideo() {
        sendEvent(CloseEvent)
        if (aspectRatio == 16 / 9f) {
            return
        }
        expanded.set(!expanded.get())
        expanded.set(true)
        initialHeight.set(videoSize.get())
        videoTranslation.set(0f)
        pagerVisible.set(true)
    }

    /*getters*/

    fun getExpanded() = expanded

    /**
     * tag is also the Timber tag for every log call in the view model.
     */
    companion object {
        /**
         * The tag used for logging.
         */
        const val tag = "ChallengeFragmentVM"
        /**
         * The formatter to parse the date of an event.
         */
        private val dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
    }
}
