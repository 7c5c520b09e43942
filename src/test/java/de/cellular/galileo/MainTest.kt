/*
 * Exercises the main screen end to end: bottom-tab switching, the update badge, deep links at
 * start and as new intents, the fifth-launch rating prompt, search validation, the offline web
 * page dialog, and the helper that reopens main on the events tab. The private extensions tap a
 * view by id, wait until R.id.frame holds a fragment of the wanted type, and read the settings
 * tab's badge. Tests combine them with served() to check which requests the app made.
 */
package de.cellular.galileo

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.renmezo.cmp.library.ui.CMPDialogFragment
import de.renmezo.galileo.MainActivity
import de.renmezo.galileo.feature.archive.ArchiveFragment
import de.renmezo.galileo.feature.events.eventcalendar.EventCalendarFragment
import de.renmezo.galileo.feature.events.eventcalendar.EventSection
import de.renmezo.galileo.feature.feed.FeedFragment
import de.renmezo.galileo.feature.search.SearchFragment
import de.renmezo.galileo.feature.settings.SettingsFragment
import de.renmezo.galileo.feature.webview.DefaultWebViewActivity
import de.renmezo.galileo.feature.webview.WebViewFragment
import de.renmezo.galileo.service.models.wordpress.ContentIdentifier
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
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(AppTestRunner::class)
class MainTest {
    @After
    fun reset() { System.clearProperty("stub.recommendedMinVersion") }

    private fun MainActivity.tap(id: Int) = findViewById<View>(id).performClick()
    /**
     * as? F returns null while the previous fragment is still in the frame, so await keeps polling
     * until the swap is done.
     */
    private inline fun <reified F : Fragment> MainActivity.shows(): F = await { supportFragmentManager.findFragmentById(R.id.frame) as? F }
    /**
     * getBadge returns null when no badge was ever created, so callers handle null.
     */
    private fun MainActivity.badge() = findViewById<BottomNavigationView>(R.id.bottom_navigation).getBadge(R.id.menuSettings)

    @Test
    fun tabsSwitchScreensAndReselectRefreshesTheFeed() {
        val main = startApp().get()
        main.shows<FeedFragment>()
        // a plain start asks for consent
        await { main.supportFragmentManager.fragments.firstOrNull { it is CMPDialogFragment } }
        // A lambda, so each call counts again.
        val feedRequests = { served().count { "/topic_content/v7/topics?" in it } }
        val loaded = await { feedRequests().takeIf { it > 0 } }
        main.tap(R.id.menuHome)
        // Reselecting home sends at least one feed request beyond those already counted.
        await { feedRequests().takeIf { it > loaded } }
        main.tap(R.id.menuEvents); main.shows<EventCalendarFragment>()
        main.tap(R.id.menuArchive); main.shows<ArchiveFragment>()
        main.tap(R.id.menuSearch); main.shows<SearchFragment>()
        // leaving the search tab must not close the main screen
        main.tap(R.id.menuSettings); main.shows<SettingsFragment>()
        main.tap(R.id.menuHome); main.shows<FeedFragment>()
        assertFalse(main.isFinishing)
        // the stand-in's supported version is this build's: no update badge
        assertTrue(served().any { "supported_versions/android" in it })
        // Passes both when no badge exists (null) and when it exists but is hidden.
        assertTrue(main.badge()?.isVisible != true)
    }

    @Test
    fun recommendedUpdateMarksTheSettingsTab() {
        // Must be set before startApp, so the launch already sees it.
        System.setProperty("stub.recommendedMinVersion", "3000")
        val main = startApp(updateLater = true).get()
        await { main.badge()?.takeIf { it.isVisible } }
    }

    @Test
    fun deepLinksOpenTheirScreens() {
        fun link(s: String) = Intent(Intent.ACTION_VIEW, Uri.parse(s))
        // Screen arguments sit in a bundle nested under one extra key.
        fun Intent.arg(key: String) = getBundleExtra("ACTIVITY_INTENT_EXTRA_BUNDLE")!!.get(key)
        val controller = startApp("galileo://action/open/topic/42")
        val main = controller.get()
        nextStarted().let {
            assertEquals("TopicActivity", it.component!!.shortClassName.substringAfterLast('.'))
            // A numeric link becomes an Id identifier, here 42.
            assertEquals(42L, (it.arg("CONTENT_IDENTIFIER") as ContentIdentifier.Id).id)
        }
        // a link opened from the start suppresses the consent dialog
        assertTrue(main.supportFragmentManager.fragments.none { it is CMPDialogFragment })
        // later links arrive as new intents while the main screen runs
        fun open(s: String): Intent? {
            // Delivers the link the way a running activity gets one: pause, new intent, resume.
            controller.pause().newIntent(link(s)).resume()
            // Waits only 3 s and turns the timeout into null, so links that start nothing can be
            // asserted with assertNull.
            return runCatching { await(3) { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity } }.getOrNull()
        }
        // Each case pairs a link with the short class name expected, the argument key and the
        // argument's value as a string.
        val cases = listOf(
            "galileo://action/scroll/video/7" to listOf("SimpleVideoDetailActivity", "contentIdentifier", "7"),
            "galileo://action/open/event/sommerfest" to listOf("EventDetailActivity", "CONTENT_IDENTIFIER", "sommerfest"),
            "galileo://action/open/challenge/3" to listOf("ChallengeActivity", "ARG_CONTENT_IDENTIFIER", "3"),
            "https://www.broadcast.example/tags/weltall" to listOf("TagsActivity", "ARG_TAG_CONTENT_IDENTIFIER", "weltall"),
            "https://www.broadcast.example/challenges/quiz" to listOf("ChallengeActivity", "ARG_CONTENT_IDENTIFIER", "quiz"),
            "https://www.broadcast.example/natur/der-tiefste-see" to listOf("TopicActivity", "CONTENT_IDENTIFIER", "der-tiefste-see"),
            "galileo://action/open/login" to listOf("PostLoginActivity", "INIT_WITH_LOGIN", "true"),
        )
        for ((url, expected) in cases) {
            val started = open(url) ?: throw AssertionError("nothing opened for $url")
            // Makes values comparable as text. Id gives its number, so video/7 gives "7". Slug
            // gives its text, such as "der-tiefste-see". Anything else uses toString, so a true
            // flag becomes "true".
            val value = when (val v = started.arg(expected[1])) {
                is ContentIdentifier.Id -> v.id.toString()
                is ContentIdentifier.Slug -> v.slug
                else -> v.toString()
            }
            // Compares the whole triple and uses the link as the failure message.
            assertEquals(url, expected, listOf(started.component!!.shortClassName.substringAfterLast('.'), expected[1], value))
            // Event links also open with the NEXT filter.
            if (expected[0] == "EventDetailActivity") assertEquals(EventSection.NEXT, started.arg("FILTER_ARG"))
        }
        // A mail link is handed on as SENDTO.
        assertEquals(Intent.ACTION_SENDTO, open("mailto:redaktion@broadcast.example")!!.action)
        // the video link also switched to the Mediathek tab; the events links select the events tab
        assertEquals(R.id.menuArchive, main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId)
        // The events web link starts no activity; the events tab shows in place.
        assertNull(open("https://www.broadcast.example/events"))
        main.shows<EventCalendarFragment>()
        // A link whose host is not "action" starts nothing.
        assertNull(open("galileo://elsewhere/open/topic/1"))
        assertFalse(main.isFinishing)
    }

