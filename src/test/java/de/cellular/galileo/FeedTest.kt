/*
 * Drives the home feed, likes, sharing, the overlay notification and tag pages through the app's
 * real views, as a user would. Each step waits with await for background loads, then asserts on
 * the text shown, on what the app stored and on the requests that served() recorded. FeedUi
 * gathers the view lookups and taps the tests reuse: text and find locate views by their text, row
 * climbs to the list item that holds a view, tapRow sends a touch pair to that item, and later
 * advances the main looper's clock so delayed UI steps run. The like tests depend on their order
 * of waits: first the screen, then the stored ids, then the recorded request.
 */
package de.cellular.galileo

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import de.renmezo.galileo.MainActivity
import de.renmezo.galileo.feature.challenge.ChallengeActivity
import de.renmezo.galileo.feature.tags.TagsActivity
import memcache.LikedTopicsCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** What FeedTest and TopicTest look at and tap, as a user would. */
internal object FeedUi {
    /**
     * Loads the server class through the system class loader by reflection and calls its static
     * stop with a null receiver. Tests call it just before the action whose request they want to
     * fail.
     */
    fun stopServers() {
        ClassLoader.getSystemClassLoader().loadClass("de.cellular.galileo.stubs.StubServers").getMethod("stop").invoke(null)
    }

    /** The shown text view with [text], once it is there. */
    fun text(activity: Activity, text: String): TextView = await { find(activity, text) }

    /**
     * Searches only the activity's own window. It returns null when the text is not shown, which
     * the tests use to assert that something is absent.
     */
    fun find(activity: Activity, text: String) = find(activity.window.decorView, text)

    /** The row of a list that holds [view]. */
    fun row(view: View): View = if (view.parent is RecyclerView) view else row(view.parent as View)

