package ads

import ads.container.AdContainer as ViewContainer

/**
 * Receives the events of an ad slot that its list item reacts to.
 */
interface AdListener2 {
    fun onAdViewLoaded(adView: ViewContainer)
    fun onAdInteraction()
}
