/*
 * Runs the launch checks in a fixed order, and each startLaunch call ends in one LaunchEvent. The
 * version-name check runs first, then the version check, then the update flag. A positive answer
 * at any step stops the sequence with a dialog or Blocked. Only when all three answers are
 * negative is the country loaded, SomInitializer initialized and Ready sent. Any Failure is logged
 * and becomes Error.
 */
package app.launch

import analytics.screen.SecondaryScreenTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.async.CountryFetcher
import app.async3.Result2
import app.versioncheck.MinVersionChecker
import app.versioncheck.MinVersionNameChecker
import app.versioncheck.UpdateFlagChecker
import bindings.SomInitializer
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class LaunchViewModel(
    private val somInitializer: SomInitializer,
    private val getDeviceCountryLocationUseCase: CountryFetcher,
    private val isRequiredApplicationUpdateAvailableUseCase: MinVersionNameChecker,
    private val isRecommendedApplicationUpdateAvailableUseCase: MinVersionChecker,
    private val sunsetUseCase: UpdateFlagChecker,
    sendSecondaryScreenViewEventUseCase: SecondaryScreenTracker
) : ViewModel() {
    /**
     * Buffered, so send does not suspend until the buffer fills. receiveAsFlow hands each event to
     * one collector once, so events are not replayed when collection restarts.
     */
    private val eventChannel = Channel<LaunchEvent>(Channel.BUFFERED)
    val events: Flow<LaunchEvent> = eventChannel.receiveAsFlow()

    init {
        // Sent once per ViewModel instance, at construction, not once per startLaunch call.
        sendSecondaryScreenViewEventUseCase.sendSecondaryScreenView("Launch")
    }

    private suspend fun handleRecommendedUpdate(versionCode: Int) {
        when (val response = isRecommendedApplicationUpdateAvailableUseCase.checkVersion(versionCode)) {
            is Result2.Success -> {
                // The pair is (show dialog, message). For example, (true, "text") sends
                // ShowRecommendedUpdateDialog("text") and skips the update-flag check.
                handleRequiredUpdate(response.value.first, response.value.second)
            }
            is Result2.Failure -> {
                Timber.tag("LaunchViewModel").e(response.cause, response.message)
                eventChannel.send(LaunchEvent.Error)
            }
        }
    }

    private suspend fun handleRequiredUpdate(showDialog: Boolean, dialogMessage: String) {
        if (showDialog) {
            eventChannel.send(LaunchEvent.ShowRecommendedUpdateDialog(dialogMessage))
        } else {
            when (val response = sunsetUseCase.checkUpdateFlag()) {
                is Result2.Success -> {
                    // A true flag ends the launch with Blocked; country loading and initialization
                    // run only when it is false.
                    if (response.value) {
                        eventChannel.send(LaunchEvent.Blocked)
                    } else {
                        val location = getDeviceCountryLocationUseCase.loadCountry()
                        somInitializer.initialize(location.code)
                        eventChannel.send(LaunchEvent.Ready)
                    }
                }
                is Result2.Failure -> {
                    Timber.tag("LaunchViewModel").e(response.cause, response.message)
                    eventChannel.send(LaunchEvent.Error)
                }
            }
        }
    }

    private suspend fun handleLaunch(
        showDialog: Boolean,
        dialogMessage: String,
        versionCode: Int
    ) {
        if (showDialog) {
            eventChannel.send(LaunchEvent.ShowRequiredUpdateDialog(dialogMessage))
        } else {
            handleRecommendedUpdate(versionCode)
        }
    }

    fun startLaunch(versionCode: Int) {
        // Each call starts a new coroutine that is cancelled when the ViewModel is cleared.
        // Calling it twice runs the checks twice and sends two outcome events.
        viewModelScope.launch {
            when (val response = isRequiredApplicationUpdateAvailableUseCase.checkVersionName(versionCode)) {
                is Result2.Success -> {
                    handleLaunch(response.value.first, response.value.second, versionCode)
                }
                is Result2.Failure -> {
                    Timber.tag("LaunchViewModel").e(response.cause, response.message)
                    eventChannel.send(LaunchEvent.Error)
                }
            }
        }
    }
}
