package de.renmezo.galileo.util

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import okhttp3.OkHttpClient
import okhttp3.Request

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import timber.log.Timber

/**
 * Sends WebView http(s) loads through the injected OkHttpClient instead of the WebView network
 * stack.
 */
class OkHttpWebViewClient : WebViewClient(), KoinComponent {

    val okHttpClient by inject<OkHttpClient>()

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        val endpoint = request?.url?.toString()
        return if(endpoint != null && shouldInterceptRequest(endpoint)) {
            handleRequestViaOkHttp(endpoint)
        } else {
            super.shouldInterceptRequest(view, request)
        }
    }

    /**
     * This older overload is still invoked by WebViews before API 21, so it routes them the same
     * way.
     */
    @Suppress("OverridingDeprecatedMember")
    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        return if (url != null && shouldInterceptRequest(url)) {
            handleRequestViaOkHttp(url)
        } else {
            super.shouldInterceptRequest(view, url)
        }
    }

    private fun shouldInterceptRequest(url: String): Boolean {
        // The "http" prefix matches both http and https. file:, data: and other schemes use the
        // default handling.
        return url.startsWith("http")
    }

    private fun handleRequestViaOkHttp(url: String): WebResourceResponse {
        try {
            val request = Request.Builder()
                    .url(url)
                    .build()
            val response = okHttpClient.newCall(request).execute()
            // The value of content-encoding, or "utf-8" if it is absent, is passed as the encoding
            // argument. content-type falls back to "text/plain".
            return WebResourceResponse(
                    response.header("content-type", "text/plain"),
                    response.header("content-encoding", "utf-8"),
                    response.body!!.byteStream()

            )
        } catch (error: Exception) {
            Timber.e(error)
            // Rethrown after logging, so no response is returned.
            throw error
        }
    }
}
