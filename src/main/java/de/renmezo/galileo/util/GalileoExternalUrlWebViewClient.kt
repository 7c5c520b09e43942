/*
 * Lets a WebView load its first page normally, then hands every later link to a
 * LinkedClickedListener instead of loading it. onPageFinished sets a flag, and both
 * shouldOverrideUrlLoading overloads check it and return true to stop the WebView from navigating.
 */
package de.renmezo.galileo.util

import android.annotation.TargetApi
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebView

/**
 * WebViewClient which receives the loaded URL and delegates the processing of this result.
 * */
@Suppress("WeakerAccess")
open class GalileoExternalUrlWebViewClient(private val clickListener: LinkedClickedListener = DefaultLinkedClickedListener()) : GalileoWebViewClient() {

    /**
     * Set when the first page finishes and never reset, so every navigation after that is
     * intercepted.
     */
    private var didLoadInitialHtml = false

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        didLoadInitialHtml = true
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Suppress("OverridingDeprecatedMember")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // Below Android N the WebView calls this string overload. From N on, the request overload
        // does the work, so this one defers to the superclass.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (didLoadInitialHtml) {
                if (url != null) {
                    clickListener.onLinkedClicked(url)
                }
                true
            } else {
                super.shouldOverrideUrlLoading(view, url)
            }
        } else {
            super.shouldOverrideUrlLoading(view, url)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return if (didLoadInitialHtml) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (request != null) {
                    request.url?.let {
                        clickListener.onLinkedClicked(it.toString())
                    }
                }
            }
            true
        } else {
            super.shouldOverrideUrlLoading(view, request)
        }
    }

}