    /** A finger tap on the list row that holds [view] (lists that take item taps through touch). */
    fun tapRow(view: View) {
        // Precondition: the view must sit inside a RecyclerView, because row climbs parents until
        // it reaches the list.
        val row = row(view)
        val list = row.parent as RecyclerView
        // The centre of the row in the list's own coordinates, since left and top are relative to
        // the parent. For example, a row with left 0 and width 400 gives x = 200, which is what
        // the list's dispatchTouchEvent expects.
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        // Both events share the down time t, and the up comes 50 ms later at the same point, so
        // the list sees one short tap rather than a drag or a long press.
        val t = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /**
     * Compares against the resolved description string and also requires a click listener, so a
     * plain view with the same description is skipped. first throws when nothing matches.
     */
    fun clickable(root: View, description: Int) = views(root).first { it.contentDescription == root.resources.getString(description) && it.hasOnClickListeners() }

    /**
     * idleFor moves the paused looper's clock forward by ms and runs whatever falls due. await
     * only runs tasks that are already due and sleeps in real time, so delayed work needs this
     * call.
     */
    fun later(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
}

/**
 * The 3000 dp tall screen lets the list lay out many rows at once, so text lookups reach rows that
 * a phone-sized screen would leave unbound.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "h3000dp")
class FeedTest {
    /**
     * Returns "" when the key is missing, so "" and an emptied list both mean nothing is liked.
     */
    private fun likedTopics() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("LIKED_TOPIC_IDS", "")

    private fun home(): MainActivity = startApp().get()

    /**
     * Counts only unfiltered feed requests for one page. Category requests put their slug before
     * per_page, so they don't match. The trailing "&" keeps page=1 from also matching page=12.
     */
    private fun topicsOnPage(page: Int) = served().count { "v7/topics?per_page=20&page=$page&" in it }

    @Test
    fun homeFeedListsTopicsAndSwitchesCategory() {
        val main = home()
        assertTrue(FeedUi.text(main, "Alle Themen").isSelected)
        FeedUi.text(main, "Käsespätzle wie bei Oma")
        // Category chips take taps through touch, so a plain performClick would not select one.
        FeedUi.tapRow(FeedUi.text(main, "Technik"))
        FeedUi.text(main, "Roboter im Haushalt")
        assertTrue(FeedUi.text(main, "Technik").isSelected && !FeedUi.text(main, "Alle Themen").isSelected)
        assertEquals(null, FeedUi.find(main, "Käsespätzle wie bei Oma"))
        // The category's first page was requested with its slug.
        assertTrue(served().any { "galileo_topic_cat_slug=technik&per_page=20&page=1" in it })
    }

    @Test
    fun feedStillLoadsAfterSwitchingTabs() {
        val main = home()
        FeedUi.text(main, "Käsespätzle wie bei Oma")
        main.findViewById<View>(de.cellular.galileo.R.id.menuArchive).performClick()
        // Advances the clock so the archive tab's delayed work runs before home comes back, and
        // the category switch must still load.
        FeedUi.later(500)
        main.findViewById<View>(de.cellular.galileo.R.id.menuHome).performClick()
        FeedUi.tapRow(FeedUi.text(main, "Technik"))
        FeedUi.text(main, "Roboter im Haushalt")
    }

    @Test
    fun scrollingToTheEndLoadsTheLastPageOnceAndReselectingHomeStartsOver() {
        val main = home()
        val list = FeedUi.row(FeedUi.text(main, "Käsespätzle wie bei Oma")).parent as RecyclerView
        // Scrolling to the last row makes the feed ask for the next page. With 21 rows, that is
        // the highlight plus page 1, as counted further down.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        await { list.adapter!!.itemCount.takeIf { it > 21 } }
        // A second scroll to the new end, after page 2 has arrived.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        FeedUi.text(main, "Sternschnuppen richtig beobachten")
        // Gives any extra page request time to start before the requests are counted.
        FeedUi.later(500)
        // Pages 1 and 2 were each fetched once. Page 3 was never asked for, even after the list
        // reached its end again.
        assertEquals(listOf(1, 1, 0), (1..3).map(::topicsOnPage))
        main.findViewById<View>(de.cellular.galileo.R.id.menuHome).performClick()
        // Reselecting home fetches page 1 a second time.
        await { topicsOnPage(1).takeIf { it == 2 } }
        await { list.adapter!!.itemCount.takeIf { it == 21 } } // the highlight and page 1
        assertEquals(null, FeedUi.find(main, "Sternschnuppen richtig beobachten"))
    }

    @Test
    fun likeAndShareATopic() {
        val main = home()
        val row = FeedUi.row(FeedUi.text(main, "Käsespätzle wie bei Oma"))
        // The like counter is found by its starting text and kept, so its changes can be watched.
        val count = views(row).filterIsInstance<TextView>().first { it.text == "48" }
        val heart = row.findViewById<View>(de.cellular.galileo.R.id.like_icon)
        FeedUi.clickable(row, de.cellular.galileo.R.string.like).performClick()
        // The count and the heart change together after the tap.
        await { count.text.takeIf { it == "49" && heart.isShown } }
        await { likedTopics().takeIf { it == "102" } }
        // The app keeps the liked ids in memory just after it stores them, and the next tap reads that copy.
        await { GlobalContext.get().get<LikedTopicsCache>().getValue()?.takeIf { 102L in it } }
        // A like is sent as a POST for the topic's id.
        assertTrue("POST content.mediasite.example/wp-json/post_likes/v2/likes/102" in served())
        FeedUi.clickable(row, de.cellular.galileo.R.string.like).performClick()
        await { count.text.takeIf { it == "48" && !heart.isShown } }
        // Unliking removes the id, which leaves the stored string empty.
        await { likedTopics().takeIf { it == "" } }
        // Taking the like back goes to the same path, but as a PUT.
        assertTrue("PUT content.mediasite.example/wp-json/post_likes/v2/likes/102" in served())
        FeedUi.clickable(row, de.cellular.galileo.R.string.share).performClick()
        val share = nextStarted()
        assertEquals(Intent.ACTION_SEND, share.action)
        // The shared text is "Schau mal: ", then the title, a blank line and the topic's link.
        assertEquals("Schau mal: Käsespätzle wie bei Oma\n\nhttps://www.topics-portal.example/topic/kaesespaetzle-wie-bei-oma", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aLikeThatCannotBeSavedIsTakenBack() {
        val main = home()
        val row = FeedUi.row(FeedUi.text(main, "Käsespätzle wie bei Oma"))
        val count = views(row).filterIsInstance<TextView>().first { it.text == "48" }
        // The servers stop before the tap, so saving the like fails.
        FeedUi.stopServers()
        FeedUi.clickable(row, de.cellular.galileo.R.string.like).performClick()
        FeedUi.text(main, "Dein Like konnte nicht gespeichert werden.")
        // The count has already risen while the error shows.
        assertEquals("49", count.text.toString())
        // The rollback to 48 is delayed, so it only shows once the clock has moved on.
        FeedUi.later(400)
        assertEquals("48", count.text.toString())
    }

    @Test
    fun overlayNotificationShowsItsTextAndItsButtonOpensTheLink() {
        val main = home()
        FeedUi.text(main, "Sammle Punkte und miss dich mit anderen.")
        FeedUi.text(main, "Neu: die Wissens-Challenge")
        FeedUi.text(main, "Zur Challenge").performClick()
        val challenge = nextStarted()
        assertEquals(ChallengeActivity::class.java.name, challenge.component!!.className)
        // The challenge's identifier travels inside the nested bundle extra and is compared
        // through its toString.
        assertEquals("Id(id=4001, videoStyle=CHEF_VIDEO)", challenge.getBundleExtra("ACTIVITY_INTENT_EXTRA_BUNDLE")!!.get("ARG_CONTENT_IDENTIFIER").toString())
    }

    @Test
    fun aNotificationShownOnceStaysAwayOnTheNextStart() {
        val first = startApp()
        val banner = first.get().findViewById<View>(de.cellular.galileo.R.id.notificationView)
        FeedUi.text(first.get(), "Neu: die Wissens-Challenge")
        banner.findViewById<View>(de.cellular.galileo.R.id.closeButton).performClick()
        // Lets the closing animation finish.
        FeedUi.later(1000)
        // When closed, the banner sits moved up by exactly its own height.
        assertEquals(-banner.height.toFloat(), banner.translationY)
        // The first activity is destroyed, so the next start builds a fresh main screen that must
        // read the remembered dismissal.
        first.pause().stop().destroy()
        val again = home()
        FeedUi.text(again, "Käsespätzle wie bei Oma")
        FeedUi.later(1000)
        assertEquals(null, FeedUi.find(again, "Neu: die Wissens-Challenge"))
    }

    @Test
    fun tagPageListsTheTopicsOfTheTag() {
        val main = startApp("galileo://action/open/tag/weltraum")
        val intent = nextStarted()
        assertEquals(TagsActivity::class.java.name, intent.component!!.className)
        // Main is paused and stopped before the tag page is built, as on a device.
        main.pause().stop()
        val tags = Robolectric.buildActivity(TagsActivity::class.java, intent).setup().get()
        FeedUi.text(tags, "Sterne, Planeten und Raumfahrt")
        listOf("Weltraum", "Warum ist der Himmel blau?", "Ein Tag auf dem Mars", "Die Raumstation von innen", "Sternschnuppen richtig beobachten").forEach { FeedUi.text(tags, it) }
        assertEquals(null, FeedUi.find(tags, "Käsespätzle wie bei Oma"))
    }
}
