/*
 * Shows either a URL or inline HTML in a WebViewFragment under a toolbar, and sends links the page
 * reports as external to app screens. onCreate observes the view model's state, applies an
 * optional headline, and then loads content. The intent's data URI is stored in url through
 * onNewIntent, and an html_content extra is stored in htmlContent; both paths call loadContent.
 * When the state becomes Loaded, the container is replaced with a fragment built from url, or from
 * htmlContent if url was never set. ExternalUrl events are resolved by DeepLinkResolver and
 * dispatched by DeepLink type.
 */
package de.renmezo.galileo.feature.webview

import analytics.tracking2.MixpanelTracker
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.bundle.bundleOf
import app.callbacks.EventLogDelegates
import app.core.AppContextHolder as AppContextHolder2
import app.ui.binding.ToolbarContainerBinding
import app.webview.BackPressHandler
import app.webview.WebViewClientProvider
import app.webview.WebViewViewModel
import de.cellular.galileo.R
import de.renmezo.galileo.MainActivity
import de.renmezo.galileo.auth.PostLoginActivity
import de.renmezo.galileo.core.mvvm.BaseActivity
import de.renmezo.galileo.feature.challenge.ChallengeActivity
import de.renmezo.galileo.feature.events.eventcalendar.EventSection
import de.renmezo.galileo.feature.events.eventdetails.EventDetailActivity
import de.renmezo.galileo.feature.simplevideodetail.SimpleVideoDetailActivity
import de.renmezo.galileo.feature.tags.TagsActivity
import de.renmezo.galileo.feature.topic.TopicActivity
import de.renmezo.galileo.tracker.TrackingScreen
import de.renmezo.galileo.util.DeepLink
import de.renmezo.galileo.util.DeepLinkResolver
import live.events.FragmentEvent
import navigation.ActivityNavigation
import timber.log.Timber

class DefaultWebViewActivity : BaseActivity<ToolbarContainerBinding, WebViewViewModel>(), WebViewClientProvider {

    override val layoutId = R.layout.activity_default_web_view
    override val bindVar = 1
    override val viewModelFactory: () -> WebViewViewModel = { WebViewViewModel() }
    private val eventLogLifecycleObserver by EventLogDelegates.eventLogLifecycle(this, "DefaultWebViewActivity")

    lateinit var url: String
    lateinit var htmlContent: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.apply {
            state.observe(this@DefaultWebViewActivity) { handleDestinationChange(it) }
            // navigationIcon holds an untyped value that is cast to a nullable Drawable. When it
            // is null, nothing is tinted and the toolbar's navigation icon is set to null.
            val drawable = navigationIcon.get() as Drawable?
            drawable?.setTint(ContextCompat.getColor(this@DefaultWebViewActivity, R.color.colorPrimary))
            binding?.toolbar?.navigationIcon = drawable
        }

        // The headline is the GA_TOGGLE_EXTRA string from the nested extras bundle. The title
        // container becomes visible only when that string exists.
        intent?.getBundleExtra("ACTIVITY_INTENT_EXTRA_BUNDLE")?.getString("GA_TOGGLE_EXTRA")?.also { headline ->
            binding?.apply {
                titleView.text = headline
                container.visibility = View.VISIBLE
            }
        }

        // Running onNewIntent on the launch intent makes the first data URI set url and start
        // loading the same way a later intent would. This happens before the html_content check
        // below.
        onNewIntent(intent)

        // This is the inline HTML path and runs only when the key is present. A null value becomes
        // an empty string through the default, and loading is cleared right after loadContent.
        intent.getBundleExtra("ACTIVITY_INTENT_EXTRA_BUNDLE")?.takeIf { it.containsKey("html_content") }?.also {
            htmlContent = it.getString("html_content", "")
            viewModel.loadContent()
            viewModel.loading.set(false)
        }

