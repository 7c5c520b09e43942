/*
 * Draws a player control overlay whose widgets are driven entirely by UiState snapshots passed to
 * setState. Each setState call runs a fixed series of updaters and then stores the state as
 * previousState, which the updaters and the auto-hide timer use as the prior snapshot. User input
 * from buttons and seek bar drags goes out through the actions, adActions and utils hooks. Touches
 * and certain state transitions go through updateIsVisible, which fades the controls container
 * and, on show, starts a main-thread coroutine that hides it again after uiAutoHideDuration while
 * content plays. Content-owner logos are downloaded on the IO dispatcher and posted back to the
 * main thread.
 */
package de.renmezo.oasisplayer.chameleon

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Space
import android.widget.TextView
import android.widget.ToggleButton

import de.renmezo.commons.models.input.ContentMetadata
import de.renmezo.commons.network.NetworkClient
import de.renmezo.oasisjsbridge.JsonObjectWrapper
import de.renmezo.oasisplayer.R
import de.renmezo.oasisplayer.widget.control.FullscreenButton
import de.renmezo.oasisplayer.widget.control.MarkerSeekBar
import de.renmezo.oasisplayer.widget.control.PlayPauseView

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.IOException

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

import timber.log.Timber

/**
 * The view is its own CoroutineScope on the main dispatcher, so every launch here runs on the UI
 * thread unless a dispatcher is passed explicitly.
 */
class ChameleonView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), UiInterface, CoroutineScope {

    companion object {
        /**
         * Fade length in milliseconds, shared by the controls container and the logo animations.
         */
        private const val TRANSITION_DURATION: Long = 300
        /**
         * Auto-hide delay in milliseconds, used when the styled attribute is absent or negative.
         */
        private const val DEFAULT_HIDE_DELAY: Long = 3000 // 3 Seconds
        /**
         * Jump step in seek bar units, which are milliseconds because positions are stored as
         * seconds times 1000, so this is 15 seconds.
         */
        private const val DEFAULT_JUMP_OFFSET_MSECS = 15 * 1000
        /**
         * Placeholder shown while the position is unknown.
         */
        private const val DEFAULT_POSITION_LABEL = "--:--"
        private const val DEFAULT_DURATION_LABEL = "--:--"
    }

    /**
     * Outbound hooks. Every call site uses them null-safely, so input is silently dropped until
     * they are assigned.
     */
    override var utils: UiUtils? = null
    override var actions: UiActions? = null
    override var adActions: AdUiActions? = null

    /**
     * Invoked with true when a fade-in finishes and with false when a fade-out finishes, not when
     * the fade starts.
     */
    override var onControlsVisibilityChangedHandler: ((Boolean) -> Unit)? = null

    /**
     * The snapshot from the previous setState call. It is null only while the first setState from
     * init is running.
     */
    private var previousState: UiState? = null

    /**
     * These getters look the view up on every access through requireViewById, which throws if the
     * id is absent, so they only work after initViews has added the inflated layout.
     */
    private val container: View get() = requireViewById(R.id.container)
    private val playPauseView: PlayPauseView get() = requireViewById(R.id.playPauseView)
    private val seekbar: MarkerSeekBar get() = requireViewById(R.id.seekbar)
    private val muteButton: ToggleButton get() = requireViewById(R.id.muteButton)
    private val titleText: TextView get() = requireViewById(R.id.titleText)
    private val logo: ImageView get() = requireViewById(R.id.logo)
    private val adInfoContainer: View get() = requireViewById(R.id.adInfoContainer)
    private val timelineContainer: View get() = requireViewById(R.id.timelineContainer)
    private val loadingView: View get() = requireViewById(R.id.loadingView)
    private val videoPositionText: TextView get() = requireViewById(R.id.videoPositionText)
    private val videoDurationText: TextView get() = requireViewById(R.id.videoDurationText)
    private val videoRemainingText: TextView get() = requireViewById(R.id.videoRemainingText)
    private val adRemainingDurationLabel: TextView get() = requireViewById(R.id.adRemainingDurationLabel)
    private val adNumberInRollLabel: TextView get() = requireViewById(R.id.adNumberInRollLabel)

    /**
     * Looked up once in initViews. findViewById may return null, so each use goes through a safe
     * call.
     */
    private var mJumpBack: ImageButton? = null
    private var mJumpForward: ImageButton? = null

