/*
 * Counts app launches in persisted preferences and shows a rating dialog on every fifth launch
 * while the stored ask-for-rating flag is true. Dialog visibility goes out through LiveData, and a
 * separate version check can publish a rating request through a state flow. The launch count is
 * raised once for each view model that is built. An activity result with request code 107 calls
 * onNoVendorsAvailable when the consent manager reports no vendors. A category slug is passed
 * straight to the injected category holder.
 */
package app.main

import android.content.Intent

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData

import app.async3.Result2 as Result
import app.consent.BaseViewModel
import app.core.AppContextHolder
import app.versioncheck.MinVersionChecker

import de.renmezo.cmp.library.ConsentLibrary
import de.renmezo.galileo.util.CategoryHolder
import de.renmezo.galileo.util.createPreferenceProperty

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import org.koin.core.component.inject

import timber.log.Timber

class MainViewModel : BaseViewModel() {


    private val ratingUseCase: MinVersionChecker by inject()

    /**
     * Stored under KEY_TIMES_APP_LAUNCHED with a default of 0, so the count persists across
     * process restarts.
     */
    private var timesAppLaunched by createPreferenceProperty(
            context = AppContextHolder.getContext(),
            key = KEY_TIMES_APP_LAUNCHED,
            defaultValue = 0L
    )

    private var shouldAskUserForRating by createPreferenceProperty(
            context = AppContextHolder.getContext(),
            key = KEY_SHOULD_ASK_USER_FOR_RATING,
            defaultValue = true
    )

    private val categoryRepository: CategoryHolder by inject()

    /**
     * The mutable source is kept private, and callers observe it through ratingDialogVisible.
     */
    private val mutableRatingDialogVisible = MutableLiveData<Boolean>()
    val ratingDialogVisible: LiveData<Boolean>
        get() = mutableRatingDialogVisible

    /**
     * Starts as null, and evaluateRating is the only place in this class that changes it.
     */
    private val mutableState = MutableStateFlow<MainViewState?>(null)
    val state: StateFlow<MainViewState?> = mutableState

    init {
        // setValue updates observers at once and must run on the main thread, so observers get
        // false before the launch check may switch it to true.
        mutableRatingDialogVisible.setValue(false)

        if (incrementLaunchesAndCheck()) {
            mutableRatingDialogVisible.setValue(true)
        }
    }

    private fun incrementLaunchesAndCheck(): Boolean {
        // Example: a stored count of 4 becomes 5, 5 % 5 is 0, so the method returns
        // shouldAskUserForRating, while a count of 6 gives 1 and returns false.
        timesAppLaunched++
        return timesAppLaunched % EVERY_N_LAUNCHES == 0L && shouldAskUserForRating
    }

    override fun onActivityResult(requestCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, data)
        // The request code is checked first, so the consent manager's vendor lookup runs only for
        // code 107.
        if (requestCode == 107 &&
                ConsentLibrary.provideConsentManager().getAllVendors(AppContextHolder.getContext()).isEmpty()
        ) {
            onNoVendorsAvailable()
        }
    }

    fun evaluateRating(version: Int) {
        viewModelScope.launch {
            // A success whose pair starts with true sets RatingRequested, a success with false
            // leaves the state unchanged, and a failure is only logged.
            when (val result = ratingUseCase.checkVersion(version)) {
                is Result.Success -> {
                    if (result.value.first) {
                        mutableState.value = MainViewState.RatingRequested
                    }
                }
                is Result.Failure -> Timber.tag("MainViewModel").e(result.cause, result.message)
            }
        }
    }

    fun loadCategory(categorySlug: String) {
        categoryRepository.setSlug(categorySlug)
    }

    fun dismissRatingDialog() {
        // postValue can be called from any thread, but observers see false only after it is
        // applied on the main thread.
        mutableRatingDialogVisible.postValue(false)
    }

    companion object {
        private const val KEY_TIMES_APP_LAUNCHED = "KEY_TIMES_APP_LAUNCHED"
        private const val KEY_SHOULD_ASK_USER_FOR_RATING = "KEY_SHOULD_ASK_USER_FOR_RATING"
        /**
         * The Long launch count modulo this Int gives a Long, which is why the check compares with
         * 0L.
         */
        private const val EVERY_N_LAUNCHES = 5
    }

}
