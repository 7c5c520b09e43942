/*
 * Opens the topic screen from a feed teaser or a deep link and checks its texts, content boxes,
 * likes, and the activities its taps start. topic takes the intent that the main screen started
 * and pauses and stops that screen. It then builds TopicActivity from the intent and keeps its
 * controller in shown, so that leave can destroy it later. contentBoxesShowTheirContent relies on
 * this pair to open several topics, one after another, in one test. Expected texts are looked up
 * through FeedUi, and started activities are read with nextStarted.
 */
package de.cellular.galileo

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.preference.PreferenceManager
import de.renmezo.galileo.MainActivity
import de.renmezo.galileo.feature.lightbox.LightboxActivity
import de.renmezo.galileo.feature.simplevideodetail.SimpleVideoDetailActivity
import de.renmezo.galileo.feature.topic.TopicActivity
import de.renmezo.galileo.feature.webview.DefaultWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * A very tall screen lets long topic pages lay out far enough that texts low on the page count as
 * shown.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "h6000dp")
class TopicTest {
    /** Opens the topic screen the way [from] asks for it; Android pauses the screen that asked. */
    private fun topic(from: ActivityController<MainActivity>, ask: (MainActivity) -> Unit = {}): TopicActivity {
        ask(from.get())
        val intent = nextStarted()
        assertEquals(TopicActivity::class.java.name, intent.component!!.className)
        // Pausing and stopping the caller mirrors Android moving it to the background;
        // aLikeOnTheTopicPageCountsOnTheFeedCardOnReturn starts and resumes it again later.
        from.pause().stop()
        return Robolectric.buildActivity(TopicActivity::class.java, intent).setup().also { shown = it }.get()
    }

    /**
     * Written by topic and read by leave, so leave must only follow a call to topic.
     */
    private var shown: ActivityController<TopicActivity>? = null

    /** Leaves the topic screen, as the back key would. */
    private fun leave() = shown!!.pause().stop().destroy()

    /**
     * startApp hands uri to the launch activity as an ACTION_VIEW intent.
     */
    private fun link(uri: String) = startApp(uri)

    /**
     * Takes the next started intent, asserts its target class and returns it for further checks.
     */
    private fun started(cls: Class<*>) = nextStarted().also { assertEquals(cls.name, it.component!!.className) }

    @Test
    fun feedTeaserOpensTheTopicPage() {
        val page = topic(startApp()) {
            (FeedUi.row(FeedUi.text(it, "Käsespätzle wie bei Oma")) as ViewGroup).getChildAt(0).performClick()
        }
        listOf("Käsespätzle wie bei Oma", "Teig, Hobel, Bergkäse: Wir zeigen, worauf es bei echten Spätzle ankommt.", "48 Likes",
            "© Studio Süd", "#Ernährung", "Jonas Weidner, Redakteur · 27.05.2024", "Ich nehme immer Emmentaler.", "Passende Videos")
            .forEach { FeedUi.text(page, it) }
        (FeedUi.row(FeedUi.text(page, "Die Geheimnisse der Pyramiden")) as ViewGroup).getChildAt(0).performClick()
        // The extra is compared by its string form, which carries id 103 and the CHEF_VIDEO style.
        assertEquals("Id(id=103, videoStyle=CHEF_VIDEO)", started(TopicActivity::class.java).getBundleExtra("ACTIVITY_INTENT_EXTRA_BUNDLE")!!.get("CONTENT_IDENTIFIER").toString())
    }

    @Test
    fun aWebLinkOpensTheTopicByItsSlug() {
        val page = topic(link("https://www.broadcast.example/topic/die-geheimnisse-der-pyramiden"))
        FeedUi.text(page, "Wie schafften es die Baumeister, tonnenschwere Steine aufeinanderzusetzen?")
        // The slug from the web path must reach the topic request as its slug query.
        assertTrue(served().any { it.endsWith("topic_content/v5/topic?slug=die-geheimnisse-der-pyramiden") })
    }

    @Test
    fun aMissingTopicShowsAnError() {
        FeedUi.text(topic(link("galileo://action/open/topic/999")), "Es ist ein Fehler aufgetreten.")
    }

    @Test
    fun likingOnTheTopicPageCountsForTheTopic() {
        val page = topic(link("galileo://action/open/topic/104"))
        FeedUi.text(page, "122 Likes")
        FeedUi.clickable(page.window.decorView, de.cellular.galileo.R.string.like).performClick()
        FeedUi.text(page, "123 Likes")
        // The count changes at once on screen; the POST for topic 104 is awaited after that.
        await { served().takeIf { "POST content.mediasite.example/wp-json/post_likes/v2/likes/104" in it } }
    }

