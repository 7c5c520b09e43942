/*
 * Shows a player's timeline from UI state and reports user drags back through a callback. setState
 * passes each OasisUiState to the timeline update and to the thumbnail fetcher's url. The timeline
 * update handles visibility, time labels, max and progress in milliseconds, buffered secondary
 * progress and ad markers. During a drag, the inner listener sets isUserSeeking, adds a floating
 * thumbnail to the parent, fetches frames for the knob position, then removes the thumbnail and
 * sends the final progress. While isUserSeeking is true, incoming state leaves progress and labels
 * alone so the drag is not overwritten.
 */
package de.renmezo.oasisplayer.oasisui

import android.content.Context
import android.graphics.Bitmap
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.SeekBarViewBinding
import app.util2.Logger2
import de.renmezo.oasisplayer.R.string as AdStrings
import de.renmezo.oasisplayer.R.dimen as DimenRes
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import player.overlay.AdRollMarker
import player.overlay.OasisUiState
import player.overlay.SeekBarCallback
import player.overlay.ThumbnailFetcher
import player.overlay.ThumbnailItemView
import player.overlay.VttThumbnailProvider
import player.overlay.nowPlaying
import player.overlay.isContent
import kotlin.math.roundToInt

class SeekBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as the parent attaches the inflated views directly to this layout.
     */
    private val binding = SeekBarViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Thumbnail loads run on the main dispatcher, so the view changes inside them happen on the UI
     * thread.
     */
    private val scope = MainScope()
    /**
     * One reused buffer for DateUtils.formatElapsedTime, shared by the time labels and the
     * thumbnail timestamp.
     */
    private val timeBuilder = StringBuilder()

    var seekBarCallback: SeekBarCallback? = null
    var isUserSeeking = false
        internal set

    /**
     * The marker list last applied, kept so markers are rebuilt only when the list changes.
     */
    private var adRollMarkers: List<AdRollMarker>? = null
    private var thumbnailJob: Job? = null
    private var thumbnailView: ThumbnailItemView? = null
    /**
     * The bitmap currently shown in the thumbnail, compared against each fetch result to skip
     * redundant updates.
     */
    private var thumbnailBitmap: Bitmap? = null

    /** The fullscreen button which should be present in the [SeekBarViewBinding] */
    internal val fullscreenButton = binding.fullscreenButton
    internal var shouldPrefetchThumbnails = true
    internal val thumbnailFetcher: ThumbnailFetcher = VttThumbnailProvider()
    internal var progress: Int
        get() = binding.seekbar.progress
        set(value) {
            binding.seekbar.progress = value
        }

    init {
        // The listener's drag callbacks drive isUserSeeking and the thumbnail lifecycle.
        binding.seekbar.setOnSeekBarChangeListener(SeekBarListener())

        // Taps on the divider act as taps on the fullscreen button.
        binding.divider.setOnClickListener {
            binding.fullscreenButton.performClick()
        }
    }

    internal fun setState(state: OasisUiState) {
        updateTimeline(state)
        updateThumbnailKey(state)
    }

    private fun formatElapsedTime(timeInSec: Int): String =
        DateUtils.formatElapsedTime(timeBuilder, timeInSec.toLong())

    private fun removeThumbnailView() {
        // Cancelling first keeps a pending fetch from writing into a view that is being removed.
        thumbnailJob?.cancel()
        thumbnailView?.let {
            (parent as ViewGroup).removeView(it)
            thumbnailView = null
        }
    }

    private fun updateTimeLabels(position: Double, duration: Double) {
        val currentPosition = formatElapsedTime(position.roundToInt())
        val currentDuration = formatElapsedTime(duration.roundToInt())
        binding.videoPositionText.text = currentPosition
        binding.videoDurationText.text =
            context.getString(AdStrings.durationLabel, currentDuration)
    }

    private fun updateSeekBar(
        position: Double,
        duration: Double,
        bufferedTimeRanges: List<List<Double>>,
        adRollMarkers: List<AdRollMarker>
    ) {
        val posInMillis = (position * 1000.0).toLong()

        // Max is in milliseconds, so a duration of 12.5 s gives 12500.
        binding.seekbar.setMax((duration * 1000.0).toLong().toInt())
        if (!isUserSeeking) {
            // The two-argument setProgress with animate set to false needs API 24; older versions
            // set progress directly.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                binding.seekbar.setProgress(posInMillis.toInt(), false)
            } else {
                binding.seekbar.progress = posInMillis.toInt()
            }
        }

        // Only the last buffered range is used.
        if (bufferedTimeRanges.isNotEmpty()) {
            bufferedTimeRanges.lastOrNull()?.let {
                val range = it.getOrNull(0)?.let { candidate ->
                    val startInMillis = candidate * 1000.0
                    val endInMillis = it.getOrNull(1)?.times(1000.0)
                    // A range with a start but no end becomes null and is logged as invalid.
                    if (endInMillis == null) {
                        null
                    } else {
                        startInMillis.toLong() to endInMillis.toLong()
                    }
                }
                if (range == null) {
                    Logger2.warn("Invalid buffered time range in UI state: $bufferedTimeRanges")
                } else {
                    // Secondary progress moves only when the playhead lies inside that range, e.g.
                    // range [10.0, 30.0] with position 12.0 gives 10000 <= 12000 < 30000, so
                    // secondary progress becomes 30000.
                    if (range.first <= posInMillis && range.second > posInMillis) {
                        binding.seekbar.secondaryProgress = range.second.toInt()
                    }
                }
            }
        }

        // List inequality compares contents, so an equal list from a new state does not redraw the
        // markers.
        if (adRollMarkers != this.adRollMarkers) {
            val markers = mutableListOf<Int>()
            for (marker in adRollMarkers) {
                // A marker exactly at the duration is left off the bar.
                if (marker.position != duration) {
                    markers.add((marker.position * 1000).toInt())
                }
            }

            if (markers.isEmpty()) {
                binding.seekbar.clearMarkers()
            } else {
                binding.seekbar.setMarkers(markers)
            }

            this.adRollMarkers = adRollMarkers
        }
    }

    private fun createThumbnailView() {
        thumbnailJob?.cancel()

        val thumbnailItemView = ThumbnailItemView(context)
        thumbnailItemView.setCardElevation(resources.getDimension(DimenRes.thumbnailElevation))
        thumbnailItemView.setRadius(resources.getDimension(DimenRes.thumbnailCornerRadius))
        val layoutParams: ViewGroup.MarginLayoutParams
        // The parent's type decides how the thumbnail is pinned to the bottom: a constraint to the
        // parent, or bottom gravity.
        if (parent is ConstraintLayout) {
            layoutParams = ConstraintLayout.LayoutParams(
                resources.getDimension(DimenRes.thumbnailWidth).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.bottomToBottom = 0
        } else {
            layoutParams = FrameLayout.LayoutParams(
                resources.getDimension(DimenRes.thumbnailWidth).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.BOTTOM
        }
        // A bottom margin of this view's height lifts the thumbnail above the bar.
        layoutParams.bottomMargin = height
        (parent as ViewGroup).addView(thumbnailItemView, layoutParams)
        thumbnailView = thumbnailItemView
        // Reset so the first fetch for the new view is never skipped as a duplicate.
        thumbnailBitmap = null
    }

    private fun requestThumbnail(position: Double) {
        thumbnailJob?.cancel()
        // Without a thumbnail view, there is nothing to load into.
        val localThumbnailView = thumbnailView ?: return
        thumbnailJob = scope.launch {
            val thumbnailFetcher = thumbnailFetcher ?: run {
                Logger2.warn("ThumbnailFetcher was not set")
                return@launch
            }
            val thumbnailBitmap = thumbnailFetcher.getThumbnail(position)
            // Nothing changes when the fetch returns the bitmap that is already shown.
            if (thumbnailBitmap == this@SeekBarView.thumbnailBitmap) return@launch

            if (thumbnailBitmap == null) {
                this@SeekBarView.thumbnailBitmap = null
                localThumbnailView.clearImage()
                return@launch
            }

            val myParent = parent as ViewGroup
            localThumbnailView.setImageBitmap(thumbnailBitmap)
            this@SeekBarView.thumbnailBitmap = thumbnailBitmap
            localThumbnailView.setTimestamp(formatElapsedTime(position.roundToInt()))

            val width = resources.getDimension(DimenRes.thumbnailWidth).toInt()
            // Center the thumbnail horizontally over the knob, but still contain it inside the view bounds
            val xPos =
                (binding.seekbar.getThumbPosition() - width / 2).coerceIn(0, myParent.width - localThumbnailView.width)
            // A zero-duration animation moves the view immediately, and setListener(null) drops
            // any listener left from earlier animations.
            localThumbnailView.animate().x(xPos.toFloat()).setDuration(0).setListener(null)
        }
    }

    private fun updateThumbnailKey(state: OasisUiState) {
        val nowPlaying = state.nowPlaying
        // The key is the url of the first thumbnail entry, or null when nothing is playing or no
        // thumbnails exist.
        val thumbnailKey = nowPlaying?.thumbnails?.firstOrNull()?.url
        // The url is assigned only when it differs.
        if (thumbnailKey != thumbnailFetcher?.url) {
            thumbnailFetcher?.url = thumbnailKey
        }
    }

    private fun updateTimeline(state: OasisUiState) {
        val position = state.position
        val duration = state.duration
        // The timeline is hidden for non-content, livestreams, playback that is not ready, or a
        // missing position or duration; the early return also skips the seek bar update.
        if (!state.isContent ||
            state.isLivestream ||
            !state.isReadyForPlayback ||
            position == null ||
            duration == null
        ) {
            binding.timelineGroup.visibility = View.GONE
            return
        } else {
            binding.timelineGroup.visibility = View.VISIBLE
        }

        // While dragging, the listener owns the labels, so state updates leave them alone.
        if (!isUserSeeking) {
            updateTimeLabels(position, duration)
        }
        updateSeekBar(
            position,
            duration,
            state.bufferedTimeRanges,
            state.adRollMarkers
        )
    }

    private inner class SeekBarListener : SeekBar.OnSeekBarChangeListener {

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Progress set by updateSeekBar also triggers this callback; checking isUserSeeking
            // ignores those calls.
            if (!isUserSeeking) return

            // Progress is in milliseconds: 83500 becomes 83.5 s, which the label rounds to 84 and
            // shows as 01:24.
            val position = progress / 1000.0
            updateTimeLabels(position, seekBar.max / 1000.0)
            requestThumbnail(position)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            // The flag is set before the thumbnail is created and seekStart is called, so updates
            // made during the drag are suppressed.
            isUserSeeking = true
            createThumbnailView()
            seekBarCallback?.seekStart()
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            // The flag is cleared before reporting, so the next state update can move the bar
            // again; the reported progress is in milliseconds.
            isUserSeeking = false
            removeThumbnailView()
            seekBarCallback?.onSeekProgress(seekBar.progress)
        }
    }

}
