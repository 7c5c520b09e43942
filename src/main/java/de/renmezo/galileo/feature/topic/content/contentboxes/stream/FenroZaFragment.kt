/*
 * Fragment that shows a WebView bound to FenroZaViewModel and keeps the screen on while it is
 * shown. On each configuration change it passes the view model a loading flag that is true only in
 * landscape. On every resume it calls notifyCloseRequested, and when the fragment is destroyed it
 * destroys the WebView.
 */
package de.renmezo.galileo.feature.topic.content.contentboxes.stream

import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import app.ui.binding.WebViewBinding3
import de.cellular.galileo.R
import de.renmezo.galileo.core.mvvm.BaseFragment
import fenroza.FenroZaViewModel

class FenroZaFragment() : BaseFragment<WebViewBinding3, FenroZaViewModel>() {
    override val layoutId = R.layout.fragment_live_stream_box
    override val bindVar = 1
    override val viewModelFactory: () -> FenroZaViewModel = { FenroZaViewModel() }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The orientation is read from the fragment's resources rather than newConfig, so portrait
        // and undefined orientations both give false.
        val orientation = resources.configuration.orientation
        viewModel.setLoading(orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    override fun onDestroy() {
        super.onDestroy()
        // binding may already be null here, and the safe calls then skip destroy; destroy releases
        // the WebView's internal resources.
        binding?.webView?.destroy()
    }

    override fun onResume() {
        super.onResume()
        viewModel.notifyCloseRequested()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val metrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
    }

    override fun shouldKeepScreenOn() = true

}
