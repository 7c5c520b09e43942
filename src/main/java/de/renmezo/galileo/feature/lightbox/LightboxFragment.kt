/*
 * Shows the lightbox in a view-pager layout that follows the device orientation automatically,
 * with a new view model from the factory for each fragment instance.
 */
package de.renmezo.galileo.feature.lightbox

import app.ui.binding.ViewPagerBinding2 as ViewPagerBinding
import de.cellular.galileo.R
import de.renmezo.core.common.presentation.eventLogLifecycleDelegate
import de.renmezo.galileo.core.mvvm.BaseFragment
import lightbox.LightboxFragment2 as LightboxFragmentVM

class LightboxFragment : BaseFragment<ViewPagerBinding, LightboxFragmentVM>() {
    override val layoutId = R.layout.fragment_lightbox
    override val bindVar = 1
    override val orientation = Orientation.AUTO
    override val viewModelFactory: () -> LightboxFragmentVM = {LightboxFragmentVM()}
    val eventLogLifecycleObserver by eventLogLifecycleDelegate("LightboxFragment")

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not just the first, so returning to the fragment asks the
        // view model again to hide loading after a delay.
        viewModel.hideLoadingDelayed()
    }

    companion object
}
