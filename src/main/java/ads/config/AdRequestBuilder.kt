/*
 * Assembles a Google Ad Manager PublisherAdRequest by layering targeting from several
 * collaborators onto one builder. buildRequest starts with applyAdTypeTargeting for the per-type
 * config pairs. It then adds behavioural predictions, the advertising id, a non-personalised flag,
 * location, content URL, header bidding and Criteo bids, custom params, category exclusions and an
 * ad event pair, gating several of these on the consent manager. The request is built only after
 * all of these have been added.
 */
package ads.config

import android.os.Bundle
import com.criteo.publisher.model.AdSize as AdSize2
import com.criteo.publisher.model.BannerAdUnit as BannerRequest
import com.criteo.publisher.model.AdUnit as CriteoRequest
import com.criteo.publisher.model.InterstitialAdUnit as InterstitialRequest
import com.criteo.publisher.Criteo
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.galrerel.sevenoneads.controllers.SevenOneAds
import com.galrerel.sevenoneads.model.AdType

class AdRequestBuilder(
    private val configController: AdConfigManager,
    private val targetingController: TargetingController,
    private val consentController: ConsentManager2,
    private val behaviouralTargetingController: BehaviouralTargetingController
) {

    /**
     * For every ad type, each configured pair keyed "xx" is collected and all are sent once as a
     * comma-joined value, while other keys go straight to the builder; pairs [xx,a], [k,v], [xx,b]
     * yield k=v and xx="a,b". The "xx" key is added even when no pair used it.
     */
    private fun applyAdTypeTargeting(
        adTypes: ArrayList<AdType>,
        builder: PublisherAdRequest.Builder
    ) {
        val adsDeclarationTargetings = ArrayList<String>()

        // Apply ad type specific targeting params; "xx" values are collected and sent as one joined value
        adTypes.forEach { adType ->
            configController.getTargetingForAdType(adType)?.forEach { targetingPair ->
                val key = targetingPair[0]
                val value = targetingPair[1]

                when (key) {
                    "xx" -> {
                        adsDeclarationTargetings.add(value)
                    }
                    else -> {
                        builder.addCustomTargeting(key, value)
                    }
                }
            }
        }

        builder.addCustomTargeting("xx", adsDeclarationTargetings.joinToString(","))
    }

    fun buildRequest(
        adTypes: ArrayList<AdType>,
        criteoAdUnitId: String?,
        adEventName: String?
    ): PublisherAdRequest {
        val builder = PublisherAdRequest.Builder()

        applyAdTypeTargeting(adTypes, builder)

        // Apply brand ads targeting
        if (consentController.isAllowBrandAds) {
            behaviouralTargetingController.predictions.forEach { targetingPair ->
                val key = targetingPair.key.replace(" ", "")
                val value = targetingPair.value
                builder.addCustomTargeting(key, value)
            }
        }

        if (consentController.isAllowPersonalisedAds) {
            builder.addCustomTargeting("uuid", targetingController.advertisingId)
        }

        // Without a consent string only non-personalised ads are requested
        if (consentController.readConsentString().isEmpty()) {
            val extras = Bundle()
            // The "npa" extra travels in the AdMob adapter's network extras bundle rather than as
            // custom targeting.
            extras.putString("npa", "1")
            builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        }

        builder.addCustomTargeting("optout", targetingController.npaFlag)

        if (consentController.isLocationTrackingAllowed) {
            // Consent alone adds nothing when no location is known; otherwise the location is set
            // on the builder and also sent as separate "lat" and "long" string keys.
            targetingController.location?.let { location ->
                builder.setLocation(location)
                builder.addCustomTargeting("lat", location.latitude.toString())
                builder.addCustomTargeting("long", location.longitude.toString())
            }
        }

        targetingController.adUnitPath?.let { builder.setContentUrl(it) }

        if (consentController.isAllowAnalytics) {
            // Header bidding providers are looked up for the first ad type only, so adTypes needs
            // at least one entry whenever analytics is allowed.
            val headerBiddingProviders = SevenOneAds.getHeaderBiddingProviders(adTypes[0])
            headerBiddingProviders.forEach { pair ->
                builder.addCustomTargeting(pair.key, pair.value)
            }

            // Criteo custom request
            if (criteoAdUnitId != null && SevenOneAds.isCriteoInitialised() && adTypes.size == 1) {
                // Criteo bids are attached only for exactly one ad type: an interstitial uses an
                // interstitial unit, and any other type uses a banner unit sized from that type's
                // width and height.
                val request: CriteoRequest = when (adTypes[0]) {
                    AdType.interstitial -> {
                        InterstitialRequest(criteoAdUnitId)
                    }
                    else -> {
                        val size = AdSize2(adTypes[0].width, adTypes[0].height)
                        BannerRequest(criteoAdUnitId, size)
                    }
                }

                Criteo.getInstance().setBidsForAdUnit(builder, request)
            }
        }

        // Custom targeting params
        val customParams = targetingController.targetingParams

        for (key in customParams.keys) {
            // Each param's list is joined with commas, so ["a","b"] is sent as "a,b"; a key whose
            // list is null is skipped.
            val value = customParams[key]?.joinToString(",")

            if (value != null) {
                builder.addCustomTargeting(key, value)
            }
        }

        // Category exclusions
        configController.getAdUnitIds()?.forEach {
            // Each id returned here is added as a category exclusion; a null result adds none.
            builder.addCategoryExclusion(it)
        }

        // Ad event
        if (adEventName != null) {
            // The event name is resolved through config to a single key/value pair; an unknown
            // name adds nothing.
            configController.getAdEvent(adEventName)?.let {
                builder.addCustomTargeting(it.key, it.value)
            }
        }

        return builder.build()
    }
}
