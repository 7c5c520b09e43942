/*
 * Shows a web page or an inline HTML string inside a WebView and keeps the screen on while its
 * view exists. newInstance stores the string and an optional style in the arguments, and onCreate
 * reads the string back. onViewCreated loads it only when the host activity is a
 * WebViewClientProvider that returns a non-null client. Back presses step through the WebView
 * history first, and onDestroyView clears the screen flag and destroys the WebView.
 */
package de.renmezo.galileo.feature.webview

import android.app.DownloadManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.URLUtil
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import analytics2.AnalyticsEvent
import app.analytics2.AnalyticsEventLogger
import extensions.loadPage
import app.webview.BackPressHandler
import app.webview.WebViewClientProvider
import de.cellular.galileo.R
import de.renmezo.core.common.presentation.EventLogLifecycleObserver
import de.renmezo.core.common.presentation.eventLogLifecycleDelegate
import org.koin.android.ext.android.inject

class WebViewFragment : Fragment(), BackPressHandler {

  private val eventLogLifecycleObserver: EventLogLifecycleObserver by eventLogLifecycleDelegate("WebViewFragment")
  private val eventLog: AnalyticsEventLogger by inject()

  private lateinit var webView: WebView
  private var url: String? = null
  /**
   * Readable from outside but set only inside this class; when the permission launcher reports a
   * grant, this request, if set, is enqueued with the system DownloadManager.
   */
  var downloadRequest: DownloadManager.Request? = null
    private set

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    super.onCreateView(inflater, container, savedInstanceState)
    return inflater.inflate(R.layout.fragment_web_view, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    webView = view.findViewById(R.id.webview)
    // The safe cast gives null when the argument is missing or has another type, and loadContent
    // then treats the content as not a riddle.
    val webviewStyle = arguments?.getSerializable("WEB_VIEW_DESTINATION_TYPE") as? WebViewStyle
    keepScreenOn()

    (activity as? WebViewClientProvider)?.let { clientProvider ->
      clientProvider.getWebViewClient()?.let { client ->
        url?.let { url -> loadContent(url, client, webviewStyle) }
      }
    }
  }

  private fun keepScreenOn() {
    activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
  }

  private fun loadContent(urlOrHtml: String, client: WebViewClient, style: WebViewStyle?) {
    webView.webViewClient = client
    webView.settings?.javaScriptEnabled = true
    webView.settings?.domStorageEnabled = true

    // This check picks between navigating and rendering inline HTML; for example "<p>Hi</p>" fails
    // it and goes to loadPage.
    if (URLUtil.isValidUrl(urlOrHtml)) {
      webView.loadUrl(urlOrHtml)

      // Only this exact address, including its trailing slash, logs a click event; other valid
      // URLs load without logging.
      if (urlOrHtml == "https://galileo.voteswiper.org/") {
        eventLog.logEvent(AnalyticsEvent.InteractionClick, name = "Go to event", category = "Voteswiper")
      }
    } else {
      // Anything that is not a valid URL is treated as inline HTML
      val isRiddle = style == WebViewStyle.RIDDLE
      webView.loadPage(urlOrHtml, isRiddle)
    }
  }

  companion object {

    fun newInstance(urlOrHtml: String, webviewDestinationType: WebViewStyle?) = WebViewFragment().apply {
      arguments = Bundle().apply {
        putString("ARG_URL", urlOrHtml)
        putSerializable("WEB_VIEW_DESTINATION_TYPE", webviewDestinationType)
      }
    }
  }

  /**
   * An index above 0 means there is an earlier history entry; returning false on the first page
   * lets the caller handle back itself.
   */
  override fun onBackPressed(): Boolean = if (webView.copyBackForwardList().currentIndex > 0) {
    webView.goBack()
    true
  } else {
    false
  }

  /**
   * Registered in a property initializer so it exists before the fragment is created, as the
   * activity result API requires.
   */
  private val requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
    if (isGranted) {
      downloadRequest?.let { request ->
        (context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?)?.enqueue(request)
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Read here because onCreate runs before onViewCreated, so url is already set when loading
    // starts.
    url = arguments?.getString("ARG_URL")
  }

  override fun onDestroyView() {
    // Undoes the flag added in keepScreenOn so the window stops staying awake once this view is
    // gone.
    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    webView.destroy()
    super.onDestroyView()
  }

  override fun onDestroy() {
    super.onDestroy()
  }
}
