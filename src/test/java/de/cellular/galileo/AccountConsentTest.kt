/*
 * Runs the app end to end in Robolectric to check sign-in, the consent dialog, the trackers, ad
 * requests and the country lookup. Each test starts the app and answers or reopens the consent
 * dialog by tapping its buttons. It then reads the results from the default SharedPreferences, the
 * trackers' opt-out state, the dispatched analytics hits, the request log read by served() and the
 * requests recorded by the AdServer shadow. System properties set by a test vary the country the
 * geo service answers and the user who signs in.
 */
package de.cellular.galileo

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.google.android.gms.analytics.GoogleAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import de.renmezo.cmp.library.ui.CMPDialogFragment
import de.renmezo.galileo.auth.PostLoginActivity
import de.renmezo.galileo.feature.topic.TopicActivity
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowViewGroup
import java.net.HttpURLConnection
import java.net.URL

/** Sign-in, consent, ads, tracking and the country check. */
@RunWith(AppTestRunner::class)
class AccountConsentTest {

    /**
     * System properties are process-wide, so clearing them keeps one test's country or user from
     * reaching the next test's app.
     */
    @After
    fun reset() {
        listOf("stub.country", "stub.user").forEach { System.clearProperty(it) }
    }

    /**
     * Sign-in fills the profile, a relaunch restores it from the stored session, and logout
     * revokes it.
     */
    @Test
    fun loginShowsTheProfileKeepsTheSessionAndLogoutRevokesIt() {
        val main = startApp()
        main.get().findViewById<View>(R.id.menuSettings).performClick()
        click(main.get(), "Profil")
        // Pauses the main activity, as when a new screen starts, and passes the intent it started
        // to the sign-in helper.
        val profile = signInAtTheIssuer(nextStarted().also { main.pause() })
        assertEquals("lena.mustermann@example.org", profile.get().findViewById<TextView>(R.id.cell_3).text.toString())
        assertEquals("Lena M.", profile.get().findViewById<TextView>(R.id.cell_4).text.toString())
        profile.pause().stop().destroy()

        // Opened again, the profile comes from the kept session, without the browser.
        val again = Robolectric.buildActivity(PostLoginActivity::class.java).setup()
        await { again.get().findViewById<TextView>(R.id.cell_3).text.takeIf { it.isNotEmpty() } }
        // Counts the revoke requests made so far, so the check after logout sees only the ones
        // that logout adds.
        val revoked = served().count { it == "POST login.mediasite.example/revoke" }
        // cell_9 is the logout row; logout starts AppAuth's management activity and sends two
        // revoke requests, hence revoked + 2.
        again.get().findViewById<View>(R.id.cell_9).performClick()
        assertEquals(AuthorizationManagementActivity::class.java.name, nextStarted().component!!.className)
        assertEquals(revoked + 2, served().count { it == "POST login.mediasite.example/revoke" })
        await { again.get().isFinishing.takeIf { it } }
    }