    private var mFullscreenButton: FullscreenButton? = null
    /**
     * Resolves the same id as the muteButton getter above, so both refer to one widget.
     */
    private var mMuteButton: ToggleButton? = null
    private var mBackToStartButton: ImageButton? = null
    private var mSpaceAfterBackToStartButton: Space? = null

    private var mBackgroundContainer: View? = null
    private var mSkipAdButton: Button? = null
    private var mAdInfoButton: Button? = null
    private var mDebugViewButton: ImageButton? = null
    private var mSpaceAfterDebugViewButton: Space? = null
    private var mDebugViewCloseButton: Button? = null
    private var mDebugViewContainer: View? = null
    private var mDebugText: TextView? = null


    // True while the user drags the seek bar. The actual seek happens when the drag ends.
    private var isUserSeeking = false

    /**
     * Coroutines launched without a dispatcher run on the main thread, which the hide job needs
     * because it touches views.
     */
    override val coroutineContext: MainCoroutineDispatcher = Dispatchers.Main
    /**
     * The pending auto-hide coroutine. dispatchTouchEvent reads isActive on it to tell whether the
     * countdown is still running.
     */
    private var delayedHideJob: Job? = null

    /**
     * Reused buffer handed to DateUtils.formatElapsedTime, so label updates do not allocate a new
     * builder each time.
     */
    private var mRecycleStringBuilder = StringBuilder()

    /**
     * Milliseconds before visible controls fade out during playback. A value of 0 disables
     * auto-hiding.
     */
    var uiAutoHideDuration: Long = DEFAULT_HIDE_DELAY

    private val okHttpClient: OkHttpClient = NetworkClient.okHttpClient


    init {
        val customStyle = context.obtainStyledAttributes(attrs, R.styleable.ChameleonView)
        // The -1 default marks a missing attribute. An explicit 0 is kept and disables
        // auto-hiding, while a missing attribute yields 3000.
        val duration = customStyle.getInt(R.styleable.ChameleonView_chameleon_hide_delay, -1)
        uiAutoHideDuration =
                (if (duration >= 0) duration else DEFAULT_HIDE_DELAY).toLong()
        customStyle.recycle()
        // Inflation has to come before setState, because every updater resolves its widgets from
        // the inflated layout.
        initViews()

        // Pushes a default snapshot so every widget starts out consistent; this also makes
        // previousState non-null.
        setState(UiState.defaultState)
    }

    override fun updateUiAutoHideDuration(duration: Long) {
        uiAutoHideDuration = duration
    }

    /**
     * Requesting true also restarts the auto-hide countdown; requesting false only fades out.
     */
    override fun changeControlsVisibility(isVisible: Boolean) {
        updateIsVisible(isVisible)
    }



    // This method is called often (whenever the presenter notifies the UI about new UI state)
    // and therefore updates or corrects current presentation state based on new UI state.
    //
    // In general there are two possible actions to perform:
    // - Check if there are presentation properties that can be optimized in case previous and new
    //     UI state are equal.
    // - Check if there are presentation properties that needs to be updated independent from a
    //     (possible) change in (or equality between) previous and new UI state.
    override fun setState(state: UiState) {
        // The updaters compare against previousState, which is overwritten only after all of them
        // have run. Setting progress in updateSeekBar fires the seek bar listener, which rewrites
        // the position labels from the bar's millisecond values after
        // updateContentPositionAndDurationLabels has set them.
        updateTitle(state)
        updateMuteButton(state)
        updateFullscreenButton(state)
        updateMainControls(state)
        updateContentPositionAndDurationLabels(state)
        updateAdMarkers(state)
        updateAdInfo(state)
        updateSeekBar(state)
        updateDebugView(state)
        updateControlsVisibility(state)

        previousState = state
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayout()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Children see the event first. A touch that no child consumes while the controls are
        // visible hides them. A touch while they are hidden, or while the hide countdown is
        // running, shows them and restarts the countdown. This runs for every MotionEvent of a
        // gesture, not just once per tap.
        val superTouchEvent = super.dispatchTouchEvent(ev)

        if (container.visibility == View.VISIBLE && !superTouchEvent) {
            // If the controls are shown and there is no subview that will consume this event
            updateIsVisible(false)
        } else if (container.visibility != View.VISIBLE || delayedHideJob?.isActive == true) {
            // If the controls are hidden or the layout hasn't timed out
            updateIsVisible(true)
        }

        return superTouchEvent
    }

