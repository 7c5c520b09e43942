/*
 * Serves Google Mobile Ads custom-event banner requests by loading a PublisherAdView.
 * requestBannerAd reads "adunit" and "deliver" from the serverParameter query string. It then
 * creates the view with a MediationAdListener that reports to the mediation listener and can call
 * onDestroy. Finally it builds a request carrying the location and custom targeting. onDestroy
 * needs requestBannerAd to have run first, because the view is created there.
 */
package com.galrerel.sevenoneads.mediation

import ads.core.AdLogger
import ads.mediation.MediationAdListener
import ads.mediation.QueryParser
import android.content.Context
import android.location.Location
import android.os.Bundle
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.doubleclick.AppEventListener
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.google.android.gms.ads.mediation.MediationAdRequest
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
import java.util.UUID

/**
 * Class implementing the Google Custom Event interface to request banner ads from Yieldlab.
 */

class AdapterYieldlab : CustomEventBanner {

    private val tag: String = AdapterYieldlab::class.java.name
    /**
     * A random ID for each instance tells adapter instances apart in the logs.
     */
    private val instanceId = UUID.randomUUID()

    private lateinit var yieldlabAdView: PublisherAdView

    init {
        AdLogger.instance.debug(tag, "AdapterYieldlab initialised with ID $instanceId")
    }

    /**
     * Throws UninitializedPropertyAccessException if called before requestBannerAd has set
     * yieldlabAdView.
     */
    override fun onDestroy() {
        AdLogger.instance.debug(tag, "AdapterYieldlab.onDestroy called on $instanceId")
        yieldlabAdView.appEventListener = null
        yieldlabAdView.adListener = null
        yieldlabAdView.destroy()
    }

    override fun onPause() {
        // No-op
    }

    override fun onResume() {
        // No-op
    }


    override fun requestBannerAd(context: Context, listener: CustomEventBannerListener, serverParameter: String, size: AdSize, mediationAdRequest: MediationAdRequest, customEventExtras: Bundle?) {
        AdLogger.instance.info(tag, "AdapterYieldlab.requestBannerAd called with size: $size")

        // A missing key gives an empty string, not null.
        val query = QueryParser.parseQuery(serverParameter)
        val adUnit = query["adunit"] ?: ""
        val deliver = query["deliver"] ?: ""
        var location: Location?

        location = mediationAdRequest.location

        val adSize = AdSize(size.width, size.height)

        yieldlabAdView = PublisherAdView(context)
        yieldlabAdView.setManualImpressionsEnabled(true);
        yieldlabAdView.setAdSizes(adSize)
        // The listener gets a callback that runs this adapter's onDestroy.
        yieldlabAdView.setAdListener(MediationAdListener(listener, yieldlabAdView, { onDestroy() }))
        // This cast only works if the MediationAdListener set just above implements
        // AppEventListener; otherwise it throws ClassCastException.
        yieldlabAdView.setAppEventListener(yieldlabAdView.adListener as AppEventListener)

        val adRequestBuilder = PublisherAdRequest.Builder()
        adRequestBuilder.setLocation(location).addCustomTargeting("deliver", deliver)
        // Latitude and longitude targeting is added only when the request carries a location.
        location?.let {
            adRequestBuilder
                    .addCustomTargeting("lat", it.latitude.toString())
                    .addCustomTargeting("long", it.longitude.toString())
        }

        val adRequest = adRequestBuilder.build()

        yieldlabAdView.adUnitId = adUnit

        yieldlabAdView.loadAd(adRequest)
    }

}
