/*
 * Hosts the archive screen on a RecyclerListBinding layout. Its view model comes from
 * ArchiveStateProvider, which returns one shared instance held in AppSingletons. Once the view
 * exists, the fragment reports a primary screen view and sets the Mediathek message screen. It
 * handles ShowEpgEvent itself by opening EPGActivity and hands every other event to BaseFragment.
 * A refresh only calls clearRefreshRequest on the view model.
 */
package de.renmezo.galileo.feature.archive

import analytics.screen.PrimaryScreenTracker
import app.archive.ArchiveViewModel2 as ArchiveHostViewModel
import app.callbacks.Refreshable
import app.content.ActivityUtils
import app.promo.MessageScreen
import app.ui.binding.RecyclerListBinding
import android.content.Intent
import android.os.Bundle
import android.view.View
import de.cellular.galileo.R
import org.koin.android.ext.android.getKoin
import de.renmezo.core.common.presentation.eventLogLifecycleDelegate
import de.renmezo.galileo.core.mvvm.BaseFragment
import de.renmezo.galileo.presentation.epg.EPGActivity
import de.renmezo.galileo.util.views.OverlayNotificationView
import live.events.FragmentEvent

class ArchiveFragment : BaseFragment<RecyclerListBinding, ArchiveHostViewModel>(), Refreshable {

  override val layoutId = R.layout.fragment_archive
  override val viewModelFactory: () -> ArchiveHostViewModel = ArchiveStateProvider
  override val bindVar: Int = 1
  /**
   * Tablets use the orientation that ActivityUtils computes for this fragment; phones are fixed to
   * portrait.
   */
  override val orientation: Orientation
    get() = if (ActivityUtils.isTablet()) ActivityUtils.orientationFor(this)
    else Orientation.PORTRAIT

  override val overlayView: OverlayNotificationView?
    get() = binding?.notificationView
  private val eventLogLifecycleObserver by eventLogLifecycleDelegate(TAG)
  /**
   * Resolved from Koin on first access with no qualifier or parameters, which happens in
   * onViewCreated.
   */
  private val screenTracker: PrimaryScreenTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    getKoin().get(PrimaryScreenTracker::class, null, null)
  }

  companion object {
    private const val TAG = "ArchiveFragment"
  }

  override fun onEvent(event: FragmentEvent): Boolean {
    return when (event) {
      is ShowEpgEvent -> {
        startActivity(Intent(requireActivity(), EPGActivity::class.java))
        // Returning here means a ShowEpgEvent never reaches super.onEvent.
        true
      }
      else -> super.onEvent(event)
    }
  }

  object ShowEpgEvent : FragmentEvent()

  override fun refresh() {
    viewModel.clearRefreshRequest()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    screenTracker.sendPrimaryScreenView("Mediathek")
    val message_name = MessageScreen.MEDIATHEK
    setMessageScreen(message_name)
  }
}
