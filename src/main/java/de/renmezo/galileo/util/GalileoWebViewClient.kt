/*
 * Lets the first page load normally, then cancels every later link navigation and hands its URL to
 * clickListener. Before onPageFinished, decisions are left to TrackingWebViewClient. The string
 * overload intercepts only below API N, and the request overload forwards URLs only from API N on.
 */
package de.renmezo.galileo.util

import android.net.Uri
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebView

/**
 * We do not show WebContent of Links in a WebView. Once the page has loaded, clicked links are passed to the click listener instead.
 */
open class GalileoWebViewClient(
    private val clickListener: StringCallback = GalileoUrlHandler()
) : TrackingWebViewClient() {
  /**
   * Set once and never reset, so every navigation after the first finished page is intercepted.
   */
  private var pageFinished = false

  override fun onPageFinished(view: WebView?, url: String?) {
    super.onPageFinished(view, url)
    pageFinished = true
  }

  override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      if (pageFinished) {
        if(url != null) {
          clickListener.onString(url)
        }
        return true
      }

      return super.shouldOverrideUrlLoading(view, url)
    }

    return super.shouldOverrideUrlLoading(view, url)
  }

  override fun shouldOverrideUrlLoading(webView: WebView?, request: WebResourceRequest?): Boolean {
    if (pageFinished) {
      // Even when request is null or the API level is below N, a finished page still returns true,
      // which cancels the load without forwarding anything.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && request != null) {
        request.url?.apply {
          clickListener.onString(toString())
        }
      }
      return true
    }

    return super.shouldOverrideUrlLoading(webView, request)
  }
}