    @Test
    fun aLikeOnTheTopicPageCountsOnTheFeedCardOnReturn() {
        val main = startApp()
        val page = topic(main) { (FeedUi.row(FeedUi.text(it, "Wie schlafen Delfine?")) as ViewGroup).getChildAt(0).performClick() }
        FeedUi.text(page, "19 Likes")
        FeedUi.clickable(page.window.decorView, de.cellular.galileo.R.string.like).performClick()
        FeedUi.text(page, "20 Likes")
        // The like is stored before the page is left, here as the single id "105".
        await { PreferenceManager.getDefaultSharedPreferences(page).getString("LIKED_TOPIC_IDS", null)?.takeIf { it == "105" } }
        leave()
        // The main screen gets a cancelled result for its topic request and is restarted, and its
        // feed card must then show 20.
        shadowOf(main.get()).receiveResult(Intent(main.get(), TopicActivity::class.java), Activity.RESULT_CANCELED, null)
        main.start().resume()
        await { views(FeedUi.row(FeedUi.text(main.get(), "Wie schlafen Delfine?"))).firstOrNull { it is TextView && it.text == "20" } }
    }

    @Test
    fun contentBoxesShowTheirContent() {
        mapOf(
            101 to listOf("Das Wichtigste in Kürze", "Auf dem Mars ist der Himmel tagsüber rötlich.", "Wenn die Sonne tief steht, wird der Himmel rot.",
                "Farben am Himmel", "Abends: orange bis rot", "Welche Farbe hat der Himmel im Weltall?", "Schwarz – ohne Luft wird kein Licht gestreut.",
                "Im Video: Licht im Experiment", "Mehr zum Thema", "Warum blitzt es bei Gewitter?", "Videos zum Thema", "Warum der Himmel blau ist – in 90 Sekunden"),
            102 to listOf("Zutaten", "für 4 Personen", "400 g", "Bergkäse", "1 Prise", "Zubereitung", "Schritt 4",
                "Zwiebeln in Butter goldbraun rösten und darübergeben.", "Noch mehr Rezepte", "Brot backen ohne Hefe"),
            103 to listOf("Unser Team war vor Ort:", "Externer Inhalt"),
            104 to listOf("Hund, Katze oder Vogel?", "Wische dich durch die Fragen und finde dein passendes Haustier.", "Jetzt abstimmen", "Externer Inhalt"),
        ).forEach { (id, texts) ->
            val page = topic(link("galileo://action/open/topic/$id"))
            texts.forEach { FeedUi.text(page, it) }
            val views = views(page.window.decorView)
            // Box HTML is taken from the data each WebView loaded with a base URL.
            val html = views.filterIsInstance<WebView>().mapNotNull { shadowOf(it).lastLoadDataWithBaseURL?.data }
            when (id) {
                101 -> assertTrue(html.any { "kurzwelliges <b>blaues</b> Licht" in it })
                103 -> {
                    // The children of every NoSwipeThroughXRecyclerView on the page are added up
                    // and must come to 3.
                    assertEquals(3, views.filter { it.javaClass.simpleName == "NoSwipeThroughXRecyclerView" }.sumOf { (it as ViewGroup).childCount })
                    assertTrue(html.any { "instagram.com/p/pyramiden-reportage" in it })
                }
                104 -> {
                    FeedUi.text(page, "Jetzt abstimmen").performClick()
                    assertEquals(Uri.parse("https://galileo.voteswiper.org/"), started(DefaultWebViewActivity::class.java).data)
                }
            }
            // The topic screen is destroyed before the next id's screen replaces it in shown.
            leave()
        }
    }

    @Test
    fun tappingABoxOpensItsTarget() {
        val page = topic(link("galileo://action/open/topic/101"))
        // Finds the row around text and clicks the first shown view in it that takes clicks.
        fun tapIn(text: String) = views(FeedUi.row(FeedUi.text(page, text))).first { it.hasOnClickListeners() && it.isShown }.performClick()
        tapIn("Im Video: Licht im Experiment")
        assertTrue(started(SimpleVideoDetailActivity::class.java).getBundleExtra("ACTIVITY_INTENT_EXTRA_BUNDLE")!!.getString("argVideo")!!.contains("\"clip_id\":880001"))
        tapIn("Wenn die Sonne tief steht, wird der Himmel rot.")
        started(LightboxActivity::class.java)
        // A related topic on another site opens in the in-app web view with its URL unchanged.
        FeedUi.text(page, "Wie entsteht ein Regenbogen?").let { (it.parent as View).performClick() }
        assertEquals(Uri.parse("https://www.topics-portal.example/topic/wie-entsteht-ein-regenbogen"), started(DefaultWebViewActivity::class.java).data)
    }
}
