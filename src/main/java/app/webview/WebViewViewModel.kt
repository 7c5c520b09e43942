/*
 * Backs a screen that shows a web page in a WebView and exposes a ViewState, a loading flag and a
 * navigation icon for binding. loadContent checks connectivity first: when offline it sets
 * NetworkError and shows a retry dialog, and when online it sets Loaded and marks the history to
 * be cleared. The webViewClient then drives the page: it toggles loading around each page, clears
 * history once after loadContent, and intercepts navigations for deep links, market links, intent
 * URLs and pages that lack the embeded=1 parameter. onInit must run with the fragment arguments to
 * choose the orientation and the navigation icon.
 */
package app.webview

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.consent.BaseViewModel
import app.content.ActivityUtils
import app.core.OpenIntentAction
import analytics.tracking2.MixpanelTracker
import analytics.tracking2.PageViewEvent
import de.cellular.galileo.R
import de.renmezo.galileo.MainActivity
import de.renmezo.galileo.core.mvvm.BaseFragment
import de.renmezo.galileo.util.DeepLink
import de.renmezo.galileo.util.DeepLinkResolver
import de.renmezo.galileo.util.LazyProviders
import de.renmezo.galileo.util.NetworkUtils
import de.renmezo.galileo.util.TrackingWebViewClient
import java.net.URISyntaxException
import java.util.Locale
import live.events.FragmentEvent
import timber.log.Timber

class WebViewViewModel : BaseViewModel() {

    private val _state = MutableLiveData<ViewState>()
    val state: LiveData<ViewState>
        get() = _state
    val loading = ObservableBoolean(true)
    /**
     * The burger icon is shown only until onInit replaces it with one of the two arrow icons.
     */
    val navigationIcon = ObservableField<Drawable>(LazyProviders.drawableResources.getDrawable(R.drawable.ic_burger_menu))

