/*
 * A settings screen fragment that inflates the settings layout around an overlay toolbar binding
 * and exposes the binding's overlay as its notification view. Once the view is created, it reports
 * a primary screen view and selects the settings message screen.
 */
package de.renmezo.galileo.feature.settings

import analytics.screen.PrimaryScreenTracker
import android.os.Bundle
import android.view.View
import app.callbacks.Refreshable
import app.ui.binding.OverlayToolbarBinding
import de.cellular.galileo.R
import de.renmezo.core.common.presentation.eventLogLifecycleDelegate
import de.renmezo.galileo.core.mvvm.BaseFragment
import de.renmezo.galileo.util.views.OverlayNotificationView
import org.koin.android.ext.android.inject
import app.promo.MessageScreen
import settings.SettingsViewModel
import app.content.ActivityUtils

class SettingsFragment:BaseFragment<OverlayToolbarBinding, SettingsViewModel>(), Refreshable {

    override val layoutId = R.layout.fragment_settings

    override val bindVar = 1

    override val viewModelFactory: () -> SettingsViewModel = { SettingsViewModel() }

    /**
     * This is evaluated once, when the fragment is constructed, so a later change to the
     * auto-orientation setting does not affect this instance.
     */
    override val orientation = if (ActivityUtils.isAutoOrientationAllowed()) Orientation.AUTO else Orientation.PORTRAIT

    override val overlayView: OverlayNotificationView?
        get() = binding?.overlay

    private val eventLogLifecycleObserver by eventLogLifecycleDelegate("SettingsFragment")
    private val tracker: PrimaryScreenTracker by inject()

    override fun refresh() {
        // A refresh only clears the view model's refresh trigger, and this method reloads nothing
        // itself.
        viewModel.clearRefreshTrigger()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tracker.sendPrimaryScreenView("Einstellungen")
        setMessageScreen(MessageScreen.SETTINGS)
    }

    companion object
}
