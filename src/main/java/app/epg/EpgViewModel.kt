/*
 * Reports a screen view named "EPG" on creation, then collects the schedule flow. Each successful
 * result replaces the held program list with the entries that have any non-empty title, and a
 * snapshot of it is published as state; failures are only logged. The held list is shared with
 * selectCurrent, which reads whatever the latest success left there. Navigation requests travel
 * through a buffered channel read as a flow, so each event reaches one collector.
 */
package app.epg

import analytics.screen.SecondaryScreenTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.async3.Result2
import app.challenge.EpgProgram
import app.domain.EpgWithServerDateUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class EpgViewModel(
    private val getEPGUseCase: EpgWithServerDateUseCase,
    private val sendSecondaryScreenViewEventUseCase: SecondaryScreenTracker
) : ViewModel() {

    /**
     * Stays null until the first successful result arrives, so observers must handle having no
     * data yet.
     */
    private val mutableState = MutableStateFlow<EpgViewState?>(null)
    val state: StateFlow<EpgViewState?>
        get() = mutableState

    private val eventChannel = Channel<EpgAction>(Channel.BUFFERED)
    val eventFlow = eventChannel.receiveAsFlow()

    private val epgList = mutableListOf<EpgProgram>()

    init {
        viewModelScope.launch {
            // Send Analytics View Event
            sendSecondaryScreenViewEventUseCase.sendSecondaryScreenView("EPG")

            getEPGUseCase.getEpgWithServerDate().collect { result ->
                when (result) {
                    is Result2.Success -> {
                        // Clearing first makes each success replace the previous list rather than
                        // append to it.
                        epgList.clear()
                        // Keep only entries that have something to display
                        epgList.addAll(
                            result.value.filter {
                                it.title.isNotEmpty() ||
                                        !it.tvShow?.title.isNullOrEmpty() ||
                                        !it.video?.title.isNullOrEmpty()
                            }
                        )
                        // A copy is emitted so that later clears of epgList do not change state
                        // already delivered.
                        mutableState.emit(EpgViewState.ShowEpg(epgList.toList()))
                    }
                    is Result2.Failure -> {
                        Timber.tag("EPGViewModel")
                            .e(result.cause, result.message)
                    }
                }
            }
        }
    }

    fun selectTime(time: Long) {
        viewModelScope.launch {
            this@EpgViewModel.eventChannel.send(EpgAction.OpenVideo(time))
        }
    }

    fun selectCurrent() {
        viewModelScope.launch {
            // Sends nothing if no program has the LATEST run type or if that program has no video.
            epgList.firstOrNull { it.runType == EpgProgram.RunType.LATEST }?.let {
                it.video?.let {
                    this@EpgViewModel.eventChannel.send(EpgAction.OpenVideo(it.videoId))
                }
            }
        }
    }

    companion object
}
