/*
 * Builds LaunchActivity under different launch conditions and checks which screen or dialog
 * follows. Each condition is set as a stub.* system property before the activity is built: a
 * sunset flag, a required version, or none.
 */
package de.cellular.galileo

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import de.renmezo.galileo.MainActivity
import de.renmezo.galileo.feature.launch.LaunchActivity
import de.renmezo.galileo.feature.sunset.SunsetActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AppTestRunner::class)
class LaunchTest {
    @After
    fun reset() {
        // System properties are shared by the whole process, so clearing all three after each test
        // keeps one test's flag out of the next.
        listOf("stub.sunsetting", "stub.requiredMinVersion", "stub.recommendedMinVersion").forEach { System.clearProperty(it) }
    }

    @Test
    fun launchCheckOpensMainWithTheLinkAndCountsThePushOpen() {
        val link = Uri.parse("galileo://action/open/topic/1")
        val intent = Intent(Intent.ACTION_VIEW, link).putExtra("mp_message_id", "m1")
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, intent).setup().get()
        // After starting, the launch screen no longer carries the push message id extra.
        assertFalse(launch.intent.hasExtra("mp_message_id"))
        val next = nextStarted()
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // The link reaches the main screen unchanged.
        assertEquals(link, next.data)
    }

    @Test
    fun sunsetFlagOpensTheSunsetNotice() {
        System.setProperty("stub.sunsetting", "true")
        Robolectric.buildActivity(LaunchActivity::class.java).setup()
        assertEquals(SunsetActivity::class.java.name, nextStarted().component!!.className)
        val sunset = Robolectric.buildActivity(SunsetActivity::class.java).setup().get()
        // The sunset notice is a Compose screen: the compose root is the first child of the first
        // child of the content view.
        val root = (sunset.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as RootForTest
        // Collects the text of every semantics node in the merged tree. Nodes without text add
        // nothing.
        val texts = root.semanticsOwner.getAllSemanticsNodes(true).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
        assertTrue(texts.toString(), sunset.getString(R.string.sunset_text_1) in texts)
    }

    @Test
    fun requiredUpdateShowsTheBlockingDialog() {
        System.setProperty("stub.requiredMinVersion", "3000")
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // Polls for the dialog by its tag until the version check has shown it.
        val dialog = await { launch.supportFragmentManager.findFragmentByTag("LaunchDialogFragment") as? DialogFragment }
        val texts = mutableListOf<String>()
        // Checks only each view's own visibility, so a VISIBLE text inside a hidden parent would
        // still be collected.
        fun collect(v: android.view.View) {
            if (v is TextView && v.visibility == android.view.View.VISIBLE) texts += v.text.toString()
            if (v is android.view.ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
        }
        collect(dialog.requireView())
        assert(texts.any { it.contains("nicht mehr unterstützt") }) { texts.toString() }
    }
}