    /**
     * Sends an absolute position in seconds followed by seekEnd. A drag has already sent seekStart
     * from the listener, but button-triggered seeks arrive without a seekStart.
     */
    private fun seekTo(position: Double) {
        utils?.throttle()
        actions?.seekTo(JsonObjectWrapper("position" to position))
        actions?.seekEnd()
    }

    private fun initViews() {
        // Inflating with attachToRoot false and then calling addView makes the layout root the
        // single child of this FrameLayout.
        addView(LayoutInflater.from(context).inflate(R.layout.chameleon_view, this, false))
        mJumpBack = findViewById(R.id.jumpBack)
        mJumpForward = findViewById(R.id.jumpForward)

        mFullscreenButton = findViewById(R.id.fullscreenButton)

        mMuteButton = findViewById(R.id.muteButton)
        mBackToStartButton = findViewById(R.id.backToStartButton)
        mSpaceAfterBackToStartButton = findViewById(R.id.spaceAfterBackToStartButton)
        mBackgroundContainer = findViewById(R.id.backgroundContainer)
        mAdInfoButton = findViewById(R.id.adInfoButton)
        mSkipAdButton = findViewById(R.id.skipAdButton)

        mJumpBack?.setBackgroundResource(R.drawable.jump_backward)
        mJumpForward?.setBackgroundResource(R.drawable.jump_forward)

        // The action follows the icon currently shown: the play icon requests play and the pause
        // icon requests pause. Any other state does nothing.
        playPauseView.setOnClickListener {
            when (playPauseView.state) {
                PlayPauseView.State.ShowingPlay -> actions?.play()
                PlayPauseView.State.ShowingPause -> actions?.pause()
                else -> {}
            }
        }

        mAdInfoButton?.setOnClickListener {
            adActions?.adSlotClicked()
        }

        mBackToStartButton?.setOnClickListener {
            // Moving the bar first updates the thumb and, through the listener, the labels, before
            // the player reports the new position.
            seekbar.progress = 0
            seekTo(0.0)
        }

        mDebugViewButton?.setOnClickListener {
            mDebugViewContainer?.visibility = View.VISIBLE
        }

        mDebugViewCloseButton?.setOnClickListener {
            mDebugViewContainer?.visibility = View.INVISIBLE
        }

        mMuteButton?.setOnClickListener {
            // The button is disabled whenever the state carries no IsMuted value. ToggleButton
            // flips its checked state before this listener runs, so isChecked already holds the
            // requested state.
            if (!muteButton.isEnabled) {
                return@setOnClickListener
            }
            utils?.throttle() // We throttle mute button actions
            if (muteButton.isChecked) actions?.mute() else actions?.unmute()
        }

        // The listener receives the requested fullscreen state rather than the current one.
        mFullscreenButton?.setListener { isFullscreenEnabled ->
            if (isFullscreenEnabled) actions?.enterFullscreen() else actions?.exitFullscreen()
        }

        seekbar.setOnSeekBarChangeListener(OnSeekBarChangeListenerImpl())
        mJumpForward?.setOnClickListener {
            // ProgressBar clamps progress to its range, and the seek uses the clamped value. For
            // example, progress 40000 becomes 55000 and seekTo(55.0), while a jump past the end
            // lands on max.
            seekbar.progress += DEFAULT_JUMP_OFFSET_MSECS
            seekTo(seekbar.progress.toDouble() / 1000.0)
        }
        mJumpBack?.setOnClickListener {
            // Jumping back from 10000 clamps to 0 and seeks to 0.0.
            seekbar.progress -= DEFAULT_JUMP_OFFSET_MSECS
            seekTo(seekbar.progress.toDouble() / 1000.0)
        }
    }