    val webViewClient = object : TrackingWebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            loading.set(false)
            // The back/forward list is cleared once, on the first page that finishes after
            // loadContent, so going back cannot return to pages from before that load.
            if (historyClearPending) {
                view?.clearHistory()
                historyClearPending = false
            }
            // The page title is stored through setUrl, and updateToolbarTitle later reads it back
            // as webViewClient.url.
            setUrl(view?.title)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            loading.set(true)
            // DOM storage is switched on again at the start of every page load.
            view?.settings?.domStorageEnabled = true
        }

        @Suppress("DEPRECATION")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            val resolver = DeepLinkResolver

            // Handle deep link
            if (resolver.isDeepLink(url)) {
                val deeplink = resolver.resolve(Uri.parse(url))
                // A LegalLink falls through to the remaining checks and can load inside the
                // WebView; any other deep link is handed to the fragment as an ExternalUrl event
                // and blocks the navigation.
                if (deeplink != DeepLink.LegalLink) {
                    sendEvent(ExternalUrl(url))
                    return true
                }
            }

            // Handle Google Market links
            if (url?.lowercase(Locale.getDefault())?.contains("market://details") == true && this@WebViewViewModel.openPlayStoreForId(url)) {
                return true
            }

            // Handle intent urls
            if (url?.contains("intent://") == true) {
                try {
                    // If parsing throws URISyntaxException, the error is logged and the URL goes
                    // on to the embed check below.
                    val event = Intent.parseUri(url, 1)
                    if (event != null) {
                        view?.stopLoading()
                        val fallbackUrl = event.getStringExtra("browser_fallback_url")
                        // A fallback is loaded only when its scheme is http or https, and the
                        // intent URL is blocked whether or not a fallback exists.
                        if (fallbackUrl != null && isWebUrl(fallbackUrl)) {
                            view?.loadUrl(fallbackUrl)
                        }
                        return true
                    }
                } catch (e: URISyntaxException) {
                    Timber.tag("DefaultWebViewViewModel").e(e)
                }
            }

            // A null URL skips this branch because null is not equal to false. Once the parameter
            // has been added (for example "?embeded=1" with no query, or "&embeded=1" after one),
            // the reloaded URL contains it and is not rewritten again.
            if (url?.contains("embeded=1") == false) {
                val uri = Uri.parse(url).buildUpon().appendQueryParameter("embeded", "1").build()
                view?.loadUrl(uri.toString())
                return true
            }

            return super.shouldOverrideUrlLoading(view, url)
        }
    }

    /**
     * This flag is set by loadContent and reset by onPageFinished once it has cleared the history.
     */
    private var historyClearPending: Boolean = false

    init {
        _state.value = ViewState.Idle
    }

    private fun isWebUrl(url: String): Boolean {
        // Comparing the scheme instead of a prefix also accepts mixed-case schemes such as
        // "HTTPS".
        val scheme = Uri.parse(url).scheme?.lowercase(Locale.ROOT)
        return scheme == "http" || scheme == "https"
    }

    private fun openPlayStoreForId(it: String): Boolean {
        val questionMarkPosition = it.indexOf("?")
        // A URL with no "?", or one whose "?" is the first character, returns false without
        // sending anything.
        if (questionMarkPosition > 0) {
            val start = it.subSequence(questionMarkPosition, it.length)
            if (it.lowercase(Locale.getDefault()).contains("id=")) {
                val idStart = start.indexOf("id=") + "id=".length
                val part: CharSequence = start.subSequence(idStart, start.length)
                val idEnd = part.indexOf("&")
                val idPos = if (idEnd == -1) {
                    part.toString()
                } else {
                    // idEnd is relative to the part after "id="
                    part.subSequence(0, idEnd).toString()
                }

                val intent = Intent(Intent.ACTION_VIEW)
                // A fresh market URI is built that carries only the id, so any other query
                // parameters are dropped.
                intent.data = Uri.parse("market://details?id=$idPos")
                sendEvent(OpenIntentAction(intent))
                return true
            }
        }
        return false
    }

    override fun onStart() {
        super.onStart()

        if (started == true)
            return
        started = false
    }

    override fun onInit(args: Any?) {
        super.onInit(args)
        // Tablets follow the device rotation, and phones are kept in portrait.
        orientation = if (ActivityUtils.isTablet()) BaseFragment.Orientation.AUTO.value else BaseFragment.Orientation.PORTRAIT.value
        val bundle = args as? Bundle

        // Missing arguments, or arguments that are not a Bundle, get the white arrow, the same as
        // showBackButton being false.
        if (bundle?.getBoolean(SHOW_BACK_BUTTON) == true) {
            navigationIcon.set(LazyProviders.drawableResources.getDrawable(R.drawable.ic_arrow_left))
        } else {
            navigationIcon.set(LazyProviders.drawableResources.getDrawable(R.drawable.ic_arrow_left_white))
        }

        MixpanelTracker.trackEvent(PageViewEvent("Eingebettete Webseite"))
    }

    fun loadContent() {
        // Each press of the dialog's retry button calls loadContent again, so the dialog comes
        // back for as long as there is no connection.
        if (!NetworkUtils.isConnected()) {
            _state.value = ViewState.NetworkError
            showDialog(
                title = LazyProviders.stringResources.getString(R.string.error_network_internet_header),
                text = LazyProviders.stringResources.getString(R.string.error_network_internet),
                positiveButtonText = LazyProviders.stringResources.getString(R.string.load_again),
                onPositiveClick = { loadContent() }
            )
        } else {
            historyClearPending = true
            _state.value = ViewState.Loaded
        }
    }

    sealed class ViewState {
        object Idle : ViewState()
        object NetworkError : ViewState()
        object Loaded : ViewState()
    }

    fun updateToolbarTitle() {
        // A null or blank value falls back to "Webview" as the title.
        val title = webViewClient.url.takeIf { !it.isNullOrBlank() } ?: "Webview"
        MainActivity.launch(title)
    }

    /**
     * The url may be null because it is passed on unchanged from shouldOverrideUrlLoading.
     */
    class ExternalUrl(val url: String?) : FragmentEvent()

    companion object {
        private const val SHOW_BACK_BUTTON = "showBackButton"
    }
}
