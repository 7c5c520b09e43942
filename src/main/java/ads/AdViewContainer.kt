/*
 * Wraps one ad view, built for the given ad type at construction, and relays its callbacks to the
 * outer listener: a load reports the ready view, and opening the ad or leaving the app both count
 * as an interaction. Destroy tears the view down, logs any exception instead of rethrowing it, and
 * drops both references so later getAdView calls return null.
 */
package ads

import ads.container.AdContainer as ViewContainer
import ads.listener.AdListener2
import com.galrerel.sevenoneads.model.AdType
import timber.log.Timber

class AdViewContainer(private val adType: AdType, private val adListener: ads.AdListener2) : AdContainer {

    private var adView: ViewContainer? = null

    private var listener: AdListener2? = object : AdListener2 {
        override fun onAdLoaded() {
            super.onAdLoaded()
            // Skips the report once destroy has cleared adView, even if the view still fires a
            // late callback.
            adView?.let {
                adListener.onAdViewLoaded(it)
            }
        }

        override fun onAdOpened() {
            super.onAdOpened()
            adListener.onAdInteraction()
        }

        override fun onAdClosed() {
            super.onAdClosed()
        }

        override fun onAdFailedToLoad(errorCode: Int) {
            super.onAdFailedToLoad(errorCode)
        }

        override fun onAdLeftApplication() {
            super.onAdLeftApplication()
            adListener.onAdInteraction()
        }
    }

    init {
        createAdView()
    }

    private fun createAdView() {
        adView = ViewContainer(adType).apply {
            this.adListener = listener
        }
    }

    override fun getAdView(): ViewContainer? {
        return adView
    }

    override fun destroy() {
        try {
            adView?.destroy()
        } catch (throwable: Exception) {
            Timber.d(throwable)
        }
        adView = null
        listener = null
    }

}
