/*
 * Shows two buttons that seek playback 15 seconds back or forward through the callback. A double
 * tap on one side seeks, plays the icon-in animation, hides the visible views in viewsToHide and
 * clears the other side's ready flag. While that flag is false, each further press on the same
 * side seeks at once and restarts a 600 ms timer. When the timer ends, both flags reset and the
 * icon animates out; hidden views return there only for Chromecast state, otherwise through
 * restoreViews. updateButtons enables both buttons only when the state allows seeking.
 */
package de.renmezo.oasisplayer.oasisui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import app.binding.JumpControlsBinding
import app.util2.Logger2
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import player.overlay.DoubleTapListener
import player.overlay.OasisUiCallback
import player.overlay.OasisUiState
import player.overlay.OasisUiView
import player.overlay.isContent
import de.renmezo.oasisplayer.R.string as AdStrings
import de.renmezo.oasisplayer.R.anim as JumpAnimations

@SuppressLint("ClickableViewAccessibility")
internal class JumpControlsView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    // Cleared by a forward double tap until the timer ends; while false it blocks back double taps
    // and makes each forward press seek directly.
    private var backReady = true
    // Cleared by a back double tap until the timer ends; while false it blocks forward double taps
    // and makes each back press seek directly.
    private var forwardReady = true
    private val binding = JumpControlsBinding.inflate(LayoutInflater.from(context), this)
    private val scope = MainScope()
    // Non-null while a hide timer is pending; showViews refuses to restore views until it is reset
    // to null.
    private var hideJob: Job? = null
    // Non-null exactly while this view keeps views hidden; it holds only those that were visible,
    // so restoring never reveals views that were already hidden.
    private var hiddenViews: List<View>? = null

    init {
        // Shown as 15 in both labels; jump uses its own 15000 literal, so both must change
        // together.
        val jumpMilliseconds = 15000

        binding.jumpBackText.text =
            context.getString(
                AdStrings.jumpText,
                jumpMilliseconds / 1000,
            )

        binding.jumpForwardText.text =
            context.getString(
                AdStrings.jumpText,
                jumpMilliseconds / 1000,
            )

        binding.jumpBack.setOnTouchListener(
            object : DoubleTapListener() {
                override fun onDoubleTap(view: View?) {
                    if (backReady) {
                        jump(false)
                        startIconAnimation(binding.jumpBackIcon)
                        forwardReady = false
                    }
                }

                override fun onTouch(
                    view: View?,
                    event: MotionEvent?,
                ): Boolean =
                    // onTouch triggers when button is pressed down
                    if (event?.action == MotionEvent.ACTION_DOWN) {
                        // only hand the press to the double tap detection if forward is ready,
                        // i.e. back has not been pressed recently
                        if (forwardReady) {
                            super.onTouch(view, event)
                        } else {
                            jump(false)

                            // since back was recently pressed, jump directly and only reschedule
                            // hiding the icon that is already shown
                            scheduleHold(binding.jumpBackIcon)
                            // Consuming the press keeps the double tap detector from counting it.
                            true
                        }
                    } else {
                        // Events other than ACTION_DOWN are consumed here and never reach the
                        // double tap detector.
                        true
                    }
            },
        )

        binding.jumpForward.setOnTouchListener(
            object : DoubleTapListener() {
                override fun onDoubleTap(view: View?) {
                    if (forwardReady) {
                        jump(true)
                        startIconAnimation(binding.jumpForwardIcon)
                        backReady = false
                    }
                }

                override fun onTouch(
                    view: View?,
                    event: MotionEvent?,
                ): Boolean =
                    // onTouch triggers when button is pressed down
                    if (event?.action == MotionEvent.ACTION_DOWN) {
                        // Mirrors the back button: backReady is false only after a forward double
                        // tap.
                        if (backReady) {
                            super.onTouch(view, event)
                        } else {
                            jump(true)
                            scheduleHold(binding.jumpForwardIcon)
                            true
                        }
                    } else {
                        true
                    }
            },
        )
    }

    private fun canSeek(state: OasisUiState): Boolean =
        state.run {
            // For example, a paused livestream fails on !isLivestream, and content still loading
            // fails on isReadyForPlayback.
            playlistIndex != null && isReadyForPlayback && isContent && !isLivestream && duration != null && (isPlaying || isPaused)
        }

    private fun hideViews() {
        // Without this guard a second hide would record an empty list, since the views are already
        // invisible, and they could never be restored.
        if (hiddenViews == null) {
            hiddenViews =
                viewsToHide?.filterNotNull()?.filter { it.visibility == View.VISIBLE }
            hiddenViews?.forEach { it.visibility = View.INVISIBLE }
        }
    }

    private fun jump(forward: Boolean) {
        // The sign carries the direction: back gives -15000 and forward gives 15000.
        val seekMilliseconds = if (forward) 15000 else -15000

        if (callback != null) {
            callback?.setVodProgress(seekMilliseconds)
        } else {
            Logger2.log("JumpControlsCallback not set!")
        }
    }

    private fun scheduleHold(view: View) {
        // Cancelling first means only the latest press's timer resets the flags, so each rapid
        // press pushes the fade-out 600 ms later.
        hideJob?.cancel()
        hideJob = scope.launch { hideIconAfterDelay(view) }
    }

    private fun showViews() {
        // Views stay hidden while a hide timer is still pending.
        if (hiddenViews != null && hideJob == null) {
            hiddenViews?.forEach { it.visibility = View.VISIBLE }
            hiddenViews = null
        }
    }

    private fun startIconAnimation(view: View) {
        callback?.showAndAutoHide()
        hideViews()
        val animation = createAnimation(true)
        // The timer starts before the in-animation, so the 600 ms count from the tap, not from the
        // animation's end.
        hideJob = scope.launch { hideIconAfterDelay(view) }
        view.startAnimation(animation)
    }

    fun restoreViews() {
        showViews()
    }

    internal suspend fun hideIconAfterDelay(view: View) {
        delay(600)
        // Cancellation happens in scheduleHold
        if (coroutineContext.isActive) {
            backReady = true
            forwardReady = true
            view.startAnimation(createAnimation(false))
            // Clearing the job here lets a later showViews or restoreViews restore the views.
            hideJob = null
            // Only with Chromecast state are the hidden views restored automatically after the
            // timer.
            if (oasisUiView?.previousState?.isChromecast == true) {
                showViews()
            }
        }
    }

    fun updateButtons(state: OasisUiState) {
        val enabled = canSeek(state)
        binding.jumpForward.isEnabled = enabled
        binding.jumpBack.isEnabled = enabled
    }

    // True loads the icon-in animation and false the icon-out one; with onEnd left null the
    // listener does nothing.
    private fun createAnimation(
        forward: Boolean,
        onEnd: (() -> Unit)? = null,
    ) = AnimationUtils
        .loadAnimation(context, if (forward) JumpAnimations.jump_icon_in else JumpAnimations.jump_icon_out)
        .also { it.setAnimationListener(AnimationEndCallback(onEnd)) }

    // Adapts an optional lambda to an AnimationListener that runs it only when the animation ends.
    class AnimationEndCallback(
        private val onEnd: (() -> Unit)?,
    ) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
        }

        override fun onAnimationEnd(animation: Animation?) {
            onEnd?.invoke()
        }

        override fun onAnimationRepeat(animation: Animation?) {
        }
    }

    /**
     * Stores the views that should be hidden while a jump animation is running.
     */
    var viewsToHide: List<View>? = null
    // When null, jumps only log and startIconAnimation skips showAndAutoHide.
    var callback: OasisUiCallback? = null
    // Read only for its previous state's Chromecast flag when the hide timer ends.
    var oasisUiView: OasisUiView? = null

    companion object
}
