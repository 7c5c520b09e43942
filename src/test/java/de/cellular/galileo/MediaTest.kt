package de.cellular.galileo

import android.app.Activity
import android.graphics.SurfaceTexture
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.cellular.galileo.R
import de.renmezo.galileo.MainActivity
import de.renmezo.galileo.feature.archive.ArchiveFragment
import de.renmezo.galileo.feature.archive.ArchiveListFragment
import de.renmezo.galileo.feature.simplevideodetail.SimpleVideoDetailActivity
import de.renmezo.galileo.presentation.epg.EPGActivity
import de.renmezo.galileo.service.models.wordpress.ContentIdentifier
import de.renmezo.oasisplayer.widget.video.OasisPlayerSurfaceView
import java.time.Duration
import java.time.Instant
import app.remote.api.TimeApi
import ads.session.ContentResource
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import som.plugin.SomPlugin

/** Mediathek, TV programme and the video player. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "h1400dp") // tall enough for all four lanes
class MediaTest {
    private lateinit var main: ActivityController<MainActivity>

    /** The stand-in servers the runner started, outside the Robolectric sandbox. */
    private val servers = ClassLoader.getSystemClassLoader().loadClass("de.cellular.galileo.stubs.StubServers")

    @Before
    fun onWifi() {
        // A device on Wi-Fi (Robolectric's default mobile network has no subtype name, which no device reports).
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    }

    /** The app started from the launcher (unless it runs), its Mediathek tab tapped; the archive's view once [shown] is on it. */
    private fun archive(shown: String = "Clips"): View {
        if (!::main.isInitialized) main = startApp()
        main.get().findViewById<View>(R.id.menuArchive).performClick()
        return await { main.get().supportFragmentManager.fragments.filterIsInstance<ArchiveFragment>().firstOrNull()?.view?.takeIf { find(it, shown) != null } }
    }

    /** The "Alle anzeigen" of the lane headed [lane]. */
    private fun showAll(root: View, lane: String) = (find(root, lane)!!.parent as ViewGroup).getChildAt(1)

    /** Starts the activity the app started, as Android does: the starting activity pauses first. */
    private fun <T : Activity> open(type: Class<T>, from: ActivityController<*>): ActivityController<T> {
        val intent = nextStarted()
        assertEquals(type.name, intent.component!!.className)
        from.pause()
        return Robolectric.buildActivity(type, intent).setup()
    }

    /** Robolectric has no compositor: hands the player's SurfaceView the surface a device would create once it loads. */
    private fun surfaceOnceLoading(activity: Activity, media: String, times: Int = 1) {
        await { (served().count { it == "GET media.player.example/$media" } >= times).takeIf { it } }
        activity.findViewById<OasisPlayerSurfaceView>(R.id.surface_view).onSurfaceCreated(Surface(SurfaceTexture(false)))
    }

    /** Runs the clock while the player works (its playback thread waits on it). */
    private fun <T : Any> playing(done: () -> T?) = await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); done() }

    /** Answers the consent dialog with [consent] and taps the first clip of the archive; its player screen. */
    private fun openFirstClip(consent: Int): ActivityController<SimpleVideoDetailActivity> {
        val root = archive()
        answerConsent(main.get(), consent)
        await { served().firstOrNull { it.startsWith("GET consent-query.example/consent/inapp?") } }
        root.findViewById<View>(R.id.archive_image).performClick()
        return open(SimpleVideoDetailActivity::class.java, main)
    }

    /** Without consent to ads, taps the first clip of the archive; its player screen once the video has played to its end. */
    private fun playFirstClip(): ActivityController<SimpleVideoDetailActivity> {
        val video = openFirstClip(R.id.cmp_reject_all)
        surfaceOnceLoading(video.get(), "clips/880001.wav")
        playing { replay(video).takeIf { it.isShown } }
        return video
    }

    /** The replay button over the player. */
    private fun replay(video: ActivityController<SimpleVideoDetailActivity>): View {
        val root = video.get().supportFragmentManager.fragments.single().requireView() as ViewGroup
        return (0 until root.childCount).map { root.getChildAt(it) }.single { it.contentDescription == video.get().getString(R.string.play) }
    }

    @Test
    fun archiveShowsTheLanesInTheirOrder() {
        val lanes = listOf("TV-Programm", "Clips", "Warum der Himmel blau ist – in 90 Sekunden", "Exklusive Videos",
            "Die Wissens-Challenge startet", "Ganze Folgen", "Das Rätsel der Pyramiden", "Top-Videos")
        assertEquals(lanes, texts(archive()).filter { it in lanes }.distinct())
    }

    @Test
    fun archiveThatCannotLoadOffersARetry() {
        main = startApp()
        servers.getMethod("stop").invoke(null)
        val root = archive(shown = "Hier gibt es noch nichts zu sehen.")
        servers.getMethod("start").invoke(null)
        (find(root, "Hier gibt es noch nichts zu sehen.")!!.parent as View).performClick()
        await { find(root, "Clips") }
    }

    @Test
    fun showAllListsTheWholeLane() {
        showAll(archive(), "Ganze Folgen").performClick()
        val list = await { main.get().supportFragmentManager.fragments.filterIsInstance<ArchiveListFragment>().firstOrNull()?.view }
        assertEquals(listOf("Das Rätsel der Pyramiden", "Ein Winter auf der Burg", "24 Stunden auf dem Mars", "In der Druckwerkstatt"),
            await { texts(list, R.id.archive_list_title).takeIf { it.isNotEmpty() } })
    }

    @Test
    fun theServerClocksPlainTextReplyIsRead() {
        main = startApp()
        Instant.parse(runBlocking { GlobalContext.get().get<TimeApi>().getServerTime() })
    }

    @Test
    fun programmeShowsTheShowsAndOpensAShowsVideo() {
        (archive().findViewById<View>(R.id.tv_title).parent as View).performClick()
        val epg = open(EPGActivity::class.java, main)
        val shows = epg.get().findViewById<RecyclerView>(R.id.rv_epg)
        await { shows.adapter?.itemCount?.takeIf { it > 0 } }
        shows.scrollToPosition(0) // swiped back to yesterday's first show
        val show = await { find(shows, "Das Rätsel der Pyramiden")?.parent as? View }
        assertTrue(texts(show).contains("Wie bauten die Ägypter ihre Weltwunder?"))
        show.findViewById<View>(R.id.btn_open_video).performClick()
        val video = open(SimpleVideoDetailActivity::class.java, epg)
        assertEquals(ContentIdentifier.Id(5003), video.get().intent.getBundleExtra("ACTIVITY_INTENT_EXTRA_BUNDLE")!!.getParcelable("contentIdentifier"))
        await { find(video.get().window.decorView, "Die ganze Folge über die Baumeister am Nil.") }
    }

    @Test
    fun tappingAVideoPlaysItsStream() {
        val video = playFirstClip()
        assertEquals(listOf("GET media.player.example/sources/880001.json", "GET media.player.example/clips/880001.wav"),
            served().filter { it.contains("media.player.example") }.take(2)) // the player after the end loads it again
        assertTrue(served().none { "/vast/" in it })
        assertTrue(texts(video.get().window.decorView).contains("Warum der Himmel blau ist – in 90 Sekunden"))
    }

    @Test
    fun replayAfterTheEndPlaysTheVideoAgain() {
        val video = playFirstClip()
        val replay = replay(video)
        surfaceOnceLoading(video.get(), "clips/880001.wav", times = 2) // the next player waits, loaded, for the tap
        replay.performClick()
        // Played to its end again (audio plays out at once here), the video is loaded by the next player once more.
        playing { served().count { it == "GET media.player.example/clips/880001.wav" }.takeIf { it >= 3 } }
        playing { replay.takeIf { it.isShown } }
    }

    /** In-stream ads: with consent, the ad server's pre-roll, requested as the ad configuration says, plays; the video after it. */
    @Test
    fun preRollWithConsentPlaysBeforeTheVideo() {
        val video = openFirstClip(R.id.cmp_accept_all)
        surfaceOnceLoading(video.get(), "ads/preroll.wav")
        playing { replay(video).takeIf { it.isShown } }
        val media = served().filter { "media.player.example" in it || "/vast/" in it }.take(4)
        assertEquals("GET media.player.example/sources/880001.json", media[0])
        assertTrue(media[1], media[1].matches(Regex("GET ad.config.example/vast/galileo_de/preroll/\\?fmt=galileo_clip&pos=1&npa=0" +
            "&gdpr_consent=[\\w-]+&lp=0&vid=880001&c=\\d+(&cust_params=[^&]+)?&env=app")))
        assertEquals(listOf("GET media.player.example/ads/preroll.wav", "GET media.player.example/clips/880001.wav"), media.drop(2))
    }

    /** Stream metadata: a mid-roll's ad is scheduled with its sources listed, as a pre-roll's are; metadata without typed data keeps the schedule. */
    @Test
    fun midRollMetadataSchedulesItsAdLikeAPreRoll() {
        surfaceOnceLoading(openFirstClip(R.id.cmp_accept_all).get(), "ads/preroll.wav") // the ad SDK has answered
        val plugin = SomPlugin()
        val schedule = mapOf<String, Any?>("start" to mapOf("type" to "linear"))
        val midRoll = mapOf("type" to "metadatareceived", "metadata" to mapOf("data" to mapOf("__type" to "midroll", "event_id" to 42.0)))
        runBlocking {
            plugin.resolveSource(ContentResource(id = "880001", extras = mapOf("somMarketing" to mapOf("domain" to "broadcast.example"))), emptyMap())
            assertEquals(schedule, plugin.resolveConfig(schedule, mapOf("type" to "metadatareceived", "metadata" to mapOf("title" to "News")), emptyMap()))
            val sources = (plugin.resolveConfig(schedule, midRoll, emptyMap())["42uts"] as Map<*, *>)["sources"] as List<*>
            assertTrue(sources.toString(), (sources.single() as Map<*, *>)["url"].toString().contains("/midroll/"))
        }
    }
}
