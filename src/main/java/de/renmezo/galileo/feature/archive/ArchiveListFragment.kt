/*
 * Shows the archive list with an ArchiveViewModel that ArchiveListStateProvider builds fresh,
 * unlike the host screen's shared view model. Each onStart asks the view model to add its initial
 * items, and each configuration change is pushed into its configurationLiveData.
 */
package de.renmezo.galileo.feature.archive

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import app.archive.ArchiveViewModel
import app.content.ActivityUtils
import app.ui.binding.ListBinding
import de.cellular.galileo.R
import de.renmezo.core.common.presentation.eventLogLifecycleDelegate
import de.renmezo.galileo.core.mvvm.BaseFragment

class ArchiveListFragment : BaseFragment<ListBinding, ArchiveViewModel>() {

  override val layoutId = R.layout.fragment_archive_list
  override val viewModelFactory: () -> ArchiveViewModel = ArchiveListStateProvider
  override val bindVar: Int = 1

  private val eventLogLifecycleObserver by eventLogLifecycleDelegate(TAG)

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    viewModel.configurationLiveData.set(newConfig)
  }

  override fun onStart() {
    super.onStart()
    // Runs on every start, not only the first, so addInitialItems is called again whenever the
    // fragment becomes visible again.
    viewModel.addInitialItems()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    ActivityUtils.ifTablet {
      binding?.recyclerView?.apply {
        itemAnimator = null
      }
    }
  }

  /**
   * Tablets use the computed orientation for this fragment; phones always stay portrait.
   */
  override val orientation: Orientation
    get() = if (ActivityUtils.isTablet()) ActivityUtils.orientationFor(this) else Orientation.PORTRAIT

  companion object {
    private const val TAG = "ArchiveListFragment"
  }
}
