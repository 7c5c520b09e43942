/*
 * Hosts the app's bottom-navigation shell. Selecting a tab swaps a fragment into the frame
 * container through orientationManager and logs a navigation click. Reselecting a tab refreshes
 * the current fragment if it implements Refreshable. Intents that arrive at creation or through
 * onNewIntent are parsed into a DeepLink and sent to a matching opener, and boolean tab extras
 * choose the tab to show. onCreate also shows the consent dialog, logs the app open and fetches
 * deferred Facebook app links, the last two only with vendor consent, and collects view model
 * state while started to put a badge on the settings tab.
 */
package de.renmezo.galileo

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import analytics2.AnalyticsEvent
import app.core.AppContextHolder
import app.core.CmpResultHandler
import app.ui.binding.MainBottomNavBinding
import com.facebook.applinks.AppLinkData
import com.facebook.FacebookSdk
import app.callbacks.Refreshable
import app.callbacks.eventLogLifecycle
import de.cellular.galileo.R
import de.renmezo.cmp.library.ConsentLibrary
import de.renmezo.galileo.auth.PostLoginActivity
import de.renmezo.galileo.core.mvvm.BaseActivity
import de.renmezo.galileo.feature.archive.ArchiveFragment
import de.renmezo.galileo.feature.challenge.ChallengeActivity
import de.renmezo.galileo.feature.events.eventcalendar.EventCalendarFragment
import de.renmezo.galileo.feature.events.eventcalendar.EventSection
import de.renmezo.galileo.feature.events.eventdetails.EventDetailActivity
import de.renmezo.galileo.feature.feed.FeedFragment
import de.renmezo.galileo.feature.search.SearchFragment
import de.renmezo.galileo.feature.settings.SettingsFragment
import de.renmezo.galileo.feature.simplevideodetail.SimpleVideoDetailActivity
import de.renmezo.galileo.feature.tags.TagsActivity
import de.renmezo.galileo.feature.topic.TopicActivity
import de.renmezo.galileo.tracker.TrackingConsent
import de.renmezo.galileo.tracker.TrackingScreen
import de.renmezo.galileo.util.DeepLink
import de.renmezo.galileo.util.DeepLinkResolver
import gate.FeatureGate
import kotlinx.coroutines.launch
import app.main.MainViewModel
import app.main.MainViewState
import measurement.AtInternet
import measurement.LifecycleTracker
import navigation.ActivityNavigation
import navigation.FragmentNavigation
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.rating.RatingPrompt
import analytics.tracking2.MixpanelTracker
import timber.log.Timber
import app.analytics2.AnalyticsEventLogger

class MainActivity : BaseActivity<MainBottomNavBinding, MainViewModel>() {

