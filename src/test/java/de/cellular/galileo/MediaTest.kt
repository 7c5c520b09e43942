package de.cellular.galileo

import android.app.Activity
import android.graphics.SurfaceTexture
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import state.AppSingletons

/** Mediathek (J10, J11), TV programme (J12) and the video player (J22). */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "h1400dp") // tall enough for all four lanes
class MediaTest {
    private lateinit var main: ActivityController<MainActivity>

    /** The stand-in servers the runner started, outside the Robolectric sandbox. */
    private val servers = ClassLoader.getSystemClassLoader().loadClass("de.cellular.galileo.stubs.StubServers")
    private val log = servers.getField("LOG").get(null) as List<*>
    private val before = log.size // the log spans the whole test run
    private fun requests() = log.drop(before).map { it.toString() }

    @Before
    fun freshProcess() {
        // A new process starts without the archive's process-wide view model.
        AppSingletons.archiveViewModel = null
        // A device on Wi-Fi (Robolectric's default mobile network has no subtype name, which no device reports).
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    }

    /** Texts shown under [v], of views with [id] if given. */
    private fun texts(v: View, id: Int = View.NO_ID): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> if (id == View.NO_ID || v.id == id) listOf(v.text.toString()) else emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it), id) }
        else -> emptyList()
    }

    private fun find(v: View, text: String): View? = when {
        v is TextView && v.isShown && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** Main screen, Mediathek tab tapped; the archive's view once [shown] is on it. */
    private fun archive(shown: String = "Clips"): View {
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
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
    private fun surfaceOnceLoading(activity: Activity, clip: Int, times: Int = 1) {
        await { (requests().count { it == "GET media.player.example/clips/$clip.wav" } >= times).takeIf { it } }
        activity.findViewById<OasisPlayerSurfaceView>(R.id.surface_view).onSurfaceCreated(Surface(SurfaceTexture(false)))
    }

    /** Runs the clock while the player works (its playback thread waits on it). */
    private fun <T : Any> playing(done: () -> T?) = await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); done() }

    /** Taps the first clip of the archive; its player screen once the video has played to its end. */
    private fun playFirstClip(): ActivityController<SimpleVideoDetailActivity> {
        archive().findViewById<View>(R.id.archive_image).performClick()
        val video = open(SimpleVideoDetailActivity::class.java, main)
        surfaceOnceLoading(video.get(), 880001)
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
            requests().filter { it.contains("media.player.example") }.take(2)) // the player after the end loads it again
        assertTrue(texts(video.get().window.decorView).contains("Warum der Himmel blau ist – in 90 Sekunden"))
    }

    @Test
    fun replayAfterTheEndPlaysTheVideoAgain() {
        val video = playFirstClip()
        val replay = replay(video)
        surfaceOnceLoading(video.get(), 880001, times = 2) // the next player waits, loaded, for the tap
        replay.performClick()
        await { replay.takeUnless { it.isShown } }
        playing { replay.takeIf { it.isShown } }
    }
}
