/*
 * Renders the overlay controls of a video player: play/pause, jump and back-to-start buttons, mute
 * and fullscreen toggles, a seek bar with ad markers, time texts, a title and a logo. The player
 * drives the view through the two listener objects returned by getLifecycleListener and
 * getPlayerEventListener, whose content and ad events switch visibility, the loading spinner, the
 * play/pause icon and the position display. User input flows the other way, to every registered
 * ControlsListener. Auto-hiding goes through opHandler: show and hide cancel a pending
 * HideRunnable, and delayHide re-posts it after hideDelay. The flags isPlayingAds,
 * isContentPlayerPrepared and the two seeking flags decide what updateControlsVisibility and
 * position updates may show.
 */
package de.renmezo.oasisplayer.widget.control

import de.renmezo.oasisplayer.widget.control.ControlsInterface.ControlsListener
import android.content.Context
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.os.Handler
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.ToggleButton

import de.renmezo.commons.models.input.ContentMetadata
import de.renmezo.commons.models.output.RuntimeInfo
import de.renmezo.commons.network.NetworkClient
import de.renmezo.oasisplayer.R
import de.renmezo.oasisplayer.ad.AdEvent
import de.renmezo.oasisplayer.ad.PlayerEventListener
import de.renmezo.oasisplayer.player.ContentEvent
import de.renmezo.oasisplayer.player.PlayerInfoProvider
import de.renmezo.oasisplayer.player_api.LifecycleListener

import java.io.IOException
import java.util.concurrent.CopyOnWriteArraySet

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request

/**
 * Doubles as a coroutine scope whose context is only Dispatchers.Main, so launch runs on the main
 * thread unless a dispatcher is passed, as updateTitle does.
 */
class DefaultControlsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), ControlsInterface, CoroutineScope {

    /**
     * True while a finger drags the seek bar; PositionUpdated events are ignored then, so the
     * thumb does not jump back under the finger.
     */
    private var isUserSeeking = false
    /**
     * Set when a user seek is handed to listeners and cleared by the next SeekEnded event, so
     * stale positions reported before the seek lands are ignored.
     */
    private var isPlayerSeeking = false
    /**
     * Latest logo download; each new updateTitle call cancels and joins it before starting its
     * own.
     */
    private var logoJob: Job? = null
    private var playerInfoProvider: PlayerInfoProvider? = null

    /**
     * True between AdRollStarted and the next switch back to content; hides the jump buttons,
     * timeline and background container.
     */
    private var isPlayingAds = false
    /**
     * Read only in updateControlsVisibility, so a change made by the setters shows on the next
     * show() or mode switch.
     */
    private var isFullscreenEnabled = true
    private var isMuteButtonEnabled = true

    internal val okHttpClient = NetworkClient.okHttpClient

    /**
     * Reused buffer handed to DateUtils.formatElapsedTime to avoid a new builder on every progress
     * tick.
     */
    private var mRecycleStringBuilder = StringBuilder()
    private lateinit var mLoadingView: ProgressBar
    private lateinit var mPlayPauseView: PlayPauseView
    private lateinit var mTitleView: TextView
    private lateinit var mPositionView: TextView
    private lateinit var mDurationView: TextView
    private lateinit var mRemainingView: TextView
    internal lateinit var mLogo: ImageView
    private lateinit var mSeekBar: MarkerSeekBar
    private lateinit var mContainer: View
    private lateinit var mBottomContainer: View
    /**
     * The optional views below come from safe casts, so they are null when the layout lacks them
     * or uses another view type; every use is null-safe.
     */
    private var mBackgroundContainer: View? = null
    private var mJumpBack: ImageButton? = null
    private var mJumpForward: ImageButton? = null
    private var mFullscreenButton: FullscreenButton? = null
    private var mMuteButton: ToggleButton? = null
    private var mBackToStartButton: ImageButton? = null

    /**
     * A set, so adding the same listener twice has no effect; iteration runs over a snapshot, so a
     * listener may add or remove listeners during a callback.
     */
    private var controlsListeners = CopyOnWriteArraySet<ControlsInterface.ControlsListener>()

    /**
     * Built with the no-argument Handler constructor, so it posts to the looper of the thread that
     * creates the view.
     */
    private var opHandler = Handler()
    private var opHide: Runnable = HideRunnable()
    private val lifecycleListener: LifecycleListener
    private val playerEventListener: PlayerEventListener

