/*
 * Drives the search, settings, lightbox, in-app web page and live-stream screens under Robolectric
 * and checks what they show and which activity they start next. Most tests call startApp, tap a
 * bottom-menu item through tab, and wait for the view of the tagged fragment. The private find and
 * tap helpers walk the view tree to reach a text and click the nearest clickable view around it.
 * Started activities are read with nextStarted and compared by class, data URL or action; screens
 * that need to run are built straight from an intent with start.
 */
package de.cellular.galileo

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.viewpager.widget.ViewPager
import de.renmezo.cmp.library.ui.CMPDialogFragment
import de.renmezo.galileo.MainActivity
import de.renmezo.galileo.auth.PostLoginActivity
import de.renmezo.galileo.feature.lightbox.LightboxActivity
import de.renmezo.galileo.feature.tags.TagsActivity
import de.renmezo.galileo.feature.topic.TopicActivity
import de.renmezo.galileo.feature.topic.content.contentboxes.stream.FenroZaActivity
import de.renmezo.galileo.feature.webview.DefaultWebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import de.cellular.galileo.R as AppR

/** Search, settings, lightbox, in-app web page and live-stream box. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "h1400dp")
class SettingsSearchTest {
    /**
     * Clears the property after each test, so a version set by one test never reaches the next
     * one.
     */
    @After
    fun reset() {
        System.clearProperty("stub.recommendedMinVersion")
    }

    /**
     * Searches depth first, root included, and returns the first view for which p holds, or null.
     * It overloads the top-level find(root, text) with a predicate form.
     */
    private fun find(v: View, p: (View) -> Boolean): View? =
        if (p(v)) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), p) } }

    /** Taps [text]: the touch reaches the nearest view around it that takes clicks. */
    private fun tap(root: View, text: String) {
        // The failure message lists the texts that are shown, so a wrong or hidden label shows up
        // at once.
        var v = find(root) { it.isShown && (it as? TextView)?.text?.toString() == text } ?: throw AssertionError("no '$text' in ${texts(root)}")
        // At each step the first view in the current subtree that has a click listener, the
        // subtree's own root included, gets the click. If there is none, the loop moves up to the
        // parent. If no view up to the top takes clicks, the cast of the parent ends the loop with
        // an exception.
        while (true) find(v) { it.hasOnClickListeners() }?.let { it.performClick(); return } ?: run { v = v.parent as View }
    }

    /**
     * Starts the app, closing the update notice first when updateLater is set, and taps item. It
     * then waits until the fragment tagged tag has a view that passes ready, and returns the
     * activity together with that view.
     */
    private fun tab(item: Int, tag: String, updateLater: Boolean = false, ready: (View) -> Boolean = { true }): Pair<MainActivity, View> {
        val main = startApp(updateLater = updateLater).get()
        main.findViewById<View>(item).performClick()
        return main to await { main.supportFragmentManager.findFragmentByTag(tag)?.view?.takeIf(ready) }
    }

    /**
     * Returns only once "Impressum" is among the shown texts.
     */
    private fun settings(updateLater: Boolean = false) = tab(AppR.id.menuSettings, "SettingsFragment", updateLater) { "Impressum" in texts(it) }

    /**
     * Types query into the first EditText and waits until the first Button is enabled. It then
     * unticks the content type labelled untick, if one is given, and submits.
     */
    private fun search(query: String, untick: String? = null): MainActivity {
        val (main, root) = tab(AppR.id.menuSearch, "SearchFragment")
        (find(root) { it is EditText } as EditText).setText(query)
        val button = await { find(root) { it is android.widget.Button }!!.takeIf { it.isEnabled } }
        untick?.let { tap(root, it) }
        button.performClick()
        return main
    }

    /**
     * Null while no result fragment is attached, as after a search without hits.
     */
    private fun results(main: MainActivity): Fragment? = main.supportFragmentManager.findFragmentByTag("SearchResultFragment")

    /**
     * Builds the activity from intent with no calling screen to pause; the unchecked cast lets any
     * reified activity type through.
     */
    private inline fun <reified T> start(intent: Intent) = Robolectric.buildActivity(T::class.java as Class<android.app.Activity>, intent).setup().get()

    @Test
    fun searchShowsTheMatchingTopicsAndVideosAndOpensATopic() {
        val main = search("Himmel")
        // "Himmel" matches a topic and a video, so the grid is awaited on the topic and then
        // checked for the video.
        val grid = await { results(main)?.view?.takeIf { "Warum ist der Himmel blau?" in texts(it) } }
        assertTrue(texts(grid).toString(), "Warum der Himmel blau ist – in 90 Sekunden" in texts(grid))
        // Opening the results must not finish the main screen.
        assertFalse(main.isFinishing)
        tap(grid, "Warum ist der Himmel blau?")
        assertEquals(TopicActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun searchKeepsOnlyTheTickedContentTypes() {
        val main = search("Himmel", untick = "Themen")
        val grid = await { results(main)?.view?.takeIf { "Warum der Himmel blau ist – in 90 Sekunden" in texts(it) } }
        // With "Themen" unticked, the topic hit is gone while the video still matches.
        assertFalse("Warum ist der Himmel blau?" in texts(grid))
    }

    @Test
    fun searchWithoutHitsSaysSoAndShortQueriesAreRefused() {
        val main = search("Quastenflosser")
        await { main.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.takeIf { it.text == "Leider keine Ergebnisse gefunden." } }
        await { results(main) == null }
        val field = find(main.supportFragmentManager.findFragmentByTag("SearchFragment")!!.requireView()) { it is EditText } as EditText
        // A single letter, submitted through the keyboard's search action instead of the button,
        // is refused with its own snackbar.
        field.setText("Q")
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        await { main.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.takeIf { it.text == "Bitte gib einen gültigen Suchbegriff ein." } }
    }

    @Test
    fun settingsListTheAppPagesAndKeepTheAutoplaySwitch() {
        val (main, root) = settings()
        val shown = texts(root)
        assertTrue(shown.toString(), shown.containsAll(listOf("Profil", "Videos im Feed automatisch abspielen", "Datenschutz-Einstellungen", "Datenschutz", "Nutzungsbedingungen")))
        // Without a recommended version set, the update row is absent, and the accessibility page
        // is not listed either.
        assertFalse("web-only page or update row listed: $shown", "Erklärung zur Barrierefreiheit" in shown || "Eine neue Version ist verfügbar" in shown)
        tap(root, "Videos im Feed automatisch abspielen")
        // The read defaults to true, so a key the switch never wrote fails the check.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("autoplay_feed_videos", true))
        await { root.findViewById<android.widget.Switch>(AppR.id.settings_switch).takeIf { !it.isChecked } }
        tap(root, "Impressum")
        val web = nextStarted()
        assertEquals(DefaultWebViewActivity::class.java.name, web.component!!.className)
        // Legal pages open in the in-app web view with "?embeded=1" added to the URL.
        assertEquals("https://www.broadcast.example/legal/impressum/?embeded=1", web.dataString)
    }

    @Test
    fun settingsRowsOpenProfilePrivacyAndSocialPages() {
        val (main, root) = settings()
        tap(root, "Profil")
        assertEquals(PostLoginActivity::class.java.name, nextStarted().component!!.className)
        find(root) { it.contentDescription == "Facebook" }!!.performClick()
        assertEquals("https://www.facebook.com/ExampleShow/", nextStarted().dataString)
        // Counting the dialogs before the tap makes the check pass only when a new one is added,
        // whatever the start-up already showed.
        val dialogs = main.supportFragmentManager.fragments.count { it is CMPDialogFragment }
        tap(root, "Datenschutz-Einstellungen")
        await { main.supportFragmentManager.fragments.count { it is CMPDialogFragment } > dialogs }
    }

    @Test
    fun updateRowOnlyWhenANewerVersionExists() {
        System.setProperty("stub.recommendedMinVersion", "3000")
        // updateLater closes the launch notice so that the main screen is reached. The settings
        // row then opens the app's system details page.
        val (_, root) = settings(updateLater = true)
        tap(root, "Eine neue Version ist verfügbar")
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().action)
    }

    @Test
    @Config(qualifiers = "sw600dp-h1400dp")
    fun tabletsHaveNoAutoplaySwitch() {
        // On a screen 600dp wide the autoplay row is not listed.
        assertFalse("Videos im Feed automatisch abspielen" in texts(settings().second))
    }

    @Test
    fun webPageLoadsInTheAppAndRoutesItsLinks() {
        val (_, root) = settings()
        tap(root, "Datenschutz")
        val activity = start<DefaultWebViewActivity>(nextStarted())
        val web = await { find(activity.window.decorView) { it is WebView } as? WebView }
        assertEquals("https://www.broadcast.example/legal/datenschutz/?embeded=1", shadowOf(web).lastLoadedUrl)
        val client = shadowOf(web).webViewClient
        // Links to the same site stay in the web view and are loaded again with "?embeded=1".
        // Returning true means the app handles the load itself.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://www.broadcast.example/legal/impressum/"))
        assertEquals("https://www.broadcast.example/legal/impressum/?embeded=1", shadowOf(web).lastLoadedUrl)
        // A tag link goes to the native tags screen instead.
        client.shouldOverrideUrlLoading(web, "https://www.broadcast.example/tags/wetter")
        assertEquals(TagsActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun liveStreamBoxShowsTheStreamFullScreen() {
        val embed = """<iframe src="https://web.example/live/tierheim"></iframe>"""
        // The iframe is escaped with Gson so that its quotes survive inside the JSON link field.
        // The screen must load HTML that contains the iframe unchanged.
        val intent = Intent(RuntimeEnvironment.getApplication(), FenroZaActivity::class.java)
            .putExtra("ACTIVITY_INTENT_EXTRA_BUNDLE", Bundle().apply { putString("ARG_LIVE_STREAM", """{"type":"livestream","link":${com.google.gson.Gson().toJson(embed)}}""") })
        val activity = start<FenroZaActivity>(intent)
        val web = await { find(activity.window.decorView) { it is WebView } as? WebView }
        assertTrue(await { shadowOf(web).lastLoadDataWithBaseURL }.data.contains(embed))
    }

    @Test
    fun lightboxShowsTheGalleryFromTheTappedImage() {
        // Three images in the JSON shape the lightbox reads. selectedIndex 1 is the second image,
        // so the pager must open on "Beschreibung 2".
        val images = (1..3).joinToString(",", "[", "]") { """{"ID":$it,"id":$it,"title":"Bild $it","description":"Beschreibung $it","sizes":{"large":"https://images.example/b$it.jpg"}}""" }
        val intent = Intent(RuntimeEnvironment.getApplication(), LightboxActivity::class.java).putExtra("ACTIVITY_INTENT_EXTRA_BUNDLE",
            Bundle().apply { putString("imageList", images); putInt("selectedIndex", 1); putString("galleryTitle", "Galerie"); putString("topicTitle", "Thema") })
        val activity = start<LightboxActivity>(intent)
        val pager = await { find(activity.window.decorView) { it is ViewPager } as? ViewPager }
        assertEquals(3, pager.adapter!!.count)
        await { pager.takeIf { it.currentItem == 1 && "Beschreibung 2" in texts(it) } }
        // The close button, found by its content description, must finish the activity.
        find(activity.window.decorView) { it.contentDescription == activity.getString(AppR.string.close) }!!.performClick()
        await { activity.isFinishing }
    }
}
