/*
 * Shows recommended content in a horizontal list and, after a 4-second countdown, plays the first
 * item unless the user intervenes first. setState rebuilds the adapter when the recommendation
 * list changes, and progressInitializer is passed into that adapter. When it is invoked with a
 * ProgressBar, it configures that bar and starts the countdown. Timer ticks drive updateCountdown,
 * and the finish callback calls selectFirstRecommendation. Dragging the list, tapping the
 * thumbnail or picking an item calls stopCountdown, which sets finished; nothing resets finished,
 * so the countdown never restarts for this view.
 */
package player.overlay

import android.animation.ObjectAnimator
import android.content.Context
import android.os.CountDownTimer
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recommendations.Recommendation
import app.recommendations.RecommendationAdapter
import ads.session.ContentResource
import ads.session.thumbnailOrPoster
import java.lang.ref.WeakReference
import de.renmezo.oasisplayer.R.string as AdStrings
import app.binding.RecommendationViewBinding

internal class RecommendationsUiView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), PlayerUiView {

    /**
     * Inflates the layout with this view as its parent.
     */
    private val binding = RecommendationViewBinding.inflate(LayoutInflater.from(context), this@RecommendationsUiView)
    /**
     * Last rendered list; setState compares against it with equality to skip redundant rebuilds.
     */
    private var recommendations: List<ContentResource>? = null
    private var progressBar: ProgressBar? = null
    /**
     * Created lazily by the first startCountdown call and reused afterwards.
     */
    private var timer: RecommendationTimer? = null
    private var finished = false
    /**
     * Null until the first layout pass, so the first pass only records the orientation.
     */
    private var lastOrientation: Int? = null
    /**
     * Assigned from outside; while it is null, dismiss and selection calls silently do nothing.
     */
    var oasisUiView: OasisUiView? = null

