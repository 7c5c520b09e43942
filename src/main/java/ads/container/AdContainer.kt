/*
 * Shows a banner ad for the ad types it was built with, loading it only after the view is seen on
 * screen. The constructor removes interstitial types, turns the rest into ad sizes, wires an event
 * listener into the PublisherAdView and registers a delegate with SevenOneAds. When that delegate
 * runs, it sets the reload interval and starts a visibility watch, a coroutine that polls every
 * 500 ms and sends one ad request once the view overlaps the screen. Each load can schedule the
 * next watch after the interval, and a network failure while offline restarts the watch on
 * reconnect. Calling destroy ends all of this.
 */
package ads.container

import android.content.res.Resources
import android.graphics.Rect
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.galrerel.sevenoneads.controllers.SevenOneAds
import com.galrerel.sevenoneads.headerbidding.HeaderBiddingSdk
import com.galrerel.sevenoneads.model.AdType
import com.galrerel.sevenoneads.utils.Connectivity
import ads.R
import ads.config.ActionPair
import ads.core.AdLogger
import ads.core.ConnectivityListener
import ads.listener.AdListener2 as AdEventListener
import java.util.UUID
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The view's context is SevenOneAds.context, not one passed by the caller, and the single
 * constructor type is wrapped in a list before setup.
 */
class AdContainer(ofType: AdType) : FrameLayout(SevenOneAds.context) {

    private val tag = "SomAdContainer"
    /**
     * A random UUID put in front of each log line so that log output from several containers can
     * be told apart.
     */
    private var instanceId = UUID.randomUUID().toString()

    /**
     * The reload and visibility jobs are children of this job, so cancelling the scope in destroy
     * stops both.
     */
    private val parentJob = Job()
    private val scope = CoroutineScope(Dispatchers.Default + parentJob)

    /**
     * Holds the filtered types that setupAdView stores; requestAd passes them to
     * SevenOneAds.createAdRequest.
     */
    private var adTypes: ArrayList<AdType> = arrayListOf()
    private val adView = PublisherAdView(context)
    var adListener: AdEventListener? = null

    private var refreshReady = false
    // Reload interval in milliseconds
    private var refreshInterval: Long = 30
    /**
     * Each field keeps only the latest job, and a new launch cancels the old one first, so at most
     * one reload wait and one visibility watch run at a time.
     */
    private var reloadJob: Job? = null
    private var visibilityJob: Job? = null

    /**
     * Wall-clock times in milliseconds: loadedAt sets the start of the reload wait, and
     * requestedAt gives the load duration that is logged.
     */
    private var loadedAt: Long? = null
    private var requestedAt: Long? = null

    private var contentUrl: String? = null

    private val screenWidth = Resources.getSystem().displayMetrics.widthPixels
    private val screenHeight = Resources.getSystem().displayMetrics.heightPixels
    /**
     * Covers the whole display from the origin, using system metrics read once at construction;
     * the visibility watch tests the ad's global rect against it.
     */
    private var screenRect = Rect(0, 0, screenWidth, screenHeight)

    /**
     * Assigned only if setupAdView passes its checks, so destroy must test isInitialized before
     * removing it.
     */
    private lateinit var initDelegate: ActionPair

    init {
        inflateLayout()
        setupAdView(arrayListOf(ofType))
    }

    /**
     * Inflates the view layout for the ad container
     */
    private fun inflateLayout() {
        inflate(context, R.layout.ad_container,  this)
    }

    /**
     * Transforms the ad container AdTypes to an array of AdSizes
     */
    private fun ArrayList<AdType>.toAdSizes(): Array<AdSize> {
        // One AdSize per type, in the same order, built from the type's width and height.
        return this.map {
            AdSize(it.width,
                   it.height)
        }.toTypedArray()
    }

