/*
 * Runs the topic detail screen: it loads one topic from the identifier in the saved-state bundle,
 * then builds a flat, animated list of items from it, either an image header or a video player,
 * followed by info, content boxes with ads between them, tags, author, an optional comment section
 * and next topics. Control runs onInit, restoreFromBundle, loadTopic, populateTopic, then
 * loadComments, applyCommentStats, refreshComments and setCommentItems. pendingRequests counts
 * outstanding work from both the topic load and the loading-flag callback. The player geometry
 * fields all derive from aspectRatio and must be recomputed together, because ScrollCallback reads
 * them on every scroll change to shrink the header of 1:1 videos.
 */
package topic

import analytics.AppAnalyticsEventLogger
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.databinding.Observable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableFloat
import androidx.databinding.ObservableInt
import androidx.lifecycle.viewModelScope
import app.consent.BaseViewModel
import app.consent.ListItemBase
import app.callbacks.Refreshable as RefreshableItem
import ads.AdContainerRegistry
import app.comment.ui.CommentHeaderItem
import app.comment.ui.CommentItemViewModel
import app.comment.ui.CommentListItem
import app.comment.ui.CommentListener
import app.comment.ui.SendCommentViewModel
import app.ads.AdContentBoxItem
import app.ads.ContentBoxItemViewModel
import app.ads.TopicHeaderItem as SectionHeaderItem
import app.core.AppContextHolder as AppContextHolder2
import app.core.ControlsVisibilityEvent
import core.ExpandVideoEvent
import de.cellular.galileo.R
import de.renmezo.galileo.core.info.CommentingDialogFragment
import de.renmezo.galileo.feature.tags.TagsActivity
import de.renmezo.galileo.feature.topic.TopicFragment
import de.renmezo.galileo.service.models.wordpress.CommentsDetails
import de.renmezo.galileo.service.models.wordpress.ContentIdentifier
import de.renmezo.galileo.service.models.wordpress.CustomNextTopic
import de.renmezo.galileo.service.models.wordpress.CustomTopic
import de.renmezo.galileo.service.models.wordpress.TopicTag
import de.renmezo.galileo.service.models.wordpress.VariantType
import de.renmezo.galileo.service.models.wordpress.VideoRatio
import de.renmezo.galileo.tracker.VideoStyle
import de.renmezo.galileo.util.LazyProviders
import analytics2.AnalyticsEvent
import header.TopicImageHeaderItem
import app.content.ActivityUtils
import app.content.ObservableUtils
import kotlinx.coroutines.launch
import app.list.ItemList
import navigation.ActivityNavigation
import org.koin.core.component.inject
import analytics.tracking2.MixpanelTracker
import analytics.tracking2.PageViewEvent
import app.repository.TopicRepository
import app.async3.Result2
import analytics.screen.PrimaryScreenTracker
import app.feed.FeedFooterViewModel as TopicTeaserViewModel
import app.challenge.Comment
import app.challenge.CommentsResult
import timber.log.Timber
import app.topics.ui.TopicAuthorItem
import app.topics.ui.TopicHeader
import app.topics.ui.TopicTagsItem
import app.comment.usecase.FetchCommentsUseCase
import app.comment.usecase.FetchThreadDetailsUseCase
import topic.ui.PlayerHost
import topic.RelatedTopicItem as NextTopicItem
import topic.RelatedTopicsItem as NextTopicsCarouselItem
import topic.ui.TopicVideoDetailViewModel
import topic.ui.TopicVideoPlayerController as VideoPlayerController