    init {
        binding.recommendationList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recommendationList.setHasFixedSize(false)

        binding.recommendationList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    // Any drag on the list cancels the countdown, so auto-play never fires once
                    // the user is browsing.
                    RecyclerView.SCROLL_STATE_DRAGGING -> stopCountdown()
                }
            }
        })

        binding.thumbnail.setOnClickListener {
            stopCountdown()
            TransitionManager.beginDelayedTransition(this@RecommendationsUiView.parent as? ViewGroup)
            oasisUiView?.dismissRecommendations()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val lastOrientation = lastOrientation
        // Re-assigning the same adapter makes the RecyclerView rebind every item, so the rows are
        // laid out again for the new orientation.
        if (lastOrientation != null && lastOrientation != resources.configuration.orientation) {
            //orientation is changed -> refresh the items
            binding.recommendationList.adapter = binding.recommendationList.adapter
        }
        this.lastOrientation = resources.configuration.orientation
    }

    /**
     * The progress argument is the number of milliseconds remaining. The bar animates over 100 ms,
     * matching the tick interval. The text shows progress/1000 + 1, so 3500 ms displays 4 and 999
     * ms displays 1, never 0 while ticking.
     */
    private fun updateCountdown(progress: Long) {
        progressBar?.run {
            ObjectAnimator.ofInt(this, "progress", this.progress, progress.toInt()).run {
                duration = 100
                start()
            }
        }
        binding.timerText.text = resources.getString(AdStrings.recommendation_countdown, (progress / 1000) + 1)
    }

    /**
     * Plays only when the adapter holds at least one item. The first item's index comes from
     * mapIndexed, so it is 0. The countdown is stopped in every case.
     */
    private fun selectFirstRecommendation() {
        if (binding.recommendationList.adapter is RecommendationAdapter) {
            (binding.recommendationList.adapter as? RecommendationAdapter)?.items?.also {
                if (it.isNotEmpty()) {
                    (binding.recommendationList.adapter as? RecommendationAdapter)?.items?.get(0)?.run {
                        notifySelection(this.index)
                    }
                    binding.timerText.visibility = View.GONE
                }
            }
        }
        stopCountdown()
    }

    private fun notifySelection(index: Int) {
        oasisUiView?.actions?.playRecommendationIndex(index)
    }

    /**
     * Max and progress of 4000 match the timer's default duration, so remaining milliseconds map
     * directly onto the bar. Each call replaces any earlier bar.
     */
    private val progressInitializer: (ProgressBar) -> Unit = {
        if (!finished) {
            progressBar = it
            progressBar?.max = 4000
            progressBar?.progress = 4000
            progressBar?.visibility = View.VISIBLE
            startCountdown()
        }
    }

    /**
     * Attaches with the default 4000 ms duration and 100 ms interval. The timer ignores start
     * while it is already running.
     */
    private fun startCountdown() {
        if (timer == null) {
            timer = CountDownRecommendationTimer().apply {
                attach(this@RecommendationsUiView)
            }
        }
        timer?.start()
        binding.timerText.visibility = View.VISIBLE
    }

    private fun stopCountdown() {
        timer?.cancel()
        progressBar?.visibility = View.GONE
        binding.timerText.visibility = View.GONE
        finished = true
    }

    /**
     * Each resource becomes a Recommendation whose index is its list position. A null list leaves
     * the current adapter in place.
     */
    private fun renderRecommendations(state: OasisUiState) {
        recommendations = state.recommendations
        recommendations?.also { recommendations ->
            val items = recommendations.mapIndexed { index, it ->
                Recommendation(
                    index,
                    it.title,
                    it.subtitle,
                    it.duration,
                    it.ageRestriction,
                    it.thumbnailOrPoster()
                )
            }

            binding.recommendationList.adapter = RecommendationAdapter(items, progressInitializer) {
                //stop countdown if an item is selected
                stopCountdown()
                notifySelection(it.index)
            }
        }
    }

    override val viewsToHide: List<View>
        get() {
            return super<PlayerUiView>.viewsToHide
        }

    override val isCollapsible: Boolean
        get() = false

    override fun setState(state: OasisUiState) {
        if (recommendations != state.recommendations) {
            renderRecommendations(state)
        }
    }

    /**
     * Binds the timer to a view, with the countdown length and tick interval in milliseconds.
     */
    interface RecommendationTimer {
        fun attach(
            episodeListView: RecommendationsUiView,
            millisInFuture: Long = 4000,
            countDownInterval: Long = 100
        )

        fun cancel()
        fun start()
    }

    /**
     * The callbacks reach the view only through a WeakReference, so they do nothing once the view
     * has been collected.
     */
    class CountDownRecommendationTimer : RecommendationTimer {
        private var countDownTimer: CountDownTimer? = null
        private var running = false

        /**
         * The reference argument is unused; this only cancels the current countdown.
         */
        private fun cancelPrevious(reference: WeakReference<RecommendationsUiView>) {
            this.cancel()
        }

        override fun attach(
            recommendationsUiView: RecommendationsUiView,
            millisInFuture: Long,
            countDownInterval: Long
        ) {
            val reference = WeakReference(recommendationsUiView)
            cancelPrevious(reference)
            // The CountDownTimer is built only once. Later attach calls cancel it but keep the
            // first timer and its durations.
            if (countDownTimer == null) {
                countDownTimer = object : CountDownTimer(millisInFuture, countDownInterval) {
                    override fun onTick(millisUntilFinished: Long) {
                        reference.get()?.updateCountdown(millisUntilFinished)
                    }

                    // selectFirstRecommendation already cancels this timer through stopCountdown;
                    // running is then cleared again.
                    override fun onFinish() {
                        reference.get()?.selectFirstRecommendation()
                        setRunning(false)
                    }
                }
            }
        }

        override fun cancel() {
            countDownTimer?.cancel()
            setRunning(false)
        }

        /**
         * The running flag blocks a restart mid-count. After a cancel or finish, start runs the
         * full duration again.
         */
        override fun start() {
            if (!running) {
                setRunning(true)
                countDownTimer?.start()
            }
        }

        fun setRunning(running: Boolean) {
            this.running = running
        }
    }

    companion object
}