    /**
     * A device that rejected everything gets, after signing in through a deep link, the dialog
     * preset with the user's vendors and the user's controller id.
     */
    @Test
    fun loginFromALinkOffersTheConsentStoredForTheUser() {
        System.setProperty("stub.user", "tobib")
        val main = startApp()
        answerConsent(main.get(), R.id.cmp_reject_all)
        // The rejection gives the device its own controller id; waiting for it makes the later
        // change to the user's id observable.
        await { prefs().getString("PREF_CONTROLLER_ID", null) }
        main.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("galileo://action/open/login")))
        val profile = signInAtTheIssuer(nextStarted().also { main.pause() })
        val dialog = consentDialog(profile.get())
        dialog.requireView().findViewById<View>(R.id.cmp_settings).performClick()
        val switches = vendorSwitches(dialog)
        // The device rejected everything, so these two checked vendors can only come from the
        // user's stored consent.
        assertEquals(setOf("YouTube Video", "Firebase"), switches.filter { it.isChecked }.map { it.text.toString() }.toSet())
        dialog.requireView().findViewById<View>(R.id.cmp_save).performClick()
        await { prefs().getString("PREF_CONTROLLER_ID", null)?.takeIf { it == "ctrl-u-1002" } }
        // Mixpanel is not among the user's checked vendors, so it stays opted out.
        assertTrue(mixpanel().hasOptedOutTracking())
    }

    /**
     * Accepting consent turns on all three trackers, and the answer is kept, so the next start
     * shows no dialog.
     */
    @Test
    fun consentAtFirstStartTurnsTheTrackersOnAndIsNotAskedAgain() {
        val main = startApp()
        assertTrue(mixpanel().hasOptedOutTracking())
        answerConsent(main.get(), R.id.cmp_accept_all)
        // The IAB TCF consent string in the default preferences shows that the answer was saved.
        await { prefs().getString("IABTCF_TCString", null) }
        assertFalse(mixpanel().hasOptedOutTracking())
        assertFalse(analytics().appOptOut)
        assertTrue(com.adjust.sdk.Adjust.isEnabled())
        main.pause().stop().destroy()

        val next = startApp()
        // Runs the main looper for about one second (20 rounds of 50 ms), since a dialog that
        // never comes cannot be awaited.
        repeat(20) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(50) }
        assertTrue(next.get().supportFragmentManager.fragments.none { it is CMPDialogFragment })
    }

    /**
     * After a rejection, all trackers stay off and no hits are sent; switching on one vendor turns
     * on only that tracker.
     */
    @Test
    fun rejectedConsentKeepsTrackersOffUntilAVendorIsChosenInTheSettings() {
        val main = startApp()
        answerConsent(main.get(), R.id.cmp_reject_all)
        await { prefs().getString("IABTCF_TCString", null) }
        // Records the hit count so far; the search and settings taps below must add no hits.
        val sent = analytics().dispatchedHits.size
        // With consent, this tap sends a Navigation Click hit, as the navigation test checks.
        main.get().findViewById<View>(R.id.menuSearch).performClick()
        main.get().findViewById<View>(R.id.menuSettings).performClick()
        assertTrue(mixpanel().hasOptedOutTracking())
        assertTrue(analytics().appOptOut)
        assertFalse(com.adjust.sdk.Adjust.isEnabled())
        assertEquals(sent, analytics().dispatchedHits.size)

        click(main.get(), "Datenschutz-Einstellungen")
        val dialog = consentDialog(main.get())
        vendorSwitches(dialog).single { it.text == "Mixpanel" }.performClick()
        dialog.requireView().findViewById<View>(R.id.cmp_save).performClick()
        await { mixpanel().hasOptedOutTracking().takeIf { !it } }
        assertTrue(analytics().appOptOut)
    }

    @Test
    fun navigationEventsAreSentWithScreenCountryAndLoginState() {
        val main = startApp()
        answerConsent(main.get(), R.id.cmp_accept_all)
        val sent = analytics().dispatchedHits.size
        main.get().findViewById<View>(R.id.menuSearch).performClick()
        val hit = await { analytics().dispatchedHits.drop(sent).firstOrNull { it["&ec"] == "Navigation Click" } }
        assertEquals("Suche", hit["&ea"])
        // Custom dimension 58 holds the country, which is DE when no country is set, and 45 holds
        // the login state.
        assertEquals("DE", hit["&cd58"])
        assertEquals("Not Logged In", hit["&cd45"])
    }

    /**
     * With consent, the ad slot is requested with consent targeting, and the loaded creative sizes
     * the row and sends an impression hit.
     */
    @Test
    @Config(instrumentedPackages = ["com.google.android.gms.ads.doubleclick"], shadows = [AdServer::class])
    fun adSlotOfATopicIsRequestedWithConsentAndTakesTheCreative() {
        val slot = adSlotOfTopic(R.id.cmp_accept_all)
        val request = await { Shadow.extract<AdServer>(slot).requests.firstOrNull() }
        assertEquals("/4711/galileo_de/app", slot.adUnitId)
        assertEquals("0", request.customTargeting.getString("optout"))
        assertEquals("mrec", request.customTargeting.getString("xx"))
        assertNull(request.getNetworkExtrasBundle(AdMobAdapter::class.java))

        // The shadow never loads a creative, so the test calls onAdLoaded on the app's listener
        // itself.
        slot.adListener.onAdLoaded()
        val row = generateSequence(slot as View) { it.parent as? View }.first { it.parent is RecyclerView }
        await { row.height.takeIf { it == (slot.parent as View).height && it > 0 } }
        assertEquals("MediumRectangle1", await { analytics().dispatchedHits.lastOrNull { it["&ec"] == "Ad Impression" } }["&ea"])
    }

    @Test
    @Config(instrumentedPackages = ["com.google.android.gms.ads.doubleclick"], shadows = [AdServer::class])
    fun adSlotStaysEmptyWithoutConsent() {
        val slot = adSlotOfTopic(R.id.cmp_reject_all)
        // Runs the looper for about two seconds (40 rounds of 50 ms), so that a late request would
        // be caught.
        repeat(40) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(50) }
        assertEquals(emptyList<PublisherAdRequest>(), Shadow.extract<AdServer>(slot).requests)
        assertNull(slot.adUnitId)
    }

    @Test
    @Config(instrumentedPackages = ["com.google.android.gms.ads.doubleclick"], shadows = [AdServer::class])
    fun countryFromTheGeoServiceChoosesAdConfigurationAndTrackingCountry() {
        System.setProperty("stub.country", "AT")
        val slot = adSlotOfTopic(R.id.cmp_accept_all)
        await { Shadow.extract<AdServer>(slot).requests.firstOrNull() }
        assertEquals("/4711/galileo_at/app", slot.adUnitId)
        // The consent hit sent on accepting already carries AT in custom dimension 58.
        assertEquals("AT", analytics().dispatchedHits.last { it["&ec"] == "CMP Consent" }["&cd58"])
    }

    /** The ad view of the first ad slot on a topic page, after the consent dialog was answered with [answer]. */
    private fun adSlotOfTopic(answer: Int): PublisherAdView {
        val main = startApp()
        answerConsent(main.get(), answer)
        await { prefs().getString("IABTCF_TCString", null) }
        main.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("galileo://action/open/topic/101")))
        val topic = Robolectric.buildActivity(TopicActivity::class.java, nextStarted().also { main.pause() }).setup().get()
        // Picks the first list that holds more than three items; the block returns null until the
        // adapter has them.
        val list = await { views(topic.window.decorView).filterIsInstance<RecyclerView>().firstOrNull { (it.adapter?.itemCount ?: 0) > 3 } }
        // Each miss scrolls the list by 100 px, so a slot further down gets bound and can be
        // found.
        return await { views(list).filterIsInstance<PublisherAdView>().firstOrNull() ?: null.also { list.scrollBy(0, 100) } }
    }

    /** Stand-in for the ad server behind Google's ad view: keeps the requests the app sends. */
    @Implements(PublisherAdView::class)
    class AdServer : ShadowViewGroup() {
        val requests = mutableListOf<PublisherAdRequest>()

        @Implementation
        fun loadAd(request: PublisherAdRequest) {
            // Replaces the real loadAd: the request is kept and nothing loads, so no ad listener
            // fires on its own.
            requests += request
        }
    }
}