        binding?.toolbar?.setNavigationOnClickListener { onNavigationClick(it) }
        binding?.imageView?.setOnClickListener { onReloadClick(it) }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // An intent without a data string leaves url unchanged. A new one overwrites url and
        // triggers loadContent again.
        intent?.dataString?.also {
            url = it
            viewModel.loadContent()
        }
    }

    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        // The current fragment handles the press first. If it is a BackPressHandler that returns
        // true, the press is consumed and the activity stays. Otherwise every fragment is removed
        // before the default back behaviour runs.
        if (currentFragment !is BackPressHandler || !currentFragment.onBackPressed()) {
            removeAllFragments()
            super.onBackPressed()
        }
    }

    override fun getWebViewClient(): WebViewClient {
        return viewModel.webViewClient
    }

    override fun handleEvent(action: FragmentEvent) {
        // Only ExternalUrl events are handled here, and one with a null url is dropped. All other
        // events go to the base class.
        when (action) {
            is WebViewViewModel.ExternalUrl -> action.url?.let { handleDeepLink(it) }
            else -> super.handleEvent(action)
        }
    }

    private fun reloadWebView() {
        // Reloading does not call the WebView. It removes all fragments and updates the toolbar
        // title, and a new fragment is added only by showWebViewFragment when a Loaded state
        // arrives.
        removeAllFragments()
        viewModel.updateToolbarTitle()
    }

    private fun openEvents() {
        MainActivity.launch("Webview", MainActivity.NavigationTab.EVENTS)
    }

    private fun openChallenge(challengeLink: DeepLink.ChallengeLink) {
        // Challenge, event, tag and login screens are opened through viewModel.navigate, while
        // topic and video screens start an Intent directly.
        viewModel.navigate(ActivityNavigation(ChallengeActivity::class.java,
                bundleOf("ARG_CONTENT_IDENTIFIER" to challengeLink.contentIdentifier)))
    }

    private fun trackWebviewEvent() {
        viewModel.trackScreen(TrackingScreen.WEBVIEW)
    }

    private fun openEventDetail(eventLink: DeepLink.EventLink) {
        // Event detail always opens with EventSection.NEXT as its filter argument.
        viewModel.navigate(ActivityNavigation(EventDetailActivity::class.java, bundleOf(
                "CONTENT_IDENTIFIER" to eventLink.contentIdentifier,
                "FILTER_ARG" to EventSection.NEXT)))
    }

    private fun openLogin() {
        viewModel.navigate(ActivityNavigation(PostLoginActivity::class.java, bundleOf("INIT_WITH_LOGIN" to true)))
    }

    private fun openTags(tagLink: DeepLink.TagLink) {
        viewModel.navigate(ActivityNavigation(TagsActivity::class.java, bundleOf(
                "ARG_TAG_CONTENT_IDENTIFIER" to tagLink.contentIdentifier)))
    }

    private fun openTopic(topicLink: DeepLink.TopicLink) {
        // The activity is started from the application context, which requires
        // FLAG_ACTIVITY_NEW_TASK. The id goes into the nested extras bundle under
        // CONTENT_IDENTIFIER.
        Intent(AppContextHolder2.context, TopicActivity::class.java).apply {
            putExtra("ACTIVITY_INTENT_EXTRA_BUNDLE", bundleOf("CONTENT_IDENTIFIER" to topicLink.contentIdentifier))
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            AppContextHolder2.context.startActivity(this)
        }
    }

    private fun openSimpleVideoDetail(videoLink: DeepLink.VideoLink) {
        Intent(AppContextHolder2.context, SimpleVideoDetailActivity::class.java).apply {
            // This works like openTopic, but the bundle key here is contentIdentifier in camel
            // case.
            putExtra("ACTIVITY_INTENT_EXTRA_BUNDLE", bundleOf("contentIdentifier" to videoLink.contentIdentifier))
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            AppContextHolder2.context.startActivity(this)
        }
    }

    private fun showWebViewFragment(style: WebViewStyle?) {
        // url is preferred when both values are set. If neither lateinit has been initialized,
        // nothing is shown.
        if (::url.isInitialized) {
            replaceFragment(supportFragmentManager, WebViewFragment.newInstance(url, style), R.id.fragment_container)
        } else if (::htmlContent.isInitialized) {
            replaceFragment(supportFragmentManager, WebViewFragment.newInstance(htmlContent, style), R.id.fragment_container)
        }
    }

    private fun removeAllFragments() {
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment != null) {
                // Each fragment is removed in its own commit. commit is asynchronous, so the
                // fragments leave the manager only once the pending transactions run.
                supportFragmentManager.beginTransaction().remove(fragment).commit()
            }
        }
    }

    private fun replaceFragment(fragmentManager: FragmentManager, fragment: Fragment, layoutId: Int) {
        fragmentManager.beginTransaction().apply {
            replace(layoutId, fragment)
            // commitAllowingStateLoss lets the replace go through even after the state has been
            // saved, for example when Loaded arrives while the activity is stopping. In that case
            // the change can be lost when the state is restored.
            commitAllowingStateLoss()
        }
    }

    private fun handleDeepLink(url: String) {
        // Uri.parse does not validate its input, so every string yields a Uri. Results that match
        // none of the branches below are only logged.
        val deepLinkItem = DeepLinkResolver.resolve(Uri.parse(url))

        when (deepLinkItem) {
            is DeepLink.MailToLink -> {
                try {
                    // If no app can handle the mail intent, ActivityNotFoundException is caught
                    // and logged, so this activity stays open.
                    startActivity(deepLinkItem.intent)
                } catch (exception: ActivityNotFoundException) {
                    Timber.e("While trying to open the mail app that does not exist!")
                }
            }
            is DeepLink.CategoryLink -> {
                try {
                    // NEW_TASK with CLEAR_TASK restarts MainActivity in a fresh task and drops
                    // this activity and its back stack. KEY_SHOW_HOME_TAB is passed as true.
                    Intent(this, MainActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        putExtra("KEY_SHOW_HOME_TAB", true)
                        startActivity(this)
                    }
                } catch (exception: ActivityNotFoundException) {
                    Timber.e("While trying to open the mail app that does not exist!")
                }
            }
            is DeepLink.TopicLink -> openTopic(deepLinkItem)
            is DeepLink.VideoLink -> openSimpleVideoDetail(deepLinkItem)
            is DeepLink.EventLink -> openEventDetail(deepLinkItem)
            is DeepLink.ChallengeLink -> openChallenge(deepLinkItem)
            is DeepLink.TagLink -> openTags(deepLinkItem)
            is DeepLink.EventsCalendarLink -> openEvents()
            is DeepLink.CmpLink -> trackWebviewEvent()
            is DeepLink.LoginLink -> openLogin()
            else -> {
                Timber.d("This DeepLinkResult does not exist! You mad?")
            }
        }

    }

    private fun handleDestinationChange(state: WebViewViewModel.ViewState) {
        // Only the Loaded state shows content, and every other state is ignored here.
        if (state is WebViewViewModel.ViewState.Loaded) {
            // The style comes from the serializable ARG_WEB_VIEW_DESTINATION_TYPE. A missing
            // bundle, a missing key or a value of another type all give a null style, which is
            // passed on as is.
            val style = intent
                    .let { it.getBundleExtra("ACTIVITY_INTENT_EXTRA_BUNDLE") }
                    .let { it?.getSerializable("ARG_WEB_VIEW_DESTINATION_TYPE") }
                    .let { it as? WebViewStyle }
            showWebViewFragment(style)
        }
    }

    private fun onNavigationClick(view: View) {
        // The container is emptied before finish, the same way back and reload empty it.
        removeAllFragments()
        finish()
    }

    private fun onReloadClick(view: View) {
        reloadWebView()
    }

    override fun onPause() {
        super.onPause()
        orientationManager.detach(this)
    }

    override fun onResume() {
        super.onResume()
        orientationManager.attach(this, R.id.fragment_container)
        // MixpanelTracker.onAppResumed receives false on resume and true on stop.
        // orientationManager is attached only while the activity is resumed.
        MixpanelTracker.onAppResumed(false)
    }

    override fun onStop() {
        super.onStop()
        MixpanelTracker.onAppResumed(true)
    }

    companion object {
    }
}
