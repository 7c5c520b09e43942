package ads.mediation

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.doubleclick.AppEventListener
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
import ads.core.AdLogger
import kotlin.reflect.jvm.jvmName

/**
 * AdListener class that manages the Ad Events.
 * Supports Fallback and handles the responses.
 *
 * @param mCustomEventBannerListener The [CustomEventBannerListener] component of the Mediation.
 * @param yieldlabAdView The AdView.
 * @param onDestroy The callback to perform if the Fallback is triggered.
 *
 */
class MediationAdListener(
    private var mCustomEventBannerListener: CustomEventBannerListener,
    private val yieldlabAdView: PublisherAdView,
    private val onDestroy: () -> Unit
) : AdListener(), AppEventListener {

    private val logTag: String = MediationAdListener::class.jvmName
    /**
     * Set only by the "fallback" app event and never reset.
     */
    private var fallbackLoaded: Boolean = false

    /**
     * Forwards the call to the parent [CustomEventBannerListener]'s onAdClosed() method.
     */
    override fun onAdClosed() {
        mCustomEventBannerListener.onAdClosed()
        AdLogger.instance.info(logTag, "Ad closed.")
    }

    /**
     * Logs ErrorCode and forwards onAdFailedToLoad() call to the parent
     * [CustomEventBannerListener] with the parameter [i] indicating the error reason.
     *
     * Sends the callback to the parent [CustomEventBannerListener].
     */
    override fun onAdFailedToLoad(i: Int) {
        // Unknown codes are logged with an empty description.
        val errorDescription: String = when (i) {
            0 -> "Internal error"
            1 -> "Invalid request."
            2 -> "Network error."
            3 -> "No fill."
            else -> ""
        }
        AdLogger.instance.error(logTag, "Ad failed to load. ErrorCode: $i $errorDescription")
        mCustomEventBannerListener.onAdFailedToLoad(i)
    }

    /**
     * Forwards the call to the parent [CustomEventBannerListener]'s onAdLeftApplication() method.
     */
    override fun onAdLeftApplication() {
        mCustomEventBannerListener.onAdLeftApplication()
        AdLogger.instance.info(logTag, "Ad left application.")
    }

    /**
     * Sends the success callback to the parent [CustomEventBannerListener]
     * only if No fallback was additionally loaded.
     *
     * Otherwise, invokes the `onDestroy` passed as argument.
     */
    override fun onAdLoaded() {

        // After a fallback event the parent has already been told no fill in onAppEvent, so
        // success is not reported a second time.
        if (!fallbackLoaded) {
            //No fallback is loaded, send success to parent [CustomEventBannerListener]
            mCustomEventBannerListener.onAdLoaded(yieldlabAdView)
            // The impression is recorded only on this success path, after the parent has the view.
            yieldlabAdView.recordManualImpression()
            AdLogger.instance.info(logTag, "Ad loaded successfully.")
        } else {

            //Fallback is loaded instead and Yieldlab is being destroyed.
            AdLogger.instance.debug(logTag, "Destroying mediation adapter for fallback ad.")
            onDestroy()

        }
    }

    /**
     * The Ad is clicked when opened.
     *
     * Forwards the call to the parent [CustomEventBannerListener]'s onAdClicked().
     *
     * Triggers the onAdOpened() call on the parent [CustomEventBannerListener].
     */
    override fun onAdOpened() {
        // Opening counts as a click, so the parent gets onAdClicked and then onAdOpened.
        mCustomEventBannerListener.onAdClicked()
        mCustomEventBannerListener.onAdOpened()
        AdLogger.instance.info(logTag, "Ad opened.")
    }

    override fun onAppEvent(name: String, info: String) {
        AdLogger.instance.info(logTag, "\"App Event received: $name is $info\"")
        // Only an exact, case-sensitive "fallback" name with info "true" triggers the fallback.
        if (name == "fallback" && info == "true") {
            fallbackLoaded = true
            // Reporting no fill lets mediation move on to the next network.
            mCustomEventBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL)
            AdLogger.instance.info(logTag, "Fallback loaded. Proceeding with next network.")
        }
    }
}