/** Taps the row showing [text] (scrolling the screen's lists until it shows). */
private fun click(activity: Activity, text: String) {
    val label = await {
        views(activity.window.decorView).firstOrNull { it is TextView && it.text.toString() == text }
            ?: null.also { views(activity.window.decorView).filterIsInstance<RecyclerView>().forEach { it.scrollBy(0, 200) } }
    }
    generateSequence(label) { it.parent as? View }.first { it.isClickable }.performClick()
}

private fun vendorSwitches(dialog: CMPDialogFragment): List<SwitchCompat> {
    // Waits until the dialog's view exists and its vendor list has rows; any row that is not a
    // SwitchCompat fails the cast.
    val list = await { dialog.view?.findViewById<ViewGroup>(R.id.cmp_vendor_list)?.takeIf { it.childCount > 0 } }
    return (0 until list.childCount).map { list.getChildAt(it) as SwitchCompat }
}

private fun prefs() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

private fun mixpanel() = MixpanelAPI.getInstance(RuntimeEnvironment.getApplication(), "YOUR_MIXPANEL_TOKEN", true, null)

private fun analytics() = GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication())

/**
 * Signs in at the OpenID Connect issuer's stand-in from the login screen that [loginIntent] opens, as a user would:
 * the login button (unless the screen starts the sign-in itself), the browser page (the stand-in's answer to the
 * authorization request), its redirect back into the app through AppAuth's redirect activity. Returns the login screen
 * that the answer opens, once it shows the user's profile. A browser is installed first, as a device has one.
 */
private fun signInAtTheIssuer(loginIntent: Intent): ActivityController<PostLoginActivity> {
    val pm = RuntimeEnvironment.getApplication().packageManager
    val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
    // Registers an activity that handles ACTION_VIEW with BROWSABLE for http and https, so the
    // authorization intent has a browser to go to.
    shadowOf(pm).installPackage(PackageInfo().apply { packageName = browser.packageName; signatures = arrayOf(Signature("00")) })
    shadowOf(pm).addActivityIfNotPresent(browser)
    shadowOf(pm).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
        addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("http"); addDataScheme("https")
    })
    val login = Robolectric.buildActivity(PostLoginActivity::class.java, loginIntent).setup()
    if (loginIntent.getBundleExtra("ACTIVITY_INTENT_EXTRA_BUNDLE")?.getBoolean("INIT_WITH_LOGIN") != true) {
        await { login.get().findViewById<View>(R.id.cell_8).takeIf { it.isShown } }.performClick()
    }
    val management = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, nextStarted()).setup()
    // Redirects are not followed, so the Location header holds the redirect back into the app,
    // carrying the authorization response.
    val page = URL(nextStarted().data.toString()).openConnection() as HttpURLConnection
    page.instanceFollowRedirects = false
    val redirect = Uri.parse(page.getHeaderField("Location"))
    // The activity is only created; it passes the response on by starting the management activity
    // again.
    Robolectric.buildActivity(RedirectUriReceiverActivity::class.java, Intent(Intent.ACTION_VIEW, redirect)).create()
    // Given that intent and then resumed, the management activity starts the completion intent,
    // which is the login screen with the result.
    management.newIntent(nextStarted()).pause().resume()
    val profile = Robolectric.buildActivity(PostLoginActivity::class.java, nextStarted()).setup()
    await { profile.get().findViewById<TextView>(R.id.cell_3).text.takeIf { it.isNotEmpty() } }
    return profile
}