    /**
     * The companion is a KoinComponent so it can inject a logger without an instance. Its helpers
     * take the activity as a parameter, so the listeners and observers in the class pass this into
     * them.
     */
    companion object : KoinComponent {

        /**
         * Resolved lazily on first access, which is the first launch call.
         */
        private val tracker by inject<AnalyticsEventLogger>()

        /**
         * Restarts the main screen from the application context, so any caller can use it without
         * holding an activity.
         */
        fun launch(
            source: String?,
            navigationTab: NavigationTab? = NavigationTab.HOME
        ) {
            val application = AppContextHolder.application
            val reopenMainIntent = Intent(application, MainActivity::class.java).apply {
                // CLEAR_TASK combined with NEW_TASK discards the existing back stack. NEW_TASK is
                // required because the start comes from the application context rather than from
                // an activity.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                // The tab key is read as a boolean extra by onCreate and selectTabFromIntent. For
                // example, EVENTS puts "KEY_EVENTS_TAB" = true, which skips the default feed and
                // opens the calendar tab.
                putExtra(navigationTab?.key, true)
                // This flag makes handleActivityRestart return early, so a programmatic relaunch
                // does not start the consent dialog again.
                putExtra("IS_ACTIVITY_RESTARTED", true)
            }
            application.startActivity(reopenMainIntent)
            // Logged once per launch call with source as the name, whatever tab was requested.
            tracker.logEvent(
                event = AnalyticsEvent.HomeClick,
                name = source,
                action = "Home"
            )
        }

        /**
         * Observer for ratingDialogVisible. Null and false are ignored; only true shows the rating
         * dialog and then reports the dismissal back to the view model.
         */
        private fun handleConsentChange(activity: MainActivity, hasConsent: Boolean?) {
            hasConsent?.let {
                if (it) {
                    RatingPrompt.showRatingDialog(activity)
                    activity.viewModel.dismissRatingDialog()
                }
            }
        }

        /**
         * Maps each bottom menu id to its fragment with replaceExisting set and logs the German
         * tab label. Unknown ids navigate nowhere but still return true, so the item is still
         * shown as selected.
         */
        private fun onNavigationItemSelected(activity: MainActivity, item: MenuItem): Boolean {
            Timber.tag("MainActivity").i("setOnNavigationItemSelectedListener menuItemId=${item.itemId}")
            when (item.itemId) {
                R.id.menuEvents -> {
                    activity.orientationManager.navigate(FragmentNavigation(EventCalendarFragment::class.java, replaceExisting = true))
                    activity.trackNavigationClick("Events")
                }
                R.id.menuHome -> {
                    activity.orientationManager.navigate(FragmentNavigation(FeedFragment::class.java, replaceExisting = true))
                    activity.trackNavigationClick("Home")
                }
                R.id.menuArchive -> {
                    activity.orientationManager.navigate(FragmentNavigation(ArchiveFragment::class.java, replaceExisting = true))
                    activity.trackNavigationClick("Mediathek")
                }
                R.id.menuSearch -> {
                    activity.orientationManager.navigate(FragmentNavigation(SearchFragment::class.java, replaceExisting = true))
                    activity.trackNavigationClick("Suche")
                }
                R.id.menuSettings -> {
                    activity.orientationManager.navigate(FragmentNavigation(SettingsFragment::class.java, replaceExisting = true))
                    activity.trackNavigationClick("Einstellungen")
                }
            }
            return true
        }

        /**
         * A reselected tab triggers no navigation. Only the fragment currently in the frame is
         * refreshed, and only if it implements Refreshable. The click is logged with the same
         * labels as a selection.
         */
        private fun onNavigationItemReselected(activity: MainActivity, item: MenuItem) {
            Timber.tag("MainActivity").i("setOnNavigationItemReselectedListener menuItemId=${item.itemId}")
            (activity.supportFragmentManager.findFragmentById(R.id.frame) as? Refreshable)?.refresh()
            when (item.itemId) {
                R.id.menuHome -> activity.trackNavigationClick("Home")
                R.id.menuEvents -> activity.trackNavigationClick("Events")
                R.id.menuArchive -> activity.trackNavigationClick("Mediathek")
                R.id.menuSearch -> activity.trackNavigationClick("Suche")
                R.id.menuSettings -> activity.trackNavigationClick("Einstellungen")
            }
        }

        /**
         * The deferred app link callback may arrive off the main thread, so starting the activity
         * is posted to the UI thread.
         */
        private fun postAppLinkToUi(activity: MainActivity, appLinkData: AppLinkData?) {
            activity.runOnUiThread {
                openAppLink(
                    appLinkData,
                    activity
                )
            }
        }

        /**
         * Nothing opens when the data or its targetUri is null; otherwise the URI is handed to a
         * generic ACTION_VIEW intent.
         */
        private fun openAppLink(appLinkData: AppLinkData?, activity: MainActivity) {
            appLinkData?.targetUri
                ?.let {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = it
                    activity.startActivity(intent)
                }
        }
    }

