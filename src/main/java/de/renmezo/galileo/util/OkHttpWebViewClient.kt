/*
 * Sends WebView resource loads whose URL begins with "http" through an OkHttp client resolved from
 * Koin. Other loads go to the default WebView handling. The request-based and URL-based callbacks
 * share one prefix check and one fetch helper. The helper runs the call synchronously on the
 * calling thread and hands the body's stream to the WebView as the resource.
 */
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

class OkHttpWebViewClient : WebViewClient(), KoinComponent {

    /**
     * Resolved from Koin on first use, so the client must be registered before the first
     * intercepted load.
     */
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
     * Applies the same check and fetch as the request-based override, for the callback that
     * receives only the URL.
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
        return url.startsWith("http")
    }

    private fun handleRequestViaOkHttp(url: String): WebResourceResponse {
        try {
            val request = Request.Builder()
                    .url(url)
                    .build()
            // The response is not closed here because its body stream is read later by the
            // WebView. Only the type, charset and body are passed on, not the status code or
            // headers.
            val response = okHttpClient.newCall(request).execute()
            // The MIME type and charset of the body's content type are passed on. The type falls
            // back to "text/plain" and the charset to "utf-8".
            val body = response.body!!
            val mediaType = body.contentType()
            return WebResourceResponse(
                    mediaType?.let { "${it.type}/${it.subtype}" } ?: "text/plain",
                    mediaType?.charset(Charsets.UTF_8)?.name() ?: "utf-8",
                    body.byteStream()

            )
        } catch (error: Exception) {
            Timber.e(error)
            // After logging, a response without data is returned, so only this resource fails.
            return WebResourceResponse("text/plain", "utf-8", null)
        }
    }
}