    @Test
    fun everyFifthLaunchAsksForARatingAndRateOpensTheStore() {
        // Each of the first four launches runs the full lifecycle and shows no dialog.
        repeat(4) {
            startApp().pause().stop().destroy()
            assertNull(ShadowAlertDialog.getLatestAlertDialog())
        }
        val main = startApp().get()
        val dialog = await { ShadowAlertDialog.getLatestAlertDialog() }
        assertTrue(dialog.isShowing)
        assertEquals(main.getString(R.string.app_rating_dialog_title), shadowOf(dialog).title.toString())
        // The positive button is the rate choice and sends the user to the store.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        val store = nextStarted()
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market", store.data!!.scheme)
        // The default preference file, named after the package, opened in private mode (0).
        val prefs = RuntimeEnvironment.getApplication().let { it.getSharedPreferences(it.packageName + "_preferences", 0) }
        // Defaults to true, so the check fails unless rating stored false.
        assertFalse(prefs.getBoolean("KEY_SHOULD_ASK_USER_FOR_RATING", true))
    }

    @Test
    fun invalidSearchShowsAnErrorSnackbar() {
        val main = startApp().get()
        main.tap(R.id.menuSearch)
        main.shows<SearchFragment>()
        // The search text field is the first child of the first child of R.id.search.
        val field = (main.findViewById<ViewGroup>(R.id.search).getChildAt(0) as ViewGroup).getChildAt(0) as EditText
        // The app answers this one-letter query with the invalid-search message.
        field.setText("a")
        // Acts as the keyboard's search key.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val message = main.getString(R.string.search_error_invalid)
        // The snackbar shows inside the coordinator.
        await { texts(main.findViewById(R.id.coordinator)).takeIf { message in it } }
    }

    @Test
    fun offlinePageShowsADialogWhoseRetryLoadsIt() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // Kept so the network can be restored before the retry.
        val online = manager.activeNetworkInfo
        val connectivity = shadowOf(manager)
        // No active network, so the page loads offline.
        connectivity.setActiveNetworkInfo(null)
        val web = Robolectric.buildActivity(DefaultWebViewActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://www.broadcast.example/impressum"))).setup().get()
        val dialog = await { web.supportFragmentManager.fragments.firstOrNull { it is DialogFragment } as? DialogFragment }
        val shown = texts(dialog.dialog!!.window!!.decorView)
        // The dialog shows exactly three texts in this order: header, message and retry label.
        assertEquals(listOf(web.getString(R.string.error_network_internet_header), web.getString(R.string.error_network_internet), web.getString(R.string.load_again)), shown)
        // The network comes back before the retry, so the reload can succeed.
        connectivity.setActiveNetworkInfo(online)
        // The retry button is the first child of the button bar.
        val retry = dialog.dialog!!.window!!.decorView.findViewById<ViewGroup>(R.id.buttonBar).getChildAt(0)
        retry.performClick()
        await { web.supportFragmentManager.fragments.firstOrNull { it is WebViewFragment } }
        // A successful retry shows the web page and removes the dialog.
        assertFalse(dialog.isAdded)
    }

    @Test
    fun launchReopensTheMainScreenOnTheEventsTab() {
        MainActivity.launch("Webview", MainActivity.NavigationTab.EVENTS)
        val intent = nextStarted()
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // Both flags are set, so the main screen starts in a new, cleared task.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0 && intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        main.shows<EventCalendarFragment>()
        // The events tab is also the one selected in the bottom bar.
        assertEquals(R.id.menuEvents, main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId)
        // a relaunch skips the consent dialog
        assertTrue(main.supportFragmentManager.fragments.none { it is CMPDialogFragment })
    }
}