    /**
     * Each key is the name of a boolean intent extra that requests that tab.
     */
    enum class NavigationTab(val key: String) {
        HOME("KEY_HOME_TAB"),
        EVENTS("KEY_EVENTS_TAB")
    }

    private val eventLogLifecycleObserver by eventLogLifecycle("MainActivity")

    private val eventLogger: AnalyticsEventLogger by inject()

    override val layoutId: Int = R.layout.activity_main

    override val bindVar: Int = 1

    /**
     * The view model is built by a no-argument factory lambda.
     */
    override val viewModelFactory: () -> MainViewModel = { MainViewModel() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before the tab and deep link handling, and reads the same intent to decide whether
        // to show the consent dialog.
        handleActivityRestart(intent)
        // Listeners must be installed before selectTabFromIntent and handleDeepLink, because
        // setting selectedItemId goes through the selected listener to perform the navigation.
        setupBottomNavigation()
        observeUpdateBadge()

        // The feed is placed only on a first creation. After a restore, the fragment manager
        // already holds a fragment. An events request skips the feed because selectTabFromIntent
        // navigates to the calendar instead.
        val navigateToEvents = intent?.getBooleanExtra(NavigationTab.EVENTS.key, false) == true
        if (savedInstanceState == null && !navigateToEvents) {
            orientationManager.navigate(FragmentNavigation(FeedFragment::class.java))
        }

        if (TrackingConsent.isVendorConsented(TrackingConsent.Vendor.ADEX)) {
            eventLogger.logEvent(AnalyticsEvent.AppOpen)
        }

        if (TrackingConsent.isVendorConsented(TrackingConsent.Vendor.FacebookSocialPlugins)) {
            // Facebook event and data usage is limited before the deferred link fetch starts.
            FacebookSdk.setLimitEventAndDataUsage(AppContextHolder.application, true)
            handleFacebookAppLinks()
        }

        Timber.tag("MainActivity").i("onCreate with extras=${intent?.extras}")

        // Here the deep link is handled before the tab extras; onNewIntent uses the reverse order.
        handleDeepLink(intent)

        selectTabFromIntent(intent)

        viewModel.ratingDialogVisible.observe(this) { handleConsentChange(this, it) }
    }

    override fun onDestroy() {
        // Consent tracking stops only when the activity is really ending, not when it is recreated
        // for a configuration change.
        if (!isChangingConfigurations) {
            TrackingConsent.stop()
        }
        super.onDestroy()
    }

    /**
     * Receives intents for an already running instance. getIntent is not replaced by this call, so
     * the new intent is passed explicitly to both handlers.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Timber.tag("MainActivity").i("onNewIntent with extras=${intent?.extras}")
        selectTabFromIntent(intent)
        handleDeepLink(intent)
    }

    override fun onPause() {
        super.onPause()
        // Paired with attach in onResume, so fragment navigation is bound to this activity only
        // while it is resumed.
        orientationManager.detach(this)
    }

    override fun onResume() {
        super.onResume()
        orientationManager.attach(this, R.id.frame)
        // Called with false on resume and with true in onStop.
        MixpanelTracker.onAppResumed(false)
        viewModel.evaluateRating(2336)
    }

    override fun onStart() {
        super.onStart()
        // Paired with detach in onStop.
        LifecycleTracker.instance.attach(this)
        when {
            FeatureGate.isActive() -> AtInternet.instance.trackPage(this, "YOUR_OFFER_ID")
            else -> AtInternet.instance.trackPage(this, "YOUR_OFFER_ID")
        }
        AtInternet.instance.startSession(this)
    }

    override fun onStop() {
        super.onStop()
        LifecycleTracker.instance.detach(this)
        MixpanelTracker.onAppResumed(true)
    }

    /**
     * Each recognised DeepLink variant maps to one opener. A mailto link with no app to handle it
     * throws ActivityNotFoundException, which is logged and dropped. UnknownLink falls to the else
     * branch and is only logged.
     */
    private fun handleDeepLink(intent: Intent?) {
        val deepLink = parseDeepLink(intent)

        when (deepLink) {
            is DeepLink.MailToLink -> try {
                startActivity(deepLink.intent)
            } catch (ex: ActivityNotFoundException) {
                Timber.e("While trying to open the mail app that does not exist!")
            }
            is DeepLink.TopicLink -> openTopic(deepLink)
            is DeepLink.VideoLink -> openVideo(deepLink)
            is DeepLink.EventLink -> openEventDetail(deepLink)
            is DeepLink.ChallengeLink -> openChallenge(deepLink)
            is DeepLink.TagLink -> openTags(deepLink)
            is DeepLink.EventsCalendarLink -> openCalendar()
            is DeepLink.CmpLink -> openCmpSettings()
            is DeepLink.LoginLink -> openLogin()
            is DeepLink.CategoryLink -> {
                // Switching to the home tab first runs the feed navigation through the listener,
                // and then the category is loaded. A null category becomes an empty string.
                binding?.bottomNavigation?.selectedItemId = R.id.menuHome
                viewModel.loadCategory(deepLink.category ?: "")
            }
            else -> Timber.d("This DeepLinkResult does not exist! You mad?")
        }
    }