    /**
     * Defines the action performed by the adview depending on various ad events
     */
    private fun createAdListener(): AdListener {
        return object : AdListener() {

            override fun onAdClicked() {
                adListener?.onAdClicked()
                AdLogger.debug(tag,
                               "$instanceId - Ad clicked")
            }

            override fun onAdClosed() {
                adListener?.onAdClosed()
                AdLogger.debug(tag,
                               "$instanceId - Ad is closed")
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                adListener?.onAdFailedToLoad(errorCode)
                when(errorCode) {
                    AdRequest.ERROR_CODE_INTERNAL_ERROR -> {
                        AdLogger.error(tag,
                                       "$instanceId - Something happened internally; for instance, an invalid response was received from the ad server")
                    }
                    AdRequest.ERROR_CODE_INVALID_REQUEST -> {
                        AdLogger.warning(tag,
                                         "$instanceId - The ad request was invalid; for instance, the ad unit ID was incorrect")
                    }
                    AdRequest.ERROR_CODE_NETWORK_ERROR -> {
                        AdLogger.debug(tag,
                                       "$instanceId - The ad request was unsuccessful due to network connectivity. Adding network listener and trying again when connected")
                        // A retry listener is registered only if the device is offline right now;
                        // once connected it restarts the visibility watch rather than requesting
                        // at once.
                        if (!Connectivity.isConnected(SevenOneAds.context))
                            Connectivity.addListener(object: ConnectivityListener {
                                override fun onConnectivityChanged(connected: Boolean) {
                                    if (connected) {
                                        AdLogger.debug(tag,
                                                       "$instanceId - Reconnected to internet - sending ad request again when visible on screen")
                                        startVisibilityWatch()
                                    }
                                }
                            })
                    }
                    AdRequest.ERROR_CODE_NO_FILL -> {
                        AdLogger.info(tag,
                                      "$instanceId - The ad request was successful, but no ad was returned due to lack of ad inventory")
                    }
                }
            }

            override fun onAdLeftApplication() {
                adListener?.onAdLeftApplication()
                AdLogger.debug(tag,
                               "$instanceId - User left the application")
            }

            override fun onAdLoaded() {
                adListener?.onAdLoaded()
                val currentTime = System.currentTimeMillis()
                loadedAt = currentTime
                HeaderBiddingSdk.update() // Update header bidding
                // The next reload is scheduled only while SevenOneAds.isAdsInitialising() returns
                // true.
                if (SevenOneAds.isAdsInitialising()) scheduleReload()
                // Skipped if no request time was recorded; for example, a request at 1000 and a
                // load at 1350 logs 350 ms.
                requestedAt?.let {
                    val duration = currentTime - it
                    AdLogger.info(tag,
                                  "$instanceId - Successfully received ad in $duration ms")
                }
            }

            override fun onAdOpened() {
                adListener?.onAdOpened()
                AdLogger.debug(tag,
                               "$instanceId - Ad opened")
            }

        }
    }

    /**
     * Creates an ad request from the ad containers ad set and loads it into the ad view
     */
    private fun requestAd() {
        // With no consent, the method returns before any timestamp or request is made.
        if (!SevenOneAds.consentController.consentProvided) {
            AdLogger.debug(tag,
                           "All ad requests have been disabled by the ConsentController.")
            return
        }
        requestedAt = System.currentTimeMillis()
        val adUnit = SevenOneAds.getAdUnit()
        // The ad unit is set only the first time, so later reloads keep the same unit.
        if (adView.adUnitId == null) adView.adUnitId = adUnit
        SevenOneAds.createAdRequest(adTypes,
                                    adView.adUnitId,
                                    contentUrl).takeIf { it != null }?.let {
            // The scope runs on Dispatchers.Default, so loading is switched to the main thread for
            // the view call.
            scope.launch(Dispatchers.Main) { adView.loadAd(it) }
        } ?: run { AdLogger.error(tag,
                                  "$instanceId - Could not load ad due to an error while creating the ad request.") }
    }

