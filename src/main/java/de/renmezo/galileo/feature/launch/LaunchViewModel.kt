/*
 * Runs the launch check and leaves for the main screen. doDraveRo shows the progress bar and asks
 * DraveRo.sharedInstance() for a Country through a callback. A null country hides the bar and
 * shows a retry snackbar whose action calls doDraveRo again, so this can repeat until a country
 * arrives. A non-null country requests the advertising identifier, runs tracking only when
 * TrackingManager.trackingEnabled is set, and then navigates to MainActivity without hiding the
 * bar.
 */
package de.renmezo.galileo.feature.launch

import androidx.databinding.ObservableBoolean
import de.renmezo.galileo.MainActivity
import de.renmezo.galileo.R
import de.renmezo.galileo.core.app
import de.renmezo.galileo.core.mvvm.RootViewModel
import de.renmezo.galileo.core.navigation.ActivityNavigationData
import de.renmezo.galileo.tracker.TrackingManager
import de.renmezo.galileo.tracker.google_analytics.GoogleAnalyticsTracker
import de.renmezo.galileo.tracker.net_metrix.NetMetrixTracking
import de.renmezo.galileo.util.strings
import de.renmezo.shared.models.AdvertisingIdentifier
import de.renmezo.shared.models.Country
import de.renmezo.shared.models.geo_check.DraveRo
import de.renmezo.shared.models.geo_check.DraveRoCallback
import timber.log.Timber

class LaunchViewModel : RootViewModel() {

    val showProgressBar = ObservableBoolean(true)

    fun doDraveRo() {
        // This is set on every call, so a retry from the snackbar shows the bar again after a
        // failed check hid it.
        showProgressBar.set(true)
        DraveRo.sharedInstance().check(object : DraveRoCallback {
            override fun callback(country: Country?) {
                if (country == null) {
                    // The receiver is named with this@LaunchViewModel because this code runs
                    // inside the anonymous DraveRoCallback object.
                    this@LaunchViewModel.showProgressBar.set(false)
                    showSnackbarErrorRetry(
                        messageTitle = strings[R.string.error_network_internet_header],
                        messageDetail = strings[R.string.error_network_internet],
                        actionText = strings[R.string.load_again],
                        action = { doDraveRo() }
                    )

                } else {
                    Timber.d("DraveRo: %s", country.toString())
                    AdvertisingIdentifier.getAdvertisingIdentifier()
                    when (country) {
                        Country.SWITZERLAND -> {
                            // Only Switzerland gets these two NetMetrix calls; Germany, Austria
                            // and every other country fall through with no country-specific
                            // tracking.
                            if (TrackingManager.trackingEnabled) {
                                NetMetrixTracking.sharedInstance().track(app(), "pro7")
                                NetMetrixTracking.sharedInstance().track(app(), "sevenone")
                            }
                        }
                        Country.GERMANY, Country.AUSTRIA -> {
                            // no country specific tracking
                        }
                        else -> {
                        }
                    }
                    if (TrackingManager.trackingEnabled) {
                        GoogleAnalyticsTracker.trackScreenView(app(), "Launch", null)
                    }
                    // This runs for every non-null country, including those the when leaves empty.
                    navigate(ActivityNavigationData(MainActivity::class.java))
                }
            }
        })
    }
}
