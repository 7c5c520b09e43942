/*
 * Shows a list of Recommendation items in a RecyclerView, with one inflated recommendation_item
 * row per entry. onBindViewHolder passes each item, a flag for position 0 and the two constructor
 * lambdas to the holder's bind. bind fills the text fields, hides views whose values are null and
 * starts the thumbnail load. Each holder keeps its own main-thread coroutine scope and its last
 * load job, so a rebind cancels and waits for the earlier thumbnail load before it starts the next
 * one. Taps are reported through the callback with the bound item.
 */
package app.recommendations

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import player.overlay.ImageLoader
import player.overlay.TimeFormatter
import de.renmezo.oasisplayer.R.layout as LayoutIds
import de.renmezo.oasisplayer.R.id as ViewIds

/**
 * setTimerProgressBar receives only the progress bar of the row at position 0, and callback
 * receives the item whose row was tapped.
 */
class RecommendationAdapter constructor(
    val items: List<Recommendation>,
    private val setTimerProgressBar: (ProgressBar) -> Unit,
    private val callback: (Recommendation) -> Unit
) : RecyclerView.Adapter<RecommendationAdapter.RecommendationViewHolder>() {

    class RecommendationViewHolder(view: View): RecyclerView.ViewHolder(view) {

        private val root: View = view
        private val titleView: TextView = view.requireViewById(ViewIds.title)
        private val subtitleView: TextView = view.requireViewById(ViewIds.subtitle)
        private val durationView: TextView = view.requireViewById(ViewIds.duration)
        private val ageRestrictionView: TextView = view.requireViewById(ViewIds.ageRestrictionTag)
        private val thumbnailView: ImageView = view.requireViewById(ViewIds.thumbnail)
        private val playTimerView: ProgressBar = view.requireViewById(ViewIds.playTimer)
        /**
         * The scope belongs to this holder, so its jobs can run on the main thread and touch the
         * views directly.
         */
        private val scope = MainScope()
        /**
         * This is the thumbnail load started by the latest bind, kept so that the next bind of a
         * recycled holder can stop it.
         */
        private var loadJob: Job? = null

        fun bind(
            recommendation: Recommendation,
            isFirst: Boolean,
            setTimerProgressBar: (ProgressBar) -> Unit,
            callback: (Recommendation) -> Unit
        ) {
            // Only the first row hands its progress bar to the caller, and its visibility is left
            // to that lambda; every other row hides it.
            if (isFirst) {
                setTimerProgressBar(playTimerView)
            } else {
                playTimerView.visibility = View.GONE
            }

            titleView.text = recommendation.title
            // When there is a subtitle, the title is kept to one line; otherwise the title may use
            // two lines and the subtitle view is removed from the layout.
            if (recommendation.subtitle != null) {
                titleView.setSingleLine()
                subtitleView.text = recommendation.subtitle
                subtitleView.visibility = View.VISIBLE
            } else {
                titleView.setLines(2)
                subtitleView.visibility = View.GONE
            }

            val duration = recommendation.duration
            if (duration != null) {
                durationView.visibility = View.VISIBLE
                durationView.text = TimeFormatter.formatPosition(duration)
            } else {
                durationView.visibility = View.GONE
            }

            val ageRestriction = recommendation.ageRestriction
            if (ageRestriction != null) {
                ageRestrictionView.visibility = View.VISIBLE
                ageRestrictionView.text = ageRestriction.toString()
            } else {
                ageRestrictionView.visibility = View.GONE
            }

            val thumbnailUrl = recommendation.thumbnailUrl
            if (thumbnailUrl != null) {
                // The previous job is read before loadJob is replaced, so the new coroutine can
                // wait for it.
                val previousLoadJob: Job? = loadJob

                loadJob = scope.launch {
                    // The old load is cancelled and awaited before the new one starts, so an
                    // earlier load that finishes late cannot draw over this item's thumbnail.
                    previousLoadJob?.cancelAndJoin()
                    ImageLoader.loadBitmapInto(thumbnailUrl, thumbnailView, animate = false)
                }
            } else {
                // With no URL, any pending coroutine and any load that ImageLoader has running for
                // this view are both cancelled.
                loadJob?.cancel()
                loadJob = null
                ImageLoader.cancel(thumbnailView)
            }

            // Each bind replaces the listener, so a tap always reports the item that is currently
            // bound and not one from an earlier bind.
            root.setOnClickListener { callback(recommendation) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendationViewHolder {
        // The row is inflated with attachToRoot false because RecyclerView adds the view to the
        // parent itself.
        return RecommendationViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.recommendation_item, parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecommendationViewHolder, pos: Int) {
        holder.bind(
            recommendation = items[pos],
            isFirst = pos == 0,
            setTimerProgressBar = setTimerProgressBar,
            callback = callback
        )
    }
}
