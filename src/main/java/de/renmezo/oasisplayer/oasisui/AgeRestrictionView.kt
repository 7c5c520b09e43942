/*
 * Shows a content item's age restriction text for five unpaused seconds, then records that
 * playlist index so the label is not shown again for the same item. setState drives everything: it
 * starts a countdown coroutine in MainScope, pauses the count during ads, resumes it when content
 * plays again, and hides the label with a fade once the index is recorded.
 * ageRestrictionShownIndex, countingDown and isPaused are shared between setState and that
 * coroutine, both on the main thread. Detaching cancels the coroutine and resets both flags.
 */
package de.renmezo.oasisplayer.oasisui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext
import player.overlay.ControlsVisibilityAware
import player.overlay.OasisUiState
import player.overlay.OasisUiView
import player.overlay.nowPlaying
import player.overlay.isContent

class AgeRestrictionView : AppCompatTextView, ControlsVisibilityAware {

    companion object

    private val coroutineScope = MainScope()
    private var isPaused = false
    private var countingDown = false
    /**
     * Starts at -1 and is set by recordShownIndex only after a countdown finishes.
     */
    var ageRestrictionShownIndex = -1
    var controlsAreVisible = true
    var oasisUiView: OasisUiView? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    private fun hideIfAlreadyShown(state: OasisUiState?) {
        val shownIndex = ageRestrictionShownIndex
        val currentIndex = state?.playlistIndex

        // The label fades only while it is still visible for the index already recorded; alpha is
        // reset after hiding so the next show starts opaque.
        if (currentIndex != null && shownIndex == currentIndex && this.visibility == View.VISIBLE) {
            animate().alpha(0f).setDuration(300).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    this@AgeRestrictionView.visibility = View.GONE
                    this@AgeRestrictionView.alpha = 1f
                }
            })
        }
    }

    private fun recordShownIndex(index: Int) {
        this.ageRestrictionShownIndex = index
    }

    private fun markPaused() {
        isPaused = true
    }

    private fun markResumed() {
        isPaused = false
    }

    override fun onControlsVisibilityChanged(visible: Boolean) {
        controlsAreVisible = visible
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling only the children keeps the scope usable if the view is attached again,
        // whereas cancelling the scope itself would not.
        coroutineScope.coroutineContext.cancelChildren()
        countingDown = false
        isPaused = false
    }

    private suspend fun updateShownIndex(index: Int) {
        // The index is recorded only after the countdown; if the coroutine is cancelled, delay
        // throws and the index stays unrecorded.
        runCountdown()
        recordShownIndex(index)
        // When the last state is paused, the label is hidden at once instead of waiting for a
        // later setState.
        if (oasisUiView?.previousState?.isPaused == true) hideIfAlreadyShown(oasisUiView?.previousState)
    }

    // Waits five seconds; seconds spent while paused are not counted.
    private suspend fun runCountdown() {
        countingDown = true
        var secondsRemaining = 5
        while (coroutineContext.isActive && secondsRemaining > 0) {
            delay(1000)
            // Each tick is one second, so a two-second pause stretches the wait to about seven
            // seconds.
            if (!isPaused) secondsRemaining--
        }
        countingDown = false
    }

    fun setState(state: OasisUiState) {
        val currentIndex = state.playlistIndex
        val shownIndex = ageRestrictionShownIndex

        val isShownForCurrentIndex = currentIndex != null && currentIndex == shownIndex

        // Because && binds tighter than ||, an ended playlist always tries to hide the label;
        // otherwise hiding needs a visible label for the recorded index while the controls are
        // hidden.
        if (state.playlistEnded || this.visibility == View.VISIBLE && isShownForCurrentIndex && !controlsAreVisible) {
            hideIfAlreadyShown(state)
            return
        }

        // An ad hides the label but does not stop a running countdown; the check below pauses it
        // instead.
        if (state.isAd) setVisibility(View.GONE)
        if (isShownForCurrentIndex) return

        if (countingDown && state.isAd) {
            markPaused()
            return
        }

        currentIndex?.let { index ->
            state.nowPlaying?.let { video ->
                video.ageRestriction?.let {
                    // This return leaves setState itself, so a non-content state changes nothing
                    // further.
                    if (!state.isContent) return
                    // Playing content during a running countdown shows the label again and lets
                    // the count go on.
                    if (state.isPlaying && !state.isAd && countingDown) {
                        setVisibility(View.VISIBLE)
                        markResumed()
                    }
                    // A new countdown starts only when none runs. For example, index 3 with a
                    // restriction sets the text, shows it and records 3 after five unpaused
                    // seconds.
                    if (!countingDown && !state.isAd) {
                        text = it.toString()
                        setVisibility(View.VISIBLE)
                        coroutineScope.launch {
                            updateShownIndex(index)
                        }
                    }
                }
            }
            return
        }
    }
}