    /**
     * Waits for the ad container to be visible on screen, then sends an ad request
     */
    private fun startVisibilityWatch() {
        // Cancels any earlier watch so that reconnects, reloads and init calls don't start polling
        // loops side by side.
        visibilityJob?.cancel()
        visibilityJob = scope.launch {
            AdLogger.debug(tag,
                           "$instanceId - Starting loadAdWhenVisible loop")
            // Ends after the first request through break, or when the job is cancelled by a new
            // watch or by destroy.
            while (isActive) {
                if (adView.isShown) {
                    val containerRect = Rect()
                    adView.getGlobalVisibleRect(containerRect)
                    if (!containerRect.isEmpty) {
                        // The inflated rect is only a test copy; Rect.intersects leaves
                        // screenRect whole for later checks.
                        containerRect.inset(-1, -1) // Adds one pixel to edge, otherwise may fail to detect if container size is the same as screen size
                        if (Rect.intersects(screenRect, containerRect)) {
                            AdLogger.debug(tag,
                                           "$instanceId - Ad container is within frame")
                            requestAd()
                            break
                        }
                    }
                }
                // Polling gap whenever the view is hidden, has an empty visible rect or doesn't
                // meet the screen.
                delay(500)
            }
        }
    }

    /**
     * Removes illegal ad types from the provided array
     */
    private fun ArrayList<AdType>.removeInterstitialTypes(): ArrayList<AdType> {
        // removeAll returns true when at least one entry was removed; the receiver list itself is
        // changed and returned.
        val result = removeAll(listOf(AdType.interstitial))
        if (result) AdLogger.warning(tag,
                                     "$instanceId - Ad container initialised with illegal AdType (interstitial). AdType will be removed")
        return this
    }

    /**
     * Finds the delay required for the ad to load again, then starts the requests
     */
    private fun scheduleReload() {
        // The wait is what remains of the interval since the last load, never below zero. For
        // example, with loadedAt 1000, refreshInterval 30000 and now 1000, the wait is 30000 ms;
        // with no load time it is 0.
        var delay = loadedAt?.let { max(it + refreshInterval - System.currentTimeMillis(), 0L) } ?: 0L
        reloadJob?.cancel()
        reloadJob = scope.launch {
            AdLogger.debug(tag,
                           "$instanceId - Delaying ad reload for $delay ms")
            delay(delay)
            // After the wait the ad is requested again only once the view is back on screen.
            startVisibilityWatch()
        }
    }

    /**
     * Creates and assembles the ad view objects
     */
    private fun setupAdView(ofTypes: ArrayList<AdType>) {
        // On either early return nothing is attached and no delegate is registered, so the
        // container stays empty.
        if (SevenOneAds.isInitFailed()) {
            AdLogger.error(tag,
                           "SevenOneAds initialisation has failed - Can't request display ad of types: $ofTypes")
            return
        }

        adTypes = ofTypes.removeInterstitialTypes()
        if (adTypes.isEmpty()) {
            AdLogger.warning(tag,
                             "Failed to setup ad container: No valid ad types provided")
            return
        }

        val adSizes = adTypes.toAdSizes()

        // Assemble ad view
        AdLogger.debug(tag,
                       "$instanceId - Creating ad container with ad types: $adTypes")
        adView.adListener = createAdListener()
        adView.setAdSizes(*adSizes)
        this.addView(adView)

        AdLogger.debug(tag,
                       "$instanceId - Successfully created ad container")

        // Start refresh/init listener
        initDelegate = ActionPair({
            // The reload time is multiplied by 1000 to get the milliseconds that scheduleReload
            // uses, replacing the starting value of 30.
            refreshInterval = SevenOneAds.getAdReloadTime() * 1000
            refreshReady = true
            startVisibilityWatch()
        })
        SevenOneAds.addInitDelegate(initDelegate)
    }

    /**
     * Cancels running jobs, unregisters the init listener and releases the ad view
     */
    fun destroy() {
        // Cancelled first so that no pending reload or watch can call into the ad view after it is
        // destroyed.
        scope.cancel()
        if (::initDelegate.isInitialized) SevenOneAds.removeInitDelegate(initDelegate)
        adView.destroy()
        AdLogger.info(tag,
                      "$instanceId - Successfully destroyed ad container, will be removed")
    }

}
