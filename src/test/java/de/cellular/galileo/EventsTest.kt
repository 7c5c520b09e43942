package de.cellular.galileo

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import de.cellular.galileo.R
import de.renmezo.galileo.MainActivity
import de.renmezo.galileo.auth.PostLoginActivity
import de.renmezo.galileo.feature.events.eventcalendar.EventCalendarFragment
import de.renmezo.galileo.feature.challenge.ChallengeActivity
import de.renmezo.galileo.feature.events.eventdetails.EventDetailActivity
import de.renmezo.galileo.feature.events.eventdetails.EventDetailFragment
import de.renmezo.galileo.feature.topic.content.comments.listing.CommentsListingFragment
import de.renmezo.galileo.feature.topic.content.comments.preview.CommentPreviewFragment
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL

/** Events calendar, event detail, challenge and comments. A tall screen shows whole lists. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h6000dp")
class EventsTest {
    private lateinit var main: ActivityController<MainActivity>

    /** Waits until [text] shows, then taps it: its nearest clickable parent, or else the list item under it. */
    private fun tap(root: View, text: String) {
        val target = await { find(root, text) }
        var v: View? = target
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        if (v != null) return run { v.performClick() }
        val list = generateSequence(target.parent as? View) { it.parent as? View }.first { it is RecyclerView }
        val at = IntArray(2).also { target.getLocationInWindow(it) }
        val origin = IntArray(2).also { list.getLocationInWindow(it) }
        val x = (at[0] - origin[0] + target.width / 2).toFloat()
        val y = (at[1] - origin[1] + target.height / 2).toFloat()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { list.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, y, 0)) }
    }

    private fun shows(root: View, vararg wanted: String) = await { texts(root).takeIf { t -> wanted.all { it in t } } }

    /** Starts the app on the Events tab and returns the calendar's view. */
    private fun calendar(): View {
        main = startApp()
        main.get().findViewById<View>(R.id.menuEvents).performClick()
        return await { main.get().supportFragmentManager.fragments.firstOrNull { it is EventCalendarFragment }?.view }
    }

    /** Starts the activity the app asked for last; the one below pauses first, as on a device. */
    private fun <T : Activity> next(type: Class<T>): T {
        val intent = nextStarted()
        assertEquals(type.name, intent.component!!.className)
        if (main.get().lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) main.pause()
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Opens an app link as the launcher hands it to the main screen. */
    private fun <T : Activity> open(link: String, type: Class<T>): T {
        main = startApp(link)
        return next(type)
    }

    /**
     * Logs in as the app does, from the login screen the user just opened: it sends the browser (one is installed) to the
     * issuer, which signs in its first user (Lena M.) and redirects back; the app exchanges the code and stores the user.
     */
    private fun logIn() {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        pm.installPackage(PackageInfo().apply {
            packageName = browser.packageName; signatures = arrayOf(Signature("0102"))
            applicationInfo = ApplicationInfo().apply { packageName = browser.packageName }
        })
        pm.addActivityIfNotPresent(browser)
        pm.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE); addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http"); addDataScheme("https")
        })
        next(PostLoginActivity::class.java)
        val flow = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, nextStarted()).setup()
        val page = URL(nextStarted().data.toString()).openConnection() as HttpURLConnection
        page.instanceFollowRedirects = false
        val back = Uri.parse(page.getHeaderField("Location"))
        Robolectric.buildActivity(RedirectUriReceiverActivity::class.java, Intent(Intent.ACTION_VIEW, back)).setup()
        flow.newIntent(nextStarted()).resume()
        val profile = Robolectric.buildActivity(PostLoginActivity::class.java, nextStarted()).setup()
        shows(profile.get().window.decorView, "Lena M.")
        profile.pause()
    }

    @Test
    fun calendarShowsEventsByDayWithPointsAndSwitchesFilters() {
        val root = calendar()
        shows(root, "Abstimmung: Das beste Experiment", "Quiz: Tiere der Nacht", "Live aus der Sternwarte", "50 Punkte", "Anmelden")
        val t = texts(root)
        // Days in date order; the running vote counts as today.
        assertTrue(t.toString(), t.indexOf("Abstimmung: Das beste Experiment") < t.indexOf("Quiz: Tiere der Nacht"))
        assertTrue(t.toString(), t.indexOf("Quiz: Tiere der Nacht") < t.indexOf("Live aus der Sternwarte"))
        assertTrue(t.toString(), t.any { it.startsWith("Heute") } && t.any { it.startsWith("Morgen") })
        // "Weitere Events" holds the past quizzes; the one outside any challenge (worth 40) shows no points.
        tap(root, "Weitere Events")
        shows(root, "Beendet")
        assertFalse(texts(root).toString(), texts(root).any { it == "Quiz: Tiere der Nacht" || it == "40 Punkte" })
    }

    @Test
    fun loginItemLogsInAndThenPointsShowTheUsersScore() {
        tap(calendar(), "Anmelden")
        logIn()
        val root = calendar()
        // Lena M. has 20 of the vote's 20 points; the login item is gone, in the calendar and in the event.
        shows(root, "20 / 20", "Quiz: Tiere der Nacht")
        assertFalse(texts(root).contains("Anmelden"))
        tap(root, "Abstimmung: Das beste Experiment")
        val detail = next(EventDetailActivity::class.java).window.decorView
        shows(detail, "Abstimmung: Das beste Experiment", "20 / 20")
        assertFalse(texts(detail).contains("Anmelden"))
    }

    @Test
    fun eventDetailShowsEventPointsLoginPromptAndComments() {
        tap(calendar(), "Live aus der Sternwarte")
        val detail = next(EventDetailActivity::class.java).window.decorView
        shows(detail, "Live aus der Sternwarte", "Wir schauen gemeinsam in den Nachthimmel – mit Fragen an eine Astronomin.",
            "30 Punkte", "Melde dich an, um Punkte zu sammeln.", "Ich bringe mein Fernglas mit!")
        tap(detail, "Anmelden")
        assertEquals(PostLoginActivity::class.java.name, nextStarted().component!!.className)
        // The toolbar's back arrow leads to the events tab.
        views(detail).first { it.contentDescription == "Zurück" }.performClick()
        assertTrue(nextStarted().getBooleanExtra(MainActivity.NavigationTab.EVENTS.key, false))
    }

    @Test
    fun challengeShowsTheUsersScoreRankAndComments() {
        tap(calendar(), "Anmelden")
        logIn()
        val challenge = open("galileo://action/open/challenge/wissens-challenge", ChallengeActivity::class.java).window.decorView
        // Lena M.: 120 points, two of five users above her; the login prompt is gone.
        shows(challenge, "Die Wissens-Challenge", "120", "Punkte", "3", "Platz", "Besser als 40 % der Teilnehmer", "40 / 50", "Platz 3 bisher, mal sehen 😎")
        assertFalse(texts(challenge).contains("Anmelden"))
    }

    /** The fragment of [type] the activity shows. */
    private fun FragmentActivity.screen(type: Class<*>) = await { supportFragmentManager.fragments.firstOrNull { type.isInstance(it) }?.view }

    private fun write(screen: View, name: String, message: String) {
        screen.findViewById<TextView>(R.id.send_comment_box_message_edit).text = message
        (screen.findViewById<TextView>(R.id.send_comment_box_name_edit) ?: screen.findViewById(R.id.send_reply_box_name_edit)).text = name
    }

    private fun sendButton(screen: View) = views(screen).first { it.contentDescription == "Senden" && it.isShown }

    /** Event 3003's page and its detail view, once its comment shows. */
    private fun eventWithComments(): Pair<FragmentActivity, View> {
        val detail = open("galileo://action/open/event/3003", EventDetailActivity::class.java) as FragmentActivity
        val event = detail.screen(EventDetailFragment::class.java)
        shows(event, "Ich bringe mein Fernglas mit!")
        return detail to event
    }

    @Test
    fun commentIsSentAndShownThenListedAndAnsweredInItsThread() {
        val (detail, event) = eventWithComments()
        write(event, "Jonas", "Ich bin gespannt!")
        sendButton(event).performClick()
        shows(detail.window.decorView, "Danke! Dein Kommentar ist jetzt sichtbar.", "Ich bin gespannt!", "Ich bringe mein Fernglas mit!")
        tap(event, "Alle anzeigen")
        val listing = detail.screen(CommentsListingFragment::class.java)
        shows(listing, "Ich bin gespannt!", "Ich bringe mein Fernglas mit!")
        // The thread of the older comment, with its reply; the user answers.
        val row = generateSequence<View>(find(listing, "Ich bringe mein Fernglas mit!")) { it.parent as? View }.first { it.parent is RecyclerView }
        tap(row, "…")
        val thread = detail.screen(CommentPreviewFragment::class.java)
        shows(thread, "Ich bringe mein Fernglas mit!", "Gute Idee, ich auch.")
        write(thread, "Lena", "Ich auch!")
        sendButton(thread).performClick()
        shows(thread, "Ich auch!")
    }

    @Test
    fun aCommentThatCannotBeSentSaysSo() {
        val (detail, event) = eventWithComments()
        write(event, "Jonas", "Ich bin gespannt!")
        FeedUi.stopServers()
        sendButton(event).performClick()
        shows(detail.window.decorView, "Es ist ein Fehler aufgetreten.")
    }

    @Test
    fun aNameLikeTheAppsIsRefused() {
        val (_, event) = eventWithComments()
        write(event, "GaIiIeo", "Hallo zusammen")
        shows(event, "Dieser Name ist leider nicht erlaubt.")
        assertFalse(sendButton(event).isEnabled)
    }
}