class TopicDetailViewModel : BaseViewModel(), CommentListener, TopicHeader {
    /**
     * Set only in populateTopic; refreshComments, setCommentItems, updateMiniplayer and
     * onCommentSent read it, so calling them before a topic loads throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentActiveTopic: CustomTopic
    val topicRepository: TopicRepository by inject()
    private val commentsRepository: FetchCommentsUseCase by inject()
    private val commentsService: FetchThreadDetailsUseCase by inject()
    private val trackingService: PrimaryScreenTracker by inject()
    private val analytics: AppAnalyticsEventLogger by inject()
    /**
     * Total count from the thread stats; setCommentItems and onCommentSent only ever raise it to
     * the number of comments actually shown.
     */
    private var commentsCount: Int = 0
    /**
     * Mirrors the thread's moderated flag and is passed to fetchComments; it is already set when
     * SendCommentViewModel is built, because populateTopic awaits loadComments first.
     */
    private var approvalRequired: Boolean = false
    /**
     * Inverse of moderated; it chooses the onCommentSent path, and while it is false (the default,
     * kept if the stats fetch fails) sent comments are not shown locally.
     */
    private var instantApproval: Boolean = false
    private var isFullscreen: Boolean = false
    private var miniplayerActive: Boolean = false
    /**
     * Read from the bundle in restoreFromBundle; playerInfo is lazy, so it receives this value
     * only because it is first touched later, in populateTopic.
     */
    private var savedLikeKey: Int? = null
    /**
     * Outstanding-work counter; every decrement checks for a positive value first, so it never
     * drops below zero.
     */
    val pendingRequests = ObservableInt(0)
    val loading = ObservableBoolean(true)
    val showPlayer = ObservableBoolean(false)
    private val adSlots = AdContainerRegistry()
    private val hasComments = ObservableBoolean(false)
    val videoPlayer: VideoPlayerController =
        VideoPlayerController(PlayerHost.Topic(this)) { event, page, hook, cta ->
            analytics.log(event, page, hook, cta = cta)
        }
    private val commentsCountText = ObservableField<String>(
        LazyProviders.getStringResources().getPlural(R.plurals.comments_count_text, 0)
    )
    private val commentsClosed = ObservableBoolean(false)
    /**
     * Holds the newest comment, shown apart from and above commentItems; it starts empty and keeps
     * its last comment even when a later fetch returns none.
     */
    private val newCommentItem =
        CommentItemViewModel(this, null)
    private var currentPosition: Int = -1
    val isExpanded = ObservableBoolean(false)
    val scrollPosition = ObservableInt(0)
    /**
     * Only 16:9 and 1:1 are ever assigned; at 16:9 the scroll shrinking and the collapse logic in
     * expandVideo are both skipped.
     */
    var aspectRatio = (16.0f / 9.0f)
        private set
    val playerVisibility = ObservableInt(2)
    val isTablet = ActivityUtils.isTablet()
    /**
     * Screen width minus the side margin on both sides, computed once at construction with the
     * tablet or phone dimension.
     */
    private val playerWidth = if (isTablet) {
        ActivityUtils.screenWidth(AppContextHolder2.get()) - LazyProviders.getDimensionResources().getDimension(R.dimen.topic_detail_horizontal_side_margin) * 2
    } else {
        ActivityUtils.screenWidth(AppContextHolder2.get()) - LazyProviders.getDimensionResources().getDimension(R.dimen.topic_detail_horizontal_side_margin_phone) * 2
    }
    val expandRequested = ObservableBoolean(false)
    val collapsed = ObservableBoolean(false)
    val videoOffsetX = ObservableFloat()
    /**
     * For example, a 1000 px playerWidth gives 562 at 16:9 and 1000 at 1:1.
     */
    val playerHeight = ObservableInt((playerWidth / aspectRatio).toInt())
    val expandedHeight = ObservableInt(playerHeight.get())
    /**
     * 9% of the player height; with a 1000 px height this gives titlePadding 90, bottomPadding
     * 250, infoHeight 660 and titleScale 340, which is how far the header can shrink.
     */
    private var titlePadding = (playerHeight.get() * 0.09).toInt()

    private var bottomPadding = (playerHeight.get() * 0.25).toInt()

    private val infoHeight = ObservableInt(playerHeight.get() - (titlePadding + bottomPadding))
    /**
     * Always equals titlePadding + bottomPadding; setVideoRatio repeats this whole chain and must
     * stay in step with these initializers.
     */
    private var titleScale = (playerHeight.get() - infoHeight.get()).toFloat()
    val isAutoplayEnabled = ObservableBoolean(false)
    val expandedPlayerHeight = ObservableInt(playerHeight.get())
    val videoMarginTop = ObservableInt(0)
    val videoPosition = ObservableFloat(0f)
    var videoStyle: VideoStyle = VideoStyle.NONE
        private set
    /**
     * Older comments shown below newCommentItem; the fetch limit of 3 and the trim in
     * onCommentSent keep at most two here.
     */
    val commentItems = ObservableArrayList<ListItemBase<*>>()
    val contentItems = ObservableArrayList<ListItemBase<*>>()
    /**
     * Wraps the same contentItems instance, so every later add in populateTopic shows up in the
     * bound list.
     */
    val playerState = ObservableField(ItemList(contentItems, animateItems = true))
    /**
     * Holds the tablet next-topics carousel and is cleared before each topic load.
     */
    private val stickyItems = arrayListOf<ListItemBase<*>>()
    private val playerInfo by lazy { TopicVideoDetailViewModel(this, commentsCountText, savedLikeKey) }