    private var hideDelay = DEFAULT_HIDE_DELAY

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    init {
        // Reads the optional hide_delay attribute in milliseconds, with -1 as the marker for
        // absent.
        val a = context.obtainStyledAttributes(attrs, R.styleable.DefaultControlsView)
        val delay = a.getInt(R.styleable.DefaultControlsView_hide_delay, -1)
        // Any negative value falls back to 3000 ms; 0 is accepted and hides on the next message
        // loop pass. Example: hide_delay="5000" gives 5000L.
        hideDelay = if (delay >= 0) delay.toLong() else DEFAULT_HIDE_DELAY
        a.recycle()

        // Views must be bound before the listeners below can touch them; the spinner stays visible
        // until an event clears it.
        initViews()
        setLoadingIndicator(true)

        lifecycleListener = object : LifecycleListener {
            override fun onLifecycleCreate(runtimeInfo: RuntimeInfo, contentMetadata: ContentMetadata) {
                // Makes the whole control view visible once content is created, whatever
                // visibility it had before.
                visibility = View.VISIBLE
                updateTitle(contentMetadata)
            }

            override fun onLifecycleStart(runtimeInfo: RuntimeInfo, contentMetadata: ContentMetadata) {}

            override fun onLifecycleAbort(lifecycleAbortReason: LifecycleListener.LifecycleAbortReason, runtimeInfo: RuntimeInfo, contentMetadata: ContentMetadata) {
                // Abort and end both leave the controls in a stopped state: play icon shown,
                // spinner cleared.
                mPlayPauseView.state = PlayPauseView.State.ShowingPlay
                setLoadingIndicator(false)
            }

            override fun onLifecycleEnd(runtimeInfo: RuntimeInfo, contentMetadata: ContentMetadata) {
                mPlayPauseView.state = PlayPauseView.State.ShowingPlay
                setLoadingIndicator(false)
            }

        }

        playerEventListener = object : PlayerEventListener {

            override fun onContentEvent(contentEvent: ContentEvent) {
                when (contentEvent) {
                    is ContentEvent.Preparing -> {
                        // Marks the player unprepared so updateControlsVisibility keeps the
                        // timeline hidden, and the null position hides the seek bar and time
                        // texts.
                        isContentPlayerPrepared = false
                        setLoadingIndicator(true)
                        show()
                        // Needed after show(), because show() itself makes the main buttons
                        // visible again.
                        setMainControlsVisible(false)
                        mBackToStartButton?.isEnabled = false
                        updateContentPosition(null, null, null)
                    }
                    is ContentEvent.Prepared -> {
                        isContentPlayerPrepared = true
                        mBackToStartButton?.isEnabled = true
                        // With autoplay the play/pause button stays hidden here and appears when
                        // the Playing event calls showAndHide.
                        if (!contentEvent.autoPlay) {
                            setMainControlsVisible(true)
                        }
                        // Re-evaluated now that isContentPlayerPrepared is true, which reveals the
                        // timeline outside ad mode.
                        updateControlsVisibility()
                        if (shouldHideControls()) {
                            delayHide()
                        }
                    }
                    ContentEvent.StallStarted -> {
                        setLoadingIndicator(true)
                    }
                    ContentEvent.StallEnded -> {
                        setLoadingIndicator(false)
                    }
                    ContentEvent.Playing -> {
                        // Leaves ad mode if an ad roll was active; a no-op when already in content
                        // mode.
                        switchModeToContent(true)
                        mPlayPauseView.state = PlayPauseView.State.ShowingPause
                        showAndHide()
                    }
                    ContentEvent.Paused -> {
                        show()
                        setLoadingIndicator(false)
                        setMainControlsVisible(true)
                        mPlayPauseView.state = PlayPauseView.State.ShowingPlay
                    }
                    ContentEvent.Ended -> {
                        updateContentPosition(null, null, null)
                        setLoadingIndicator(false)
                        setMainControlsVisible(true)
                        mPlayPauseView.state = PlayPauseView.State.ShowingPlay
                        show()
                    }
                    is ContentEvent.SeekStarted -> {
                        // Seeks without a target position are ignored entirely.
                        if (contentEvent.positionTo != null) {
                            mSeekBar.onSeekListener.onSeekStarted()
                            show()
                        }
                    }
                    is ContentEvent.SeekEnded -> {
                        // Cleared even when positionTo is null, so a failed seek cannot freeze
                        // position updates.
                        isPlayerSeeking = false
                        if (contentEvent.positionTo != null) {
                            mSeekBar.onSeekListener.onSeekEnded(contentEvent.positionTo)
                            delayHide()
                        }
                    }
                    is ContentEvent.PositionUpdated -> {
                        // Any position tick ends a visible stall, even when the position itself is
                        // skipped because of a seek.
                        setLoadingIndicator(false)
                        if (!isUserSeeking && !isPlayerSeeking) {
                            updateContentPosition(contentEvent.positionMs, contentEvent.durationMs, contentEvent.bufferPosition)
                        }
                    }
                    ContentEvent.Started -> Unit
                    ContentEvent.Stopped -> Unit
                    is ContentEvent.Error -> Unit
                    is ContentEvent.VolumeChanged -> {
                        mMuteButton?.isChecked = contentEvent.muted
                    }
                    is ContentEvent.VideoSizeChanged -> Unit
                    is ContentEvent.UiVisibilityChanged -> Unit
                }
            }

            override fun onAdEvent(adEvent: AdEvent) {
                when(adEvent) {
                    is AdEvent.CuePointsUpdated -> {
                        // Replaces the seek bar markers with the ad cue points, each converted to
                        // Int through Long.
                        mSeekBar.setMarkers(adEvent.cuePoints.map { p -> p.toLong().toInt() })
                    }
                    is AdEvent.AdRollStarted -> {
                        // Ad mode hides the timeline and jump buttons, and play/pause is hidden
                        // until an ad Playing or Paused event shows it.
                        switchModeToContent(false)
                        setMainControlsVisible(false)
                    }
                    is AdEvent.AdRollEnded -> {
                        switchModeToContent(true)
                    }
                    is AdEvent.AdUnitProgress -> {
                        when (adEvent.progress) {
                            // Only the start of an ad unit clears the spinner; other progress
                            // steps leave it as is.
                            AdEvent.AdUnitProgressInfo.Start -> setLoadingIndicator(false)
                            else -> Unit
                        }
                    }
                    is AdEvent.AdRollPrepared -> Unit
                    is AdEvent.Paused -> {
                        show()
                        setMainControlsVisible(true)
                        mPlayPauseView.state = PlayPauseView.State.ShowingPlay
                    }
                    is AdEvent.AdUnitStarted -> {
                        mPlayPauseView.state = PlayPauseView.State.ShowingPause
                    }
                    is AdEvent.Playing -> {
                        mPlayPauseView.state = PlayPauseView.State.ShowingPause
                        showAndHide()
                    }
                    is AdEvent.AdVolumeChanged -> {
                        mMuteButton?.isChecked = adEvent.muted
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Controls count as visible by the inner container, not by this view's own visibility.
     */
    private fun isContainerVisible() = mContainer.visibility == View.VISIBLE

    override fun setVisible(visible: Boolean) {
        if (visible) show() else hide()
    }

    override fun addControlsListener(listener: ControlsInterface.ControlsListener) {
        controlsListeners.add(listener)
    }

    override fun removeControlsListener(listener: ControlsInterface.ControlsListener) {
        controlsListeners.remove(listener)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayout()
        // Re-shows the controls and restarts the hide timer after a rotation or other
        // configuration change.
        showAndHide()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops a pending hide so the runnable does not fire on a detached view.
        opHandler.removeCallbacks(opHide)
    }

    /**
     * Because shouldHideControls always returns true, a tap on visible controls hides them and a
     * tap on hidden controls shows them and schedules a hide.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isContainerVisible()) {
            if (shouldHideControls()) {
                hide()
            } else {
                show()
                if (shouldHideControls()) {
                    delayHide()
                }
            }
        } else {
            show()
            if (shouldHideControls()) {
                delayHide()
            }
        }
        // Returning false leaves the touch unconsumed, so this view gets no later events of that
        // gesture and each new down event toggles again.
        return false
    }

    fun setMuteButtonEnabled(enabled: Boolean) {
        isMuteButtonEnabled = enabled
    }

    fun setFullscreenEnabled(enabled: Boolean) {
        isFullscreenEnabled = enabled
    }

    fun setFullscreenOnClickListener(listener: ((Boolean) -> Unit)) {
        // Does nothing when the layout has no FullscreenButton.
        mFullscreenButton?.setListener(listener)
    }

    fun showFullscreenOpen() {
        mFullscreenButton?.isFullscreen = false
    }

    fun showFullscreenExit() {
        mFullscreenButton?.isFullscreen = true
    }

    /**
     * Cancels any pending hide first so controls shown now are not removed by an older timer.
     * Listeners hear onControlsVisibilityChanged(true) twice: from setMainControlsVisible and from
     * the loop below.
     */
    fun show() {
        opHandler.removeCallbacks(opHide)
        setMainControlsVisible(true)
        updateControlsVisibility()
        mContainer.visibility = View.VISIBLE
        for (listener in controlsListeners) {
            listener.onControlsVisibilityChanged(true)
        }
    }

    /**
     * Cancels the timer too, so a later-firing HideRunnable cannot repeat the hide notification.
     */
    fun hide() {
        opHandler.removeCallbacks(opHide)
        mContainer.visibility = View.GONE
        for (listener in controlsListeners) {
            listener.onControlsVisibilityChanged(false)
        }
    }

    /**
     * Restarts rather than adds a timer: with a 3000 ms delay, calls at 0 ms and 2000 ms hide the
     * controls at 5000 ms.
     */
    fun delayHide() {
        opHandler.removeCallbacks(opHide)
        opHandler.postDelayed(opHide, hideDelay)
    }

    override fun setPlayerInfoProvider(playerInfoProvider: PlayerInfoProvider) {
        this.playerInfoProvider = playerInfoProvider
    }

    override fun getLifecycleListener() = lifecycleListener

    override fun getPlayerEventListener() = playerEventListener

    private fun initViews() {

        val inflater = LayoutInflater.from(context)
        // Inflated without attaching, then added explicitly, so the findViewById lookups below
        // find the children inside this view.
        addView(inflater.inflate(R.layout.chameleon_view, this, false))

        mContainer = findViewById(R.id.container)
        mBottomContainer = findViewById(R.id.timelineContainer)
        mTitleView = findViewById(R.id.titleText)
        mPlayPauseView = findViewById(R.id.playPauseView)
        mSeekBar = findViewById(R.id.seekbar)
        mLoadingView = findViewById(R.id.loadingView)
        mPositionView = findViewById(R.id.videoPositionText)
        mDurationView = findViewById(R.id.videoDurationText)
        mRemainingView = findViewById(R.id.videoRemainingText)
        mLogo = findViewById(R.id.logo)
        // A missing id or a view of another type yields null instead of throwing.
        mJumpBack = findViewById<View>(R.id.jumpBack) as? ImageButton
        mJumpForward = findViewById<View>(R.id.jumpForward) as? ImageButton
        mFullscreenButton = findViewById<View>(R.id.fullscreenButton) as? FullscreenButton
        mMuteButton = findViewById<View>(R.id.muteButton) as? ToggleButton
        mBackToStartButton = findViewById<View>(R.id.backToStartButton) as? ImageButton
        mBackgroundContainer = findViewById(R.id.backgroundContainer)

        mPlayPauseView.setOnClickListener(object: OnClickListener {
            override fun onClick(view: View) {
                for (listener in controlsListeners) {
                    listener.onPlayPauseClicked()
                }
                showAndHide()
            }
        })

        mJumpBack?.setOnClickListener(object: OnClickListener {
            override fun onClick(view: View) {
                // Moves the thumb at once for feedback; the seek bar clamps at 0, and the
                // programmatic change refreshes the time texts through
                // OnSeekBarChangeListenerImpl. Listeners receive -15000 ms.
                mSeekBar.progress = mSeekBar.progress - JUMP_DISTANCE.toInt()

                for (listener in controlsListeners) {
                    listener.onJumpClicked(-JUMP_DISTANCE)
                }
                showAndHide()
            }
        })

        mJumpForward?.setOnClickListener(object: OnClickListener {
            override fun onClick(view: View) {
                mSeekBar.progress = mSeekBar.progress + JUMP_DISTANCE.toInt()
                for (listener in controlsListeners) {
                    listener.onJumpClicked(JUMP_DISTANCE)
                }
                showAndHide()
            }
        })

        mBackToStartButton?.setOnClickListener(object: OnClickListener {
            override fun onClick(view: View) {
                // Resets the thumb locally; the actual seek is left to the listeners.
                mSeekBar.progress = 0
                for (listener in controlsListeners) {
                    listener.onBackToStartClicked()
                }
                showAndHide()
            }
        })

        mMuteButton?.setOnClickListener(object: OnClickListener {
            override fun onClick(view: View) {
                for (listener in controlsListeners) {
                    listener.onMuteUnmuteClicked()
                }
                showAndHide()
            }
        })

        mSeekBar.setOnSeekBarChangeListener(OnSeekBarChangeListenerImpl())
    }

    /**
     * Sets the title synchronously and loads the logo in the background.
     */
    private fun updateTitle(contentMetadata: ContentMetadata) {
        val titleInfo = TitleInfo(contentMetadata)

        val title = findViewById<TextView>(R.id.titleText)
        title.text = titleInfo.text

        val oldJob = logoJob

        // The download runs on Dispatchers.Default; the new job first waits for the previous one
        // to be cancelled and finish, so two loads do not run at once.
        logoJob = launch(Dispatchers.Default) {
            // Wait until a previous logo load has been cancelled
            oldJob?.cancelAndJoin()

            val bitmap = if (titleInfo.logoUrl != null) {
                // An unparseable URL ends the job without touching the current logo.
                val httpUrl = titleInfo.logoUrl.toHttpUrlOrNull() ?: return@launch
                val request = Request.Builder().url(httpUrl).build()
                // A network IOException, a missing body or undecodable data all yield a null
                // bitmap.
                try {
                    okHttpClient.newCall(request)
                            .execute().use { response ->
                                response.body?.byteStream()?.let {
                                    BitmapFactory.decodeStream(it)
                                }
                            }
                } catch (e: IOException) {
                    null
                }
            } else {
                null
            }

            withContext(Dispatchers.Main) {
                // A null bitmap clears the logo; the image then animates its alpha to 1 over 1500
                // ms from whatever alpha it has.
                mLogo.setImageBitmap(bitmap)
                mLogo.animate()
                        .alpha(1f)
                        .setDuration(1500L)
            }
        }
    }

    /**
     * Play/pause follows isVisible even during ads, while the jump buttons appear only outside ad
     * mode; listeners are notified with isVisible either way.
     */
    private fun setMainControlsVisible(isVisible: Boolean) {
        mPlayPauseView.visibility = if (isVisible) View.VISIBLE else View.GONE

        val isMainShown = isVisible && !isPlayingAds
        mJumpBack?.visibility = if (isMainShown) View.VISIBLE else View.GONE
        mJumpForward?.visibility = if (isMainShown) View.VISIBLE else View.GONE

        for (listener in controlsListeners) {
            listener.onControlsVisibilityChanged(isVisible)
        }
    }

    /**
     * Always true, so every auto-hide branch that checks it takes the hide path.
     */
    private fun shouldHideControls(): Boolean {
        return true
    }

    /**
     * Set false by Preparing and true by Prepared; decides whether the timeline may appear.
     */
    private var isContentPlayerPrepared = false

    /**
     * Resulting visibility: ads hide timeline and background; prepared content shows both;
     * unprepared content shows only the background. The seek bar is only ever set clickable here.
     */
    private fun updateControlsVisibility() {
        if(!isPlayingAds) {
            mSeekBar.isClickable = true
        }

        val bottomContainerVisibility: Int
        val backgroundContainerVisibility: Int

        if (isPlayingAds) {
            bottomContainerVisibility = View.GONE
            backgroundContainerVisibility = View.GONE
        } else {
            if (isContentPlayerPrepared) {
                bottomContainerVisibility = View.VISIBLE
                backgroundContainerVisibility = View.VISIBLE
            } else {
                bottomContainerVisibility = View.GONE
                backgroundContainerVisibility = View.VISIBLE
            }
        }

        mBackgroundContainer?.visibility = backgroundContainerVisibility
        mBottomContainer.visibility = bottomContainerVisibility
        mFullscreenButton?.visibility = if (isFullscreenEnabled) View.VISIBLE else View.GONE
        mMuteButton?.visibility = if (isMuteButtonEnabled) View.VISIBLE else View.GONE
    }

    /**
     * Returns early when already in the requested mode. Example: isPlayingAds=false and
     * isPlayingContent=true gives false != true, so nothing changes; isPlayingContent=false
     * proceeds and sets isPlayingAds to true.
     */
    private fun switchModeToContent(isPlayingContent: Boolean) {
        if (isPlayingAds != isPlayingContent) return

        isPlayingAds = !isPlayingContent
        updateControlsVisibility()
    }

    private fun updateLayout() {
    }

    private fun setLoadingIndicator(isLoading: Boolean) {
        mLoadingView.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * Takes whole seconds and formats them as MM:SS, or H:MM:SS from one hour up.
     */
    private fun formatElapsedTime(time: Int): String {
        return DateUtils.formatElapsedTime(mRecycleStringBuilder, time.toLong())
    }

    private fun showAndHide() {
        show()
        if (shouldHideControls()) {
            delayHide()
        }
    }

    /**
     * Converts milliseconds to seconds by integer division. Example: progress 65500 and duration
     * 600000 give "01:05", " / 10:00" and remaining 534 s, "08:54".
     */
    private fun setContentPositionAndDuration(progress: Int, duration: Int) {
        val position = formatElapsedTime(progress / 1000)
        val durationFormatted = formatElapsedTime(duration / 1000)
        val remaining = formatElapsedTime((duration - progress) / 1000)

        mPositionView.text = position
        mDurationView.text = " / $durationFormatted"
        mRemainingView.text = remaining
    }

    /**
     * Null duration or a negative position hides the seek bar and position and duration texts; a
     * null position counts as 0. The remaining text keeps its visibility.
     */
    private fun updateContentPosition(position: Long?, duration: Long?, bufferedPosition: Long?) {

        val durationInt = duration?.toInt()
        val positionInt = (position?.toInt() ?: 0)

        val visibility = if (positionInt < 0 || durationInt == null) {
            View.GONE
        } else {
            View.VISIBLE
        }

        mSeekBar.visibility = visibility
        mPositionView.visibility = visibility
        mDurationView.visibility = visibility

        if (durationInt != null) {
            // Max is set before progress so the new position is not clamped against an older,
            // shorter duration.
            mSeekBar.max = durationInt
            setContentPositionAndDuration(positionInt, durationInt)
        }

        mSeekBar.progress = positionInt
        // Buffered progress is updated only when the player reports one; otherwise the old value
        // stays.
        bufferedPosition?.toInt()?.let { mSeekBar.secondaryProgress = it }
    }

    private inner class OnSeekBarChangeListenerImpl : SeekBar.OnSeekBarChangeListener {

        /**
         * Fires for user drags and for programmatic progress changes alike, using the seek bar max
         * as the duration.
         */
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            setContentPositionAndDuration(progress, seekBar.max)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            isUserSeeking = true
            // show() cancels the hide timer, so the controls stay up for the whole drag.
            show()
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            isUserSeeking = false
            val progress = seekBar.progress
            for (listener in controlsListeners) {
                // Set inside the loop, so the position freeze only starts when at least one
                // listener receives the seek; the position is passed in milliseconds.
                isPlayerSeeking = true
                listener.onSeekEnded(progress.toLong())
            }
            if (shouldHideControls()) {
                delayHide()
            }
        }

    }

    private class TitleInfo(contentMetadata: ContentMetadata) {
        /**
         * The content owner value must be a HashMap of strings; any other type leaves logoUrl
         * null.
         */
        private val contentOwnerMap = contentMetadata.getAnyValue(ContentMetadata.StandardKey.ContentOwner.str) as? HashMap<String, String>
        val text: String = contentMetadata.title
        val logoUrl: String? = contentOwnerMap?.get(ContentMetadata.ContentOwner.Logo.str)
    }

    private inner class HideRunnable : Runnable {

        /**
         * Runs on opHandler after hideDelay unless show, hide or delayHide removed it first.
         */
        override fun run() {
            if (shouldHideControls()) {
                hide()
            }
        }
    }

    companion object {
        /**
         * Auto-hide delay in milliseconds, used when hide_delay is absent or negative.
         */
        private const val DEFAULT_HIDE_DELAY = 3000L
        /**
         * Jump distance in milliseconds, matching the seek bar units.
         */
        private const val JUMP_DISTANCE = 15_000L
    }

}