    /**
     * The intent data URI wins over the topic string extra. For example, if both are set, the
     * extra is ignored. A null intent, or one with neither value, yields UnknownLink.
     */
    private fun parseDeepLink(intent: Intent?): DeepLink {
        val deepLinkData: Uri? = intent?.data
        val topicDeepLink: String? = intent?.getStringExtra("insideAppTopicNavigation_Key")
        return when {
            deepLinkData != null -> DeepLinkResolver.resolve(deepLinkData)
            topicDeepLink != null -> DeepLinkResolver.resolve(Uri.parse(topicDeepLink))
            else -> DeepLink.UnknownLink
        }
    }

    private fun observeUpdateBadge() {
        // repeatOnLifecycle restarts collection each time the activity reaches STARTED and cancels
        // it on stop, so state is not applied to the binding while stopped.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state ->
                    when (state) {
                        is MainViewState.RatingRequested -> {
                            // getOrCreateBadge reuses an existing badge on the settings item.
                            // Other states leave the badge as it is; nothing here hides it again.
                            binding?.bottomNavigation?.getOrCreateBadge(R.id.menuSettings)?.apply {
                                setBackgroundColor(ContextCompat.getColor(this@MainActivity, R.color.update_available))
                                setVisible(true)
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    // Shows the consent dialog unless the activity was restarted or opened through a deep link.
    private fun handleActivityRestart(intent: Intent?) {
        // A null intent counts as not restarted.
        val restarted: Boolean = intent?.getBooleanExtra("IS_ACTIVITY_RESTARTED", false) ?: false
        if (restarted) return

        // The consent dialog starts only when the intent parses to UnknownLink; any recognised
        // deep link skips it. It runs in lifecycleScope, so it is cancelled with the activity, and
        // a null controller id is passed as an empty string.
        if (parseDeepLink(intent) == DeepLink.UnknownLink) {
            lifecycleScope.launch {
                ConsentLibrary.provideConsentManager().startDialogIfNeeded(
                    "YOUR_CMP_APP_ID",
                    consentRepository.getControllerId() ?: "",
                    this@MainActivity,
                    viewModel.beginConsent(TrackingScreen.HOME),
                    false,
                    false,
                    15000L
                )
            }
        }
    }

    /**
     * Setting the selected item fires the selected listener, so opening the calendar also
     * navigates to EventCalendarFragment and logs an "Events" click.
     */
    private fun openCalendar() {
        Timber.tag("MainActivity").i("openCalendarEvents")
        binding?.bottomNavigation?.selectedItemId = R.id.menuEvents
    }
    /**
     * Like the other openers below, this hands an ActivityNavigation to the view model instead of
     * starting the activity here.
     */
    private fun openChallenge(deepLink: DeepLink.ChallengeLink) {
        Timber.tag("MainActivity").i("openChallengeDeepLink")
        viewModel.showScreen(
            ActivityNavigation(
                ChallengeActivity::class.java,
                bundleOf("ARG_CONTENT_IDENTIFIER" to deepLink.contentIdentifier)
            )
        )
    }
    private fun openCmpSettings() {
        Timber.tag("MainActivity").i("openCmpSettings")
        viewModel.sendEvent(CmpResultHandler(viewModel, TrackingScreen.HOME))
    }
    private fun openEventDetail(deepLink: DeepLink.EventLink) {
        Timber.tag("MainActivity").i("openEventDeepLink")
        // Besides the identifier, the event detail always receives EventSection.NEXT as its
        // filter.
        viewModel.showScreen(
            ActivityNavigation(
                EventDetailActivity::class.java,
                bundleOf("CONTENT_IDENTIFIER" to deepLink.contentIdentifier, "FILTER_ARG" to EventSection.NEXT)
            )
        )
    }
    private fun openLogin() {
        Timber.tag("MainActivity").i("openLogin")
        viewModel.showScreen(
            ActivityNavigation(
                PostLoginActivity::class.java,
                bundleOf("INIT_WITH_LOGIN" to true)
            )
        )
    }
    private fun openTags(deepLink: DeepLink.TagLink) {
        Timber.tag("MainActivity").i("openTagDeepLink")
        viewModel.showScreen(
            ActivityNavigation(
                TagsActivity::class.java,
                bundleOf("ARG_TAG_CONTENT_IDENTIFIER" to deepLink.contentIdentifier)
            )
        )
    }
    private fun openTopic(deepLink: DeepLink.TopicLink) {
        Timber.tag("MainActivity").i("openTopicDeepLink")
        // Only the topic screen sets clearActivity.
        viewModel.showScreen(
            ActivityNavigation(
                TopicActivity::class.java,
                bundleOf("CONTENT_IDENTIFIER" to deepLink.contentIdentifier),
                clearActivity = true
            )
        )
    }
    private fun openVideo(deepLink: DeepLink.VideoLink) {
        Timber.tag("MainActivity").i("openVideoDeepLink")
        // The archive tab switch and the video screen are both inside the runGated block, so they
        // run or are skipped together. After the detail opens, the archive tab is the one selected
        // underneath.
        FeatureGate.runGated {
            binding?.bottomNavigation?.selectedItemId = R.id.menuArchive
            viewModel.showScreen(
                ActivityNavigation(
                    SimpleVideoDetailActivity::class.java,
                    bundleOf("contentIdentifier" to deepLink.contentIdentifier)
                )
            )
        }
    }

    /**
     * Both listeners delegate to companion helpers, passing this activity.
     */
    private fun setupBottomNavigation() {
        binding?.bottomNavigation?.setOnNavigationItemSelectedListener { onNavigationItemSelected(this, it) }
        binding?.bottomNavigation?.setOnNavigationItemReselectedListener { onNavigationItemReselected(this, it) }
    }

    private fun trackNavigationClick(pageName: String) {
        // The page label is used as both the event name and the action.
        eventLogger.logEvent(AnalyticsEvent.NavigationClick, pageName, action = pageName)
    }

    private fun handleFacebookAppLinks() {
        AppLinkData.fetchDeferredAppLinkData(this) { postAppLinkToUi(this, it) }
    }

    /**
     * HOME wins if both tab extras are true. With neither extra set, the current selection is left
     * unchanged.
     */
    private fun selectTabFromIntent(intent: Intent?) {
        when {
            intent?.getBooleanExtra(NavigationTab.HOME.key, false) == true -> {
                binding?.bottomNavigation?.selectedItemId = R.id.menuHome
            }
            intent?.getBooleanExtra(NavigationTab.EVENTS.key, false) == true -> {
                openCalendar()
            }
        }
    }
}