    private companion object {
        // Shrinks the video header while the content is scrolled.
        private class ScrollCallback(
            private val position: ObservableInt,
            private val outerThis: TopicDetailViewModel
        ) : Observable.OnPropertyChangedCallback() {
            /**
             * Maps the scroll value to a header height: delta = playerHeight - position -
             * infoHeight, and fraction = delta / titleScale is clamped to 0..1. With a 1000 px 1:1
             * header, position 0 gives fraction 1 and height 1000, while position 340 gives
             * fraction 0 and height 660.
             */
            override fun onPropertyChanged(observable: Observable?, i: Int) {
                val screenPosition = position.get()
                val newRatio = outerThis.aspectRatio
                // Exact float comparison works here because aspectRatio is only ever assigned this
                // same expression or 1f.
                if (newRatio == (16.0f / 9.0f)) {
                    return
                }
                val delta = -(screenPosition - outerThis.playerHeight.get()) - outerThis.infoHeight.get()
                val fraction =
                    (delta / (outerThis.titleScale)).coerceIn(0.0f, 1.0f)
                val newHeight = (outerThis.infoHeight.get() + (outerThis.titleScale * fraction)).toInt()
                // Setting collapsed here makes the next check true whenever fraction is 1, so the
                // full-height case always takes the first branch; observers of collapsed see it
                // flip to true and then back to false.
                if (fraction == 1f) {
                    outerThis.collapsed.set(true)
                }
                // Entered at either end of the range while collapsed is set, whether by the line
                // above or by expandVideo; it clears the flag and records the height instead of
                // resizing the player.
                if (outerThis.collapsed.get() && (fraction == 0f || fraction == 1f)) {
                    outerThis.collapsed.set(false)
                    outerThis.expandedHeight.set(newHeight)
                    // Half of the height lost, capped at titlePadding: at 1000 px the offset is 0,
                    // and at 660 px the margin of 170 is capped to -90.
                    val margin = (outerThis.playerHeight.get() - newHeight) / 2
                    if (margin < outerThis.titlePadding) {
                        outerThis.videoOffsetX.set(-margin.toFloat())
                    } else {
                        outerThis.videoOffsetX.set(-(outerThis.titlePadding.toFloat()))
                    }
                } else {
                    outerThis.expandedPlayerHeight.set(newHeight)
                    // For example, a new height of 900 gives an offset of 50, below titlePadding
                    // 90, so the top margin becomes -50; larger offsets leave the last margin in
                    // place.
                    val offset = (outerThis.playerHeight.get() - outerThis.expandedPlayerHeight.get()) / 2
                    if (offset < outerThis.titlePadding) {
                        outerThis.videoMarginTop.set(-offset)
                    }
                    // Reached only from this branch, so the miniplayer check runs for partial and
                    // fully shrunk headers but never at fraction 1.
                    outerThis.updateMiniplayer(fraction)
                }
            }
        }

        /**
         * Copies the flag into playerInfo's visibility on every change; populateTopic registers it
         * on loading.
         */
        private class VisibilityCallback(
            private val flag: ObservableBoolean,
            private val outerThis: TopicDetailViewModel
        ) : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable?, i: Int) {
                val visible = flag.get()
                outerThis.playerInfo.isVisible.set(visible)
            }
        }

        /**
         * Turns each change of the base loading flag into a pendingRequests step: +1 when it
         * becomes true, and -1 when it becomes false while the count is positive.
         */
        private class PlaybackFlagCallback(
            private val collapsedFlag: ObservableBoolean,
            private val outerThis: TopicDetailViewModel
        ) : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable?, i: Int) {
                if (collapsedFlag.get()) {
                    ObservableUtils.add(outerThis.pendingRequests, 1)
                } else if (outerThis.pendingRequests.get() > 0) {
                    ObservableUtils.add(outerThis.pendingRequests, -1)
                }
            }
        }
    }

    /**
     * An already-true loading flag is counted before the callback is attached, so that state is
     * counted once; restoreFromBundle runs last so the load starts with the counters in place.
     */
    override fun onInit(savedState: Any?) {
        super.onInit(savedState)
        if (getLoadingFlag().get()) {
            ObservableUtils.add(pendingRequests, 1)
        }
        val flag = getLoadingFlag()
        flag.addOnPropertyChangedCallback(PlaybackFlagCallback(flag, this))
        restoreFromBundle(savedState)
    }

    /**
     * The counter is raised inside the coroutine and lowered only after populateTopic returns,
     * which includes the awaited comment stats fetch; a failure without a cause gets a generic
     * exception.
     */
    private fun loadTopic(contentIdentifier: ContentIdentifier) {
        viewModelScope.launch {
            ObservableUtils.add(pendingRequests, 1)
            when (val result = topicRepository.getTopic(contentIdentifier)) {
                is Result2.Success -> populateTopic(result.value)
                is Result2.Failure -> handleError(result.cause ?: Exception("Fail to get topic"))
            }
            decrementPending()
        }
    }

    /**
     * Failures are dropped, leaving the defaults (count 0, no instant approval), and the comment
     * list is not fetched from here.
     */
    private suspend fun loadComments(details: CommentsDetails) {
        when (val result = commentsService.fetchThreadDetails(details.threadId)) {
            is Result2.Success -> applyCommentStats(result.value)
            is Result2.Failure -> {}
        }
    }

    /**
     * A pending thread is shown as closed; refreshComments launches its own coroutine, so the
     * comment list arrives after this returns.
     */
    private fun applyCommentStats(details: CommentsResult) {
        commentsClosed.set(details.pending)
        instantApproval = !details.moderated
        commentsCount = details.commentCount
        commentsCountText.set(
            LazyProviders.getStringResources().getPlural(R.plurals.comments_count_text, commentsCount)
        )
        approvalRequired = details.moderated
        refreshComments()
    }

    /**
     * For example, three comments put the first into newCommentItem and the other two into
     * commentItems; an empty list clears commentItems and hasComments, but newCommentItem keeps
     * its previous comment.
     */
    private fun setCommentItems(comments: List<Comment>) {
        if (commentsCount < comments.size) {
            commentsCount = comments.size
        }
        commentsCountText.set(
            LazyProviders.getStringResources().getPlural(R.plurals.comments_count_text, commentsCount)
        )
        commentItems.clear()
        for (i in comments.indices) {
            if (i == 0) {
                newCommentItem.showComment(comments[i], currentActiveTopic.title)
            } else {
                commentItems.add(
                    CommentItemViewModel(
                        this,
                        comment = comments[i],
                        label = currentActiveTopic.title
                    )
                )
            }
        }
        hasComments.set(comments.isNotEmpty())
    }

    /**
     * Returns without effect for topics without comments; it asks for three comments, and a failed
     * fetch leaves the current list unchanged.
     */
    fun refreshComments() {
        viewModelScope.launch {
            val commentsDetails = currentActiveTopic.commentsDetails ?: return@launch
            val result = commentsRepository.fetchComments(commentsDetails.threadId, 3, approvalRequired)
            if (result is Result2.Success) {
                setCommentItems(result.value.comments)
            }
        }
    }

    override fun onDeactivated() {
        super.onDeactivated()
        videoPlayer.destroy()
    }

    /**
     * Every item implementing the refresh callback is refreshed, whatever the request code.
     */
    override fun onActivityResult(requestCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, data)
        for (item in contentItems) {
            if (item is RefreshableItem) item.refresh()
        }
    }

    // Ads are placed after the first, third and fifth content box.
    private fun isAdSlotPosition(i: Int) = (i == 0 || i == 2 || i == 4)

    /**
     * Guards against going negative when the loading callback has already lowered the counter.
     */
    private fun decrementPending() {
        if (pendingRequests.get() > 0) {
            ObservableUtils.add(pendingRequests, -1)
        }
    }

    /**
     * A topic counts as a video when its main or teaser clip id is above zero, with missing ids
     * treated as 0; the same test chooses between scroll observation and clearing loading further
     * down.
     */
    private suspend fun populateTopic(topic: CustomTopic) {
        currentActiveTopic = topic
        val activeTopic = currentActiveTopic
        if ((activeTopic.relatedVideo?.clipIds?.main ?: 0) > 0 ||
            (activeTopic.relatedVideo?.clipIds?.teaser ?: 0) > 0
        ) {
            setVideoRatio(topic.relatedVideo?.ratio)
            videoPlayer.setContent(activeTopic)
            showPlayer.set(true)
        } else {
            contentItems.add(TopicImageHeaderItem(activeTopic))
        }
        // The last argument tells the tracker whether the topic has a comment thread.
        trackingService.sendPrimaryScreenView(topic.title, topic.category, "Topics page", topic.commentsDetails != null)
        contentItems.add(playerInfo)
        playerInfo.bindTopic(
            activeTopic,
            playerHeight.get(),
            (activeTopic.relatedVideo?.clipIds?.main ?: 0) > 0 ||
                (activeTopic.relatedVideo?.clipIds?.teaser ?: 0) > 0,
            topic.commentsDetails != null
        )
        playerInfo.isVisible.set(true)
        val flag = loading
        flag.addOnPropertyChangedCallback(VisibilityCallback(flag, this))
        var adIndex = 0
        // Boxes not flagged for display are dropped, as are related-video boxes when the topic has
        // no related-video items.
        activeTopic.acf?.contentBoxes?.let { boxes ->
            val visibleBoxes = boxes.filter { box ->
                box.shouldBeDisplayed &&
                    !(box.variant == VariantType.RELATED_VIDEOS &&
                        activeTopic.acf?.relatedVideos?.items.isNullOrEmpty())
            }
            for (box in visibleBoxes) {
                when (box.variant) {
                    VariantType.VOTING -> {
                        if (!box.voting?.votingLink.isNullOrEmpty()) {
                            contentItems.add(ContentBoxItemViewModel(box, topic, parent = this))
                        }
                    }
                    else -> contentItems.add(ContentBoxItemViewModel(box, topic, parent = this))
                }
                // adIndex counts every visible box, including a VOTING box skipped for a missing
                // link, so an ad can follow it; the slot numbers passed in are 1, 3 and 5.
                if (isAdSlotPosition(adIndex)) {
                    contentItems.add(
                        AdContentBoxItem(
                            adIndex + 1,
                            topic.category,
                            topic.title,
                            adSlots,
                            com.galrerel.sevenoneads.model.AdType.rectangle
                        )
                    )
                }
                adIndex++
            }
        }
        topic.tags?.let { tags ->
            if (tags.isNotEmpty()) {
                contentItems.add(TopicTagsItem(this, tags))
            }
        }
        contentItems.add(
            TopicAuthorItem(activeTopic.authorTitle, activeTopic.author, activeTopic.publishedDate, topic.trackingLabel)
        )
        // Video topics keep loading true and start following the scroll; other topics clear
        // loading here.
        if ((activeTopic.relatedVideo?.clipIds?.main ?: 0) > 0 ||
            (activeTopic.relatedVideo?.clipIds?.teaser ?: 0) > 0
        ) {
            observeScroll()
        } else {
            loading.set(false)
        }
        val commentsDetails = topic.commentsDetails
        // Without comment details, or with a thread id of 0 below, only the next topics are
        // appended.
        if (commentsDetails == null) {
            addNextTopics(activeTopic.nextTopics)
            return
        }
        if (commentsDetails.threadId == 0L) {
            Timber.tag("TopicViewModel").e("threadId == 0 for topicId:" + activeTopic.id)
            addNextTopics(activeTopic.nextTopics)
            return
        }
        // Awaited so that approvalRequired and commentsClosed hold server values before the send
        // box is built.
        loadComments(commentsDetails)
        contentItems.add(
            SendCommentViewModel(this, commentsDetails, currentActiveTopic.title, approvalRequired, commentsClosed)
        )
        // This is the send-comment box's index, used by scrollToComments. It stays -1 when no
        // comment section is built.
        currentPosition = contentItems.size - 1
        // The comment section runs: send box, header, newest comment, then the list of older ones.
        contentItems.add(CommentHeaderItem(this, commentsDetails.threadId, hasComments))
        contentItems.add(newCommentItem)
        contentItems.add(CommentListItem(commentItems))
        addNextTopics(activeTopic.nextTopics)
    }

    /**
     * A null or empty list adds nothing, not even the header; phones get one item per topic, while
     * tablets get a single carousel that is also kept in stickyItems.
     */
    private fun addNextTopics(list: List<CustomNextTopic>?) {
        if (!list.isNullOrEmpty()) {
            contentItems.add(SectionHeaderItem(R.string.topic_detail_related_videos_header_text))
            val carouselItems = mutableListOf<NextTopicItem>()
            for (topic in list) {
                val teaser = TopicTeaserViewModel(this, topic, true)
                // The last argument is true when the current video is 16:9.
                val item = NextTopicItem(this, topic, teaser, aspectRatio == (16.0f / 9.0f))
                if (isTablet) {
                    carouselItems.add(item)
                    continue
                }
                contentItems.add(item)
            }
            if (isTablet) {
                val carousel = NextTopicsCarouselItem(this, carouselItems)
                contentItems.add(carousel)
                stickyItems.add(carousel)
            }
        }
    }

    /**
     * Each call attaches another callback; populateTopic calls it once per loaded video topic.
     */
    private fun observeScroll() {
        val position = scrollPosition
        position.addOnPropertyChangedCallback(ScrollCallback(position, this))
    }

    /**
     * The visibility values 0 and 2 follow the expanded state, and each call also triggers
     * toggleControls.
     */
    fun setExpanded(state: Boolean) {
        isExpanded.set(state)
        playerVisibility.set(if (state) 0 else 2)
        toggleControls()
    }

    fun isVideoExpanded(): Boolean = isExpanded.get()

    /**
     * Only ONE_TO_ONE yields 1; any other result gives 16:9. The geometry chain is rebuilt only
     * when the ratio actually changes, for example a 1000 px width at 1:1 gives heights 1000, 90,
     * 250, 660 and 340.
     */
    fun setVideoRatio(ratio: String?) {
        val newRatio = VideoRatio.fromString(ratio)
        val newAspect = if (newRatio == VideoRatio.ONE_TO_ONE) {
            1f
        } else {
            16.0f / 9.0f
        }
        if (newAspect != aspectRatio) {
            aspectRatio = newAspect
            playerHeight.set((playerWidth / aspectRatio).toInt())
            titlePadding = (playerHeight.get() * 0.09).toInt()
            bottomPadding = (playerHeight.get() * 0.25).toInt()
            infoHeight.set(playerHeight.get() - (titlePadding + bottomPadding))
            titleScale = (playerHeight.get() - infoHeight.get()).toFloat()
            expandedPlayerHeight.set(playerHeight.get())
            playerInfo.updateImageSize(playerHeight.get())
        }
    }

    /**
     * adSlots is shared by every AdContentBoxItem this ViewModel creates.
     */
    fun clearAdSlots() {
        adSlots.destroyAll()
    }

    fun setFullscreen(value: Boolean) {
        isFullscreen = value
        sendEvent(TopicFragment.CloseEvent)
    }

    fun isFullscreenMode(): Boolean = isFullscreen

    /**
     * The event is always sent, but only 1:1 videos go on; toggling before set(true) makes a
     * change notification fire even when collapsed was already true, and the next scroll at either
     * end then takes ScrollCallback's expanded branch.
     */
    fun expandVideo() {
        sendEvent(ExpandVideoEvent)
        if (aspectRatio == (16.0f / 9.0f)) {
            return
        }
        collapsed.set(!collapsed.get())
        collapsed.set(true)
        expandedHeight.set(playerHeight.get())
        videoOffsetX.set(0f)
        expandRequested.set(true)
    }

    /**
     * The miniplayer counts as active once the header is fully shrunk (fraction near 0); the event
     * is logged only on a state change during playback modes 2 or 3, but the state is updated
     * either way.
     */
    private fun updateMiniplayer(fraction: Float) {
        val active = fraction < 0.0001f
        if (active != miniplayerActive) {
            // 2 and 3 are the buffering and ready playback states.
            if (videoPlayer.playbackMode == 2 || videoPlayer.playbackMode == 3) {
                val base = currentActiveTopic.relatedVideo
                analytics.log(
                    if (active) AnalyticsEvent.VideoMiniplayerOn else AnalyticsEvent.VideoMiniplayerOff,
                    page = base?.title,
                    hook = currentActiveTopic.title,
                    cta = "Topics page"
                )
            }
            miniplayerActive = active
        }
    }

    /** Like state may have changed on another screen. */
    fun refreshVideoState() = playerInfo.videoPlayerState.refreshLikedState()

    fun hideLoading() {
        loading.set(false)
    }

    /**
     * Setting loading also shows playerInfo through VisibilityCallback once populateTopic has
     * registered it.
     */
    fun startPlayback() {
        loading.set(true)
        videoPlayer.onShowVideoPage()
    }

    fun stopPlayback() {
        videoPlayer.releasePlayer()
        hideLoading()
    }

    fun closeScreen() {
        showPlaceholder()
    }

    fun onControlsToggle() {
        toggleControls()
    }

    /**
     * The controls event is posted to the main thread, while RetryEvent is sent straight away from
     * the calling thread, so RetryEvent can be dispatched first.
     */
    private fun toggleControls() {
        ActivityUtils.runOnMainThread {
            sendEvent(ControlsVisibilityEvent(!isVideoExpanded()))
        }
        sendEvent(TopicFragment.RetryEvent)
    }

    @Suppress("IMPLICIT_CAST_TO_ANY")
    private fun restoreFromBundle(savedState: Any?) {
        val args = savedState as? Bundle
        if (args != null) {
            if (args.containsKey("Like_key")) savedLikeKey = args.getInt("Like_key", 0)
            val slug = if (args.containsKey("CONTENT_IDENTIFIER")) {
                when (val param = args.getParcelable<ContentIdentifier>("CONTENT_IDENTIFIER")) {
                    is ContentIdentifier.Slug -> ContentIdentifier.Slug(
                        param.slug,
                        param.videoStyle
                    )
                    is ContentIdentifier.Id -> ContentIdentifier.Id(
                        param.id,
                        param.videoStyle
                    )
                    null -> ContentIdentifier.Id(0, VideoStyle.CHEF_VIDEO)
                }
            } else {
                null
            }
            if (slug != null) {
                stickyItems.clear()
                loadTopic(slug)
                MixpanelTracker.trackEvent(PageViewEvent("Artikel"))
            }
        } else {
            showPlaceholder()
        }
    }

    /**
     * With instant approval the sent comment becomes the newest, and the previous newest moves to
     * the top of the list, which is trimmed to three shown in total. For example, newest A with
     * [B, C] becomes D with [A, B]. Moderated threads only change the dialog message.
     */
    override fun onCommentSent(comment: Comment) {
        val title = LazyProviders.getStringResources().getString(R.string.comments_comment_title)
        val message: String
        if (instantApproval) {
            hasComments.set(true)
            val previous = newCommentItem.getComment()
            newCommentItem.showComment(comment, currentActiveTopic.title)
            if (previous != null) {
                commentItems.add(
                    0,
                    CommentItemViewModel(
                        this,
                        comment = previous,
                        label = currentActiveTopic.title
                    )
                )
            }
            if (commentItems.size + 1 > 3) {
                commentItems.removeAt(commentItems.size - 1)
            }
            if (commentsCount < commentItems.size + 1) {
                commentsCount = commentItems.size + 1
            }
            commentsCountText.set(
                LazyProviders.getStringResources().getPlural(R.plurals.comments_count_text, commentsCount)
            )
            message = LazyProviders.getStringResources()
                .getString(R.string.comments_comment_instant_approved_message)
        } else {
            message = LazyProviders.getStringResources()
                .getString(R.string.comments_comment_requires_approval_message)
        }
        showSimpleInformationDialog(CommentingDialogFragment::class.java, title, message, 2500L)
    }

    /**
     * Needs an index above 0 that is not the last item, so the initial -1 never scrolls.
     */
    override fun scrollToComments() {
        val position = currentPosition
        if (position > 0 && position < contentItems.size - 1) {
            sendEvent(TopicFragment.ScrollToEvent(currentPosition))
        }
    }

    /**
     * Logs the tag path and a "slug, position" hook, then opens the tags screen with a slug
     * identifier.
     */
    override fun onTagClick(tag: TopicTag, position: Int) {
        analytics.log(AnalyticsEvent.TagClick, page = "/tags/${tag.slug}/", hook = "${tag.slug}, $position")
        val identifier = ContentIdentifier.Slug(tag.slug ?: "")
        navigate(
            ActivityNavigation(
                TagsActivity::class.java,
                bundleOf("ARG_TAG_CONTENT_IDENTIFIER" to identifier)
            )
        )
    }
}