    private fun show() {
        // Already fully shown means no new fade-in and no second visibility callback.
        if (container.visibility == View.VISIBLE && container.alpha == 1f) {
            return
        }
        // The listener is removed before cancelling, so the end callback of a running fade-out
        // cannot set the container to GONE after it has been shown again.
        container.animate().setListener(null).cancel()
        // Starting from 0 only when the container was hidden means a show during a fade-out
        // continues from the current alpha.
        if (container.visibility != View.VISIBLE) container.alpha = 0f
        container.visibility = View.VISIBLE
        container.animate().alpha(1f).setDuration(TRANSITION_DURATION).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onControlsVisibilityChangedHandler?.invoke(true)
            }
        })
    }

    private fun hide() {
        // The container stays VISIBLE until the fade ends, so it stays touchable during the fade.
        container.animate().alpha(0f).setDuration(TRANSITION_DURATION).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                container.visibility = View.GONE
                onControlsVisibilityChangedHandler?.invoke(false)
            }
        })
    }


    private fun updateIsVisible(isVisible: Boolean) {
        // Showing cancels any pending countdown before starting a new one, so every interaction
        // resets the timer. Hiding leaves a pending countdown untouched.
        if (isVisible) {
            delayedHideJob?.cancel()
            delayedHideJob = null

            show()

            scheduleControlsHideJob()
        } else {
            hide()
        }
    }

    /**
     * Create a Job that hides Chameleon's controls after {@link uiAutoHideDuration} milliseconds
     * if the content is playing. If there *is* user interaction, this Job will be canceled and a
     * new, similar Job will be created. A duration of 0 disables auto hiding.
     */
    private fun scheduleControlsHideJob() {
        // 0 disables auto-hiding, so no job is created.
        if (uiAutoHideDuration == 0L) {
            return
        }
        delayedHideJob = launch {
            // With the default of 3000 during playback, the controls fade 3 seconds after the last
            // interaction.
            delay(uiAutoHideDuration)
            // If the last state is not playing, the job ends without hiding and does not
            // reschedule, so the controls stay until something calls updateIsVisible again.
            if (previousState?.getBoolean(UiState.StandardKey.IsPlaying) == true) {
                updateIsVisible(false)
            }
        }
    }

    /**
     * The most recent logo download. Each new download cancels this one and waits for it before
     * continuing.
     */
    private var logoJob: Job? = null

    private fun updateTitle(state: UiState) {
        val titleInfo = TitleInfo(state)
        // The previous title info is rebuilt from previousState, so the logo is refetched only
        // when the URL actually changes between snapshots.
        val previousTitleInfo = previousState?.let { TitleInfo(it) }

        titleText.text = titleInfo.text

        if (titleInfo.logoUrl != previousTitleInfo?.logoUrl) {
            // The old job is captured before logoJob is replaced, so the new coroutine cancels and
            // joins the right one.
            val localLogoJob = logoJob
            // setting visibility here to update layout sooner rather than waiting for the job to update
            logo.visibility = if (titleInfo.logoUrl == null) View.GONE else View.VISIBLE
            // The network call runs on IO. Joining the previous job first keeps an older download
            // from posting its bitmap after this one.
            logoJob = launch(Dispatchers.IO) {
                localLogoJob?.cancelAndJoin()
                val logoBitmap = titleInfo.logoUrl?.let { logoUrlString ->
                    val httpUrl = logoUrlString.toHttpUrlOrNull() ?: return@launch
                    Request.Builder().url(httpUrl).build().let { request ->
                        val bitmap = try {
                            // use closes the response. A missing body or data BitmapFactory cannot
                            // decode yields a null bitmap, as does an IOException after it is
                            // logged.
                            okHttpClient.newCall(request).execute().use { response ->
                                response.body?.byteStream()?.let { BitmapFactory.decodeStream(it) }
                            }
                        } catch (e: IOException) {
                            Timber.w(e, "Logo download failed")
                            null
                        }
                        bitmap
                    }
                }
                // Views may only be changed on the main thread, so the result is posted back
                // there.
                withContext(Dispatchers.Main) {
                    // A bitmap arriving in an empty view grows in, and a missing bitmap in a
                    // filled view shrinks out. Replacing one bitmap with another swaps them with
                    // no animation.
                    if (logo.drawable == null && logoBitmap != null) {
                        logo.alpha = 0f
                        logo.scaleX = 0f
                        logo.scaleY = 0f
                        logo.visibility = View.VISIBLE
                        logo.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(TRANSITION_DURATION).setListener(null)
                    } else if (logo.drawable != null && logoBitmap == null) {
                        logo.animate().alpha(0f).scaleX(0f).scaleY(0f).setDuration(TRANSITION_DURATION).setListener(null)
                    }
                    logo.setImageBitmap(logoBitmap)
                }
            }
        }
    }

    private fun updateAdMarkers(state: UiState) {
        // Marker positions and the duration are in seconds and become milliseconds so they match
        // the seek bar's units.
        val durationSec = state.getDouble(UiState.StandardKey.Duration)

        val adBreakArray = state.getArray(UiState.StandardKey.AdRollMarkers)
        val adBreakMarkers: MutableList<Double?>? = adBreakArray?.let { a ->
            MutableList(a.count) { i ->
                a.getObject(i)?.getDouble("position")?.run {
                    // A marker at exactly the content duration is dropped, and entries without a
                    // position are also removed below. For example, duration 600 with markers 0,
                    // 300 and 600 gives setMarkers([0, 300000]).
                    if (this == durationSec) {
                        null
                    } else {
                        this
                    }
                }
            }
        }

        // Markers are cleared only when the array is missing. An array whose entries are all
        // filtered out passes an empty list to setMarkers.
        adBreakMarkers?.run { mapNotNull { it } }?.apply {
            seekbar.setMarkers(map { value -> (value * 1000).toInt() })
        } ?: seekbar.clearMarkers()
    }

    private fun updateMuteButton(state: UiState) {
        val isMuted = state.getBoolean(UiState.StandardKey.IsMuted)
        mMuteButton?.apply {
            // Only an explicit true checks the button, and a missing key both unchecks and
            // disables it.
            setChecked(isMuted == true)
            setEnabled(isMuted != null)
        }
    }

    private fun updateFullscreenButton(state: UiState) {
        val isFullscreen = state.getBoolean(UiState.StandardKey.IsFullscreen)
        mFullscreenButton?.apply {
            // Same rule as the mute button: a missing IsFullscreen value shows not-fullscreen and
            // disables the control.
            this.isFullscreen = isFullscreen == true
            setEnabled(isFullscreen != null)
        }
    }

    private fun updateControlsVisibility(state: UiState) {
        val isReadyForPlayback = state.getBoolean(UiState.StandardKey.IsReadyForPlayback)
        val isPlaying = state.getBoolean(UiState.StandardKey.IsPlaying)
        val isPaused = state.getBoolean(UiState.StandardKey.IsPaused)
        val isAd = state.getBoolean(UiState.StandardKey.IsAd)
        val isFullscreen = state.getBoolean(UiState.StandardKey.IsFullscreen)

        // PlayPause changed
        val previousIsPlaying = previousState?.getBoolean(UiState.StandardKey.IsPlaying)
        val previousIsPaused = previousState?.getBoolean(UiState.StandardKey.IsPaused)
        val previousIsAd = previousState?.getBoolean(UiState.StandardKey.IsAd)
        val previousIsFullscreen = previousState?.getBoolean(UiState.StandardKey.IsFullscreen)
        // The first matching branch wins. For example, going from playing with paused false to
        // paused true shows the controls, while starting playback or any change in fullscreen
        // hides them. On the first call, previous values are null, so a null IsFullscreen counts
        // as unchanged.
        when {
            isPaused != previousIsPaused && previousIsPlaying == true -> updateIsVisible(true)
            (isPlaying == true && isPlaying != previousIsPlaying)
                    || isFullscreen != previousIsFullscreen -> updateIsVisible(false)
            isAd == false && previousIsAd == true -> {}
        }

        // enable seekbar only when it's not an ad playing
        if (isAd == false) {
            seekbar.isClickable = true
        }

        // Preset values
        val (
                adInfoButtonVisibility,
                playPauseButtonVisibility,
                buttonBackgroundVisibility,
                bottomTimelineVisibility) = if (isAd == false) {
            // Outside ads, the jump and back-to-start buttons and the bottom timeline appear only
            // once IsReadyForPlayback is true; a false or missing value hides them.
            val timelineVisibility = if (isReadyForPlayback == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
            arrayOf(View.GONE, timelineVisibility, View.VISIBLE, timelineVisibility)
        } else {
            // This branch also covers a missing IsAd value. The play/pause view is forced visible,
            // and the jump controls, background and timeline are hidden.
            playPauseView.visibility = View.VISIBLE
            arrayOf(View.VISIBLE, View.GONE, View.GONE, View.GONE)
        }


        // The value named for play/pause drives the jump buttons, the back-to-start button and its
        // spacer; the play/pause view itself is not changed here.
        mJumpForward?.visibility = playPauseButtonVisibility
        mJumpBack?.visibility = playPauseButtonVisibility
        mBackToStartButton?.visibility = playPauseButtonVisibility
        mSpaceAfterBackToStartButton?.visibility = playPauseButtonVisibility

        // The ad info panel requires an explicit true, so a missing IsAd value gets the ad layout
        // without the panel.
        adInfoContainer.visibility = if (isAd == true) View.VISIBLE else View.GONE
        mBackgroundContainer?.visibility = buttonBackgroundVisibility
        timelineContainer.visibility = bottomTimelineVisibility
    }



    private fun updateMainControls(state: UiState) {
        val isReadyForPlayback = state.getBoolean(UiState.StandardKey.IsReadyForPlayback)
        // Only an explicit false for readiness counts as stalled, so a missing readiness value
        // does not show the loading indicator.
        val isStalled = isReadyForPlayback == false || state.getBoolean(UiState.StandardKey.IsStalling) == true
        val isPlaying = state.getBoolean(UiState.StandardKey.IsPlaying);
        // While stalled, or when IsPlaying is missing, the icon keeps its current state. For
        // example, ready with playing true and no stalling shows the pause icon and hides the
        // loading view.
        val playPauseState = if (isStalled) {
            playPauseView.state
        } else if (isPlaying == true) {
            PlayPauseView.State.ShowingPause
        } else if (isPlaying == false) {
            PlayPauseView.State.ShowingPlay
        } else {
            playPauseView.state
        }
        playPauseView.state = playPauseState
        loadingView.visibility = if (isStalled) View.VISIBLE else View.GONE
    }

    /**
     * Writes into the shared builder, so the result must be used before the next call. 125 seconds
     * gives "02:05".
     */
    private fun formatElapsedTime(timeInSec: Int): String =
            DateUtils.formatElapsedTime(mRecycleStringBuilder, timeInSec.toLong())


    private fun updateContentPositionAndDurationLabels(state: UiState) {
        setContentPositionAndDurationLabels(
                positionSec = state.getDouble(UiState.StandardKey.Position),
                durationSec = state.getDouble(UiState.StandardKey.Duration)
        )
    }

    /**
     * Seconds are rounded, and the remaining time is the rounded difference. For example, position
     * 61.4 and duration 180.6 give "01:01", " / 03:01" and a remaining time of 119.2 seconds,
     * shown as "01:59". The seek bar listener also calls this during drags, so the labels preview
     * the dragged position.
     */
    private fun setContentPositionAndDurationLabels(
            positionSec: Double?,
            durationSec: Double?
    ) {

        val positionString = positionSec?.run {
            formatElapsedTime(positionSec.roundToInt())
        } ?: DEFAULT_POSITION_LABEL
        val durationString = durationSec?.run {
            formatElapsedTime(durationSec.roundToInt())
        } ?: DEFAULT_DURATION_LABEL
        val remainingTimeString =
                if (positionSec != null && durationSec != null) {
                    formatElapsedTime((durationSec - positionSec).roundToInt())
                } else {
                    DEFAULT_DURATION_LABEL
                }
        videoPositionText.text = positionString
        videoDurationText.text = " / $durationString"
        videoRemainingText.text = remainingTimeString

    }


    private fun updateSeekBar(state: UiState) {
        // A missing position counts as 0 milliseconds, so only a missing duration or a negative
        // position hides the bar and its two labels; the remaining-time label is not hidden here.
        val position = state.getDouble(UiState.StandardKey.Position)?.let { (it * 1000).toLong() } ?: 0
        val maxOpt = state.getDouble(UiState.StandardKey.Duration)?.let { (it * 1000).toLong() }

        val visibility = if (position >= 0 && maxOpt != null) View.VISIBLE else View.GONE
        seekbar.visibility = visibility
        videoPositionText.visibility = visibility
        videoDurationText.visibility = visibility

        // Max is set before progress because ProgressBar clamps progress to the current max, and a
        // new position could exceed a smaller old max.
        maxOpt?.let { max -> seekbar.setMax(max.toInt()) }

        // We don't want to update the seekbar progress if the user is dragging the SeekBar because
        // this would result in the progress marker always snapping back to the current position
        // while the user is dragging the progress marker.
        if (!isUserSeeking) seekbar.progress = position.toInt()

        val bufferedRanges = state.getArray(UiState.StandardKey.BufferedTimeRanges)
        // Each entry is a [start, end] pair in seconds. Secondary progress moves only when the
        // position lies in [start, end) of the last range. For example, position 50000 with a last
        // range of [40.0, 90.0] sets it to 90000; otherwise it is left as it was.
        if (bufferedRanges != null && bufferedRanges.count > 0) {
            // The last time range in the array is the most recently buffered.
            val bufferedRange = bufferedRanges.getArray(bufferedRanges.count - 1)

            if (bufferedRange != null) {
                val startMs = bufferedRange.getDouble(0)?.let { (it * 1000).toLong() }
                val endMs = bufferedRange.getDouble(1)?.let { (it * 1000).toLong() }
                if (startMs != null && endMs != null) {
                    if (startMs <= position && endMs > position) {
                        seekbar.secondaryProgress = endMs.toInt()
                    }
                } else {
                    // A range whose start or end is missing is logged and skipped.
                    Timber.w("Invalid buffered time range in UI state: $bufferedRanges")
                }
            }
        }
    }

    private fun updateDebugView(state: UiState) {
        // todo: make this print fancier
        mDebugText?.text = state.toJsonString()
    }

    private fun updateAdInfo(state: UiState) {
        // Values are truncated to whole seconds before subtracting. For example, position 12.7 and
        // duration 30.9 become 12 and 30, and the label shows 18 seconds remaining.
        val position = state.getDouble(UiState.StandardKey.Position)?.toInt() ?: 0
        val duration = state.getDouble(UiState.StandardKey.Duration)?.toInt() ?: 0
        if (position >= 0 && duration > 0) {
            // todo: use formatted time?
            adRemainingDurationLabel.text = "(noch ${duration - position} s)"
            adRemainingDurationLabel.visibility = View.VISIBLE
        } else {
            // INVISIBLE hides the label but keeps its space in the layout. It applies when the
            // duration is missing or 0.
            adRemainingDurationLabel.visibility = View.INVISIBLE
        }

        val number = state.getInt(UiState.StandardKey.AdPositionWithinRoll)
        val count = state.getInt(UiState.StandardKey.AdRollLength)
        // The counter is shown only when both the position within the roll and the roll length are
        // present.
        if (number != null && count != null) {
            adNumberInRollLabel.text = String.format("$number von $count")
            adNumberInRollLabel.visibility = View.VISIBLE
        } else {
            adNumberInRollLabel.visibility = View.INVISIBLE
        }
    }

    private fun updateLayout() {
    }

    /**
     * Reads the playlist entry at PlaylistIndex through a key path into Playlist, then takes its
     * title and its content owner's logo URL. Both fields are null when the index or the entry is
     * missing.
     */
    private class TitleInfo(state: UiState) {
        val text: String?
        val logoUrl: String?

        init {
            val index = state.getInt(UiState.StandardKey.PlaylistIndex.value)
            val playlistItem = index?.let { state.getObject(arrayOf(UiState.StandardKey.Playlist, it)) }
            val contentOwner = playlistItem?.getObject(ContentMetadata.StandardKey.ContentOwner.str)
            text = playlistItem?.getString(ContentMetadata.StandardKey.Title.str)
            logoUrl = contentOwner?.getString(ContentMetadata.ContentOwner.Logo.str)
        }
    }

    private inner class OnSeekBarChangeListenerImpl : SeekBar.OnSeekBarChangeListener {

        /**
         * Fires for user drags and for programmatic progress changes alike. It converts
         * milliseconds back to seconds so the labels track the bar.
         */
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            setContentPositionAndDurationLabels(
                    positionSec = progress.toDouble() / 1000,
                    durationSec = seekBar.max.toDouble() / 1000)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            // The flag is set first so incoming state updates stop moving the thumb. Showing the
            // controls restarts the countdown, and seekStart opens the seek sequence that seekTo
            // later closes with seekEnd.
            isUserSeeking = true
            updateIsVisible(true)
            utils?.throttle()
            actions?.seekStart()
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            // Clearing the flag lets state updates drive the thumb again. The seek uses the
            // released position, and showing the controls restarts the countdown from release.
            isUserSeeking = false

            seekTo(seekBar.progress.toDouble() / 1000.0)

            // show the controls and restart the auto hide timer
            updateIsVisible(true)
        }
    }
}
