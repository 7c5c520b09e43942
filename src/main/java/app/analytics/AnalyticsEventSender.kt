/*
 * Sends one tracking request to Adex, Adjust and Google Analytics, choosing each by whether it is
 * in the request's provider set. trackEvent launches on the IO dispatcher and returns at once. The
 * sends then run one after another in that coroutine. For Google Analytics, the request type picks
 * a path. The event, screen-view and video paths copy the caller's params, put default and
 * login-status dimensions in front, add fixed placeholder dimensions at the end, and pass the list
 * to the SDK wrapper, which builds and sets the custom dimensions. The Adex path needs an
 * advertising ID and logs request failures instead of rethrowing them.
 */
package app.analytics

import adjust.AdjustSdkWrapper
import advertising.AdvertisingIdProvider
import analytics.GoogleAnalyticsSdkWrapper
import api.IfaRequestApi
import app.async.AsyncCheck
import app.async.CurrentCountryProvider
import consent.ConsentLibrarySdkWrapper
import contracts.AnalyticsSenderRepository
import dispatchers.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber
import tracking.events.TrackingParam
import tracking.events.TrackingParam.DimensionParam
import tracking.events.TrackingProvider
import tracking.events.TrackingRequest
import tracking.events.TrackingRequest.TrackingType

class AnalyticsEventSender(
    private val appDispatchers: AppDispatchers,
    private val coroutineScope: CoroutineScope,
    private val adexService: IfaRequestApi,
    private val getDeviceCountryFlowUseCase: CurrentCountryProvider,
    private val isUserLoggedInUseCase: AsyncCheck,
    private val adjustSdkWrapper: AdjustSdkWrapper,
    private val googleAnalyticsSdkWrapper: GoogleAnalyticsSdkWrapper,
    private val advertisingIdClientWrapper: AdvertisingIdProvider,
    private val consentLibrarySDKWrapper: ConsentLibrarySdkWrapper
) : AnalyticsSenderRepository {

    override fun trackEvent(trackingRequest: TrackingRequest) {
        coroutineScope.launch(appDispatchers.io) {
            // Each provider is checked on its own, so one request can reach several providers, and
            // a slow advertising-ID lookup for Adex delays the Adjust and GA sends.
            if (trackingRequest.events.contains(TrackingProvider.ADEX)) {
                sendAdexEvent(trackingRequest)
            }

            if (trackingRequest.events.contains(TrackingProvider.ADJUST)) {
                sendAdjustEvent(trackingRequest)
            }

            if (trackingRequest.events.contains(TrackingProvider.GOOGLE_ANALYTICS)) {
                // CampaignType only sets dimensions parsed from its URL; any other unmatched type
                // sends nothing to GA.
                when (val type = trackingRequest.type) {
                    is TrackingType.CampaignType -> sendGaHit(type)
                    is TrackingType.EventType -> sendBasicGaEvent(trackingRequest, type)
                    is TrackingType.ScreenViewType -> sendSpecialGaEvent(trackingRequest, type)
                    is TrackingType.VideoType -> sendTimedGaEvent(trackingRequest, type)
                    else -> Unit
                }
            }
        }
    }

    // Inserts a custom dimension (index, value) at the front of the list
    private fun addParameter(params: MutableList<TrackingParam>, customDimensionConstant: Int, value: String) {
        // Each call inserts at index 0, so later calls end up earlier: after addDefaultParameters
        // then addLoginStatusParameter the list starts 45, 69, 58, 33, 3, 2, 1, followed by the
        // caller's params.
        params.add(0, DimensionParam(customDimensionConstant, value))
    }

    private fun sendGaHit(trackingType: TrackingType.CampaignType) {
        // A null URL skips the hit entirely.
        trackingType.url?.let { url ->
            val params = googleAnalyticsSdkWrapper.parseUrlParams(url)
            googleAnalyticsSdkWrapper.setCustomDimensions(params)
        }
    }

    private suspend fun sendBasicGaEvent(trackingRequest: TrackingRequest, trackingType: TrackingType.EventType) {
        // toMutableList makes a new list, so the dimensions added below do not change the
        // request's own params.
        val params = trackingRequest.params.toMutableList()
        addDefaultParameters(params)
        addLoginStatusParameter(params)
        // Added after the caller's params, so dimension 26 comes last; if the caller already
        // supplied 26, both entries reach buildEventParams.
        params.add(DimensionParam(26, "not set"))
        googleAnalyticsSdkWrapper.buildEventParams(trackingType.eventName, params, 0, false).apply {
            googleAnalyticsSdkWrapper.setCustomDimensions(this)
        }
    }

    private suspend fun sendSpecialGaEvent(
        trackingRequest: TrackingRequest,
        trackingType: TrackingType.ScreenViewType
    ) {
        // The screen name is set before the dimension map is built and applied.
        googleAnalyticsSdkWrapper.setScreenName(trackingType.screenName)
        val params = trackingRequest.params.toMutableList()
        addDefaultParameters(params)
        addLoginStatusParameter(params)
        params.add(DimensionParam(26, "not set"))
        googleAnalyticsSdkWrapper.buildCustomMap(params).apply {
            googleAnalyticsSdkWrapper.setCustomDimensions(this)
        }
    }

    private suspend fun sendTimedGaEvent(trackingRequest: TrackingRequest, trackingType: TrackingType.VideoType) {
        val params = trackingRequest.params.toMutableList()
        addDefaultParameters(params)
        addLoginStatusParameter(params)
        // Video events add three fixed placeholders at the end, in the order 8, 26, 41.
        params.add(DimensionParam(8, "0"))
        params.add(DimensionParam(26, "not set"))
        params.add(DimensionParam(41, "not set"))
        googleAnalyticsSdkWrapper.buildEventParams(trackingType.eventName, params, 0, false).apply {
            googleAnalyticsSdkWrapper.setCustomDimensions(this)
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private suspend fun sendAdexEvent(trackingRequest: TrackingRequest) {
        // A null or empty ID ends only the Adex send; the Adjust and GA checks in trackEvent still
        // run afterwards.
        val deviceAdvertisingId = advertisingIdClientWrapper.fetchAdvertisingId()
        if (deviceAdvertisingId.isNullOrEmpty()) {
            Timber.tag("AnalyticsSender").i("Advertising ID is not present. Do not send.")
            return
        }

        val gaDimensions = mutableMapOf<String, String>()
        for (param in trackingRequest.params) {
            if (param is DimensionParam) {
            }
        }
        // Matches the ifaType passed in the request below.
        gaDimensions["MAID_Type"] = "aaid"

        try {
            Timber.tag("AnalyticsSender").i("Send Adex Request")
            // A null consent string is sent as an empty string, and any exception is logged and
            // caught here, so trackEvent goes on to Adjust and GA.
            adexService.requestIfa(
                customer = 362,
                tag = 6934,
                ifa = deviceAdvertisingId,
                ifaType = "aaid",
                gdprConsent = consentLibrarySDKWrapper.getConsentString() ?: "",
                attributes = gaDimensions
            )
        } catch (e: Exception) {
            Timber.tag("AnalyticsSender").e(e)
        }
    }

    private fun sendAdjustEvent(trackingRequest: TrackingRequest) {
        // Only EventType reaches Adjust, by its event name; other types are ignored.
        when (val type = trackingRequest.type) {
            is TrackingType.EventType -> adjustSdkWrapper.trackEvent(type.eventName)
            else -> Unit
        }
    }

    private fun addDefaultParameters(params: MutableList<TrackingParam>) {
        addParameter(params, 1, "examplenetwork")
        addParameter(params, 2, "app")
        addParameter(params, 3, "galileo")
        addParameter(params, 33, "examplenetwork")
        // Country and client ID are read on every call, so each event carries the values current
        // when it is sent.
        addParameter(params, 58, getDeviceCountryFlowUseCase.country.code)
        addParameter(params, 69, googleAnalyticsSdkWrapper.getClientId())
    }

    private suspend fun addLoginStatusParameter(params: MutableList<TrackingParam>) {
        // Suspends on the login check and maps the result to one of two labels under dimension 45.
        val isUserLoggedIn = isUserLoggedInUseCase.check()
        addParameter(
            params,
            45,
            if (isUserLoggedIn) "Logged In" else "Not Logged In"
        )
    }
}
