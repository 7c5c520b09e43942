/*
 * Backs a web page screen: loadWebView either clears url and offers a retry snackbar when offline,
 * or publishes the address in the observable url field. The nested client keeps isLoading in step
 * with page starts and finishes. It sends each followed link back through the same WebView with an
 * embeded=1 query parameter. A flag set by loadWebView makes the next finished page wipe the back
 * history.
 */
package de.renmezo.galileo.feature.webview

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import de.renmezo.galileo.R
import de.renmezo.galileo.core.mvvm.RootViewModel
import de.renmezo.galileo.util.DeeplinkManager
import de.renmezo.galileo.util.GalileoWebViewClient
import de.renmezo.galileo.util.NetworkUtils
import de.renmezo.galileo.util.drawables
import de.renmezo.galileo.util.strings

class DefaultWebViewViewModel : RootViewModel() {

    companion object {
        const val ARGUMENT_BACK_BUTTON = "showBackButton"
    }

    val url = ObservableField<String>()
    val isLoading = ObservableBoolean(true)
    val navigationIcon = ObservableField(drawables[R.drawable.ic_burger_menu])
    /**
     * Only onInit sets this to true, together with the arrow icon, so the two stay in agreement.
     */
    var backButtonActive = false

    override fun onInit(param: Any?) {
        super.onInit(param)
        (param as? Bundle)?.let {
            // getBoolean yields false for a missing key, so a bundle without the argument keeps
            // the burger icon.
            if (it.getBoolean(ARGUMENT_BACK_BUTTON)) {
                navigationIcon.set(drawables[R.drawable.ic_arrow_left])
                backButtonActive = true
            }
        }
    }

    val webViewClient = object : GalileoWebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            isLoading.set(false)
            // Set by loadWebView, so the first page to finish after a new load becomes the start
            // of back history; the flag is reset so later navigation keeps its history.
            if (clearHistoryAfterLoading) {
                view?.clearHistory()
                clearHistoryAfterLoading = false
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            isLoading.set(true)
            // Reapplied at every page start, so DOM storage is on before the page scripts run.
            view?.settings?.domStorageEnabled = true
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // check if Url is deeplink and handle it
            if (DeeplinkManager.handleDeeplink(url, this@DefaultWebViewViewModel)) {
                return true
            }
            // A null url gives null here, not false, so it falls through to super. Example:
            // "/a?b=2" is reloaded as "/a?b=2&embeded=1", and returning true cancels the original
            // navigation; the reload then contains the marker and passes through.
            return if (url?.contains("embeded=1") == false) {
                var parsedUrl = Uri.parse(url)
                val uriBuilder = parsedUrl.buildUpon()
                uriBuilder.appendQueryParameter("embeded", "1")
                parsedUrl = uriBuilder.build()
                view?.loadUrl(parsedUrl.toString())
                true
            } else {
                super.shouldOverrideUrlLoading(view, url)
            }
        }
    }

    /**
     * Declared after webViewClient, but the client reads it only inside callbacks, after
     * construction has finished.
     */
    private var clearHistoryAfterLoading = false

    fun loadWebView(_url: String) {
        if (!NetworkUtils.isOnline()) {
            url.set(null)
            showSnackbarErrorRetry(
                strings[R.string.error_network_internet_header],
                strings[R.string.error_network_internet],
                strings[R.string.load_again]
            ) {
                // The retry calls loadWebView again, so connectivity is checked anew and a failure
                // shows the snackbar again.
                loadWebView(_url)
            }
        } else {
            clearHistoryAfterLoading = true
            url.set(_url)
        }
    }

    override fun onFinish() {
        super.onFinish()
        url.set(null)
        // A true result is kept; any other value, null included, becomes false.
        if (result != true) {
            result = false
        }
    }
}
