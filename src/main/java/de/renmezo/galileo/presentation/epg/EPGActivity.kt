/*
 * Shows a horizontally snapping programme guide with a highlighted latest-episode card, driven by
 * a view model resolved from Koin. Two lifecycle-bound collectors feed the screen: one turns
 * one-off actions into launches of the video detail screen, the other renders each ShowEpg state
 * by binding the card, submitting the list, scrolling to the current programme and revealing the
 * content in place of the progress indicator. The adapter is created in onCreate, before either
 * collector can run, because collection only begins once the activity reaches STARTED.
 */
package de.renmezo.galileo.presentation.epg

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import app.ui.binding.ActivityEpgBinding
import app.callbacks.EventLogDelegates
import app.challenge.EpgProgram
import app.content.ActivityUtils
import app.dates.DateRanges
import de.cellular.galileo.R
import de.renmezo.galileo.MainActivity
import de.renmezo.galileo.feature.simplevideodetail.SimpleVideoDetailActivity
import de.renmezo.galileo.service.models.wordpress.ContentIdentifier
import org.koin.android.ext.android.getKoin
import app.epg.EpgAction
import app.epg.EpgAdapter
import app.epg.EpgViewModel
import app.epg.EpgViewState
import java.util.Locale
import kotlinx.coroutines.launch
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber

class EPGActivity : AppCompatActivity() {

    private lateinit var binding: ActivityEpgBinding
    /**
     * Resolved without qualifier or parameters on first access, which happens in observeState
     * during onCreate.
     */
    private val viewModel: EpgViewModel by lazy {
        getKoin().get(EpgViewModel::class, null, null)
    }

    private val eventLogLifecycleObserver by EventLogDelegates.eventLogLifecycle(this, "EPGActivity")

    private lateinit var epgAdapter: EpgAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEpgBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Tablets follow device rotation, while phones are locked to portrait.
        requestedOrientation = if (ActivityUtils.isTablet()) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // observeState runs before setupListeners creates epgAdapter, which is safe only because
        // the collectors wait for STARTED, after onCreate returns; earlier collection would hit an
        // uninitialised lateinit property.
        observeState()
        setupListeners()
    }

    private fun setupRecycler() {
        epgAdapter = EpgAdapter(viewModel)
        binding.epgList.adapter = epgAdapter

        binding.epgList.layoutManager =
            LinearLayoutManager(binding.epgList.context, LinearLayoutManager.HORIZONTAL, false)

        // Snaps the item nearest the centre into place after a scroll or fling ends.
        LinearSnapHelper().attachToRecyclerView(binding.epgList)
    }

    private fun setupListeners() {
        binding.backButton.setOnClickListener { finish() }
        binding.logo.setOnClickListener {
            MainActivity.launch("EPG")
        }
        binding.mediathekButton.setOnClickListener { finish() }
        setupRecycler()
    }

    private fun observeState() {
        val eventFlow = viewModel.eventFlow

        lifecycleScope.launch {
            // Collection stops when the activity drops below STARTED and restarts from scratch
            // each time it returns to STARTED.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                eventFlow.collect { action ->
                    when (action) {
                        is EpgAction.OpenVideo -> openVideoDetail(action.id)
                    }
                }
            }
        }

        val stateFlow = viewModel.state

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                stateFlow.collect { state ->
                    if (state is EpgViewState.ShowEpg) {

                        // Update with latest item
                        bindLatestEpisode(state)
                        // Update the list
                        epgAdapter.submitList(state.epgList)
                        scrollToToday(state)

                        // Show UI
                        binding.appBar.visibility = View.VISIBLE
                        binding.scrollView.visibility = View.VISIBLE
                        binding.loadingProgress.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun openVideoDetail(videoId: Long) {
        val intent = Intent(this, SimpleVideoDetailActivity::class.java)
        val bundle = Bundle().apply {
            putParcelable("contentIdentifier", ContentIdentifier.Id(videoId))
        }
        // Set even though the start comes from an activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("ACTIVITY_INTENT_EXTRA_BUNDLE", bundle)
        startActivity(intent)
    }

    private fun scrollToToday(state: EpgViewState.ShowEpg) {
        // Programmes without a serverDate never match, and if nothing matches the result is -1,
        // which is passed unchanged to the layout manager.
        val firstFutureProgramIndex = state.epgList.indexOfFirst {
            it.serverDate?.let { serverDate ->
                DateRanges.startsBefore(it.startDate, serverDate)
            } ?: false
        }

        // Converts 26 dp to pixels with the system display metrics, so at density 2.0 the target
        // item sits 52 px from the list's start.
        val offset = TypedValue
            .applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                26f,
                Resources.getSystem().displayMetrics
            ).toInt()
        (binding.epgList.layoutManager as LinearLayoutManager)
            .scrollToPositionWithOffset(firstFutureProgramIndex, offset)
    }

    private fun bindLatestEpisode(state: EpgViewState.ShowEpg) {
        // Only the first LATEST entry is used, and the card is shown only when it has both a video
        // id and a server date.
        val latest = state.epgList.firstOrNull { it.runType == EpgProgram.RunType.LATEST }
        val serverDate = latest?.serverDate
        val latestVideoId = latest?.video?.videoId

        if (latest != null && latestVideoId != null && serverDate != null) {
            // Any start that is not on the same day as the server date falls into the yesterday
            // wording.
            val startedToday = DateRanges.isSameDay(latest.startDate, serverDate)
            val timePattern = "HH:mm"
            // HH:mm gives 24-hour time such as 20:15, and German locale makes EE produce German
            // weekday abbreviations.
            val timeFormatter = DateTimeFormatter.ofPattern(timePattern, Locale.GERMAN)
            val weekdayFormatter = DateTimeFormatter.ofPattern("EE", Locale.GERMAN)
            val dateFormatter = DateTimeFormatter.ofPattern("dd.MM", Locale.GERMAN)

            val textId = if (startedToday) {
                getString(R.string.archive_epg_latest_from_today,
                    latest.startDate.format(weekdayFormatter),
                    latest.startDate.format(dateFormatter),
                    latest.startDate.format(timeFormatter))
            } else {
                getString(R.string.archive_epg_latest_from_yesterday,
                    latest.startDate.format(weekdayFormatter),
                    latest.startDate.format(dateFormatter),
                    latest.startDate.format(timeFormatter))
            }

            // textId holds the fully formatted text, not a resource id.
            binding.titleText.text = textId
            binding.latestCard.visibility = View.VISIBLE

            binding.latestCard.setOnClickListener {
                // The card does not open the video itself and leaves that to the view model.
                viewModel.selectCurrent()
            }
        } else {
            Timber.tag("EPGActivity")
                .e("EPG Latest episode is null, not showing it, serverDate=$serverDate")
            // Missing data hides the card rather than showing stale text, and the logged
            // serverDate shows which value was absent.
            binding.latestCard.visibility = View.GONE
        }
    }

    companion object {
    }
}
