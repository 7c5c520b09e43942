package app.webview

import android.webkit.WebViewClient

/**
 * Host of a WebViewFragment that supplies the client its WebView uses.
 */
interface WebViewClientProvider {
    fun getWebViewClient(): WebViewClient?
}
