package de.cellular.galileo

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import de.renmezo.cmp.library.ui.CMPDialogFragment
import de.renmezo.galileo.MainActivity
import de.renmezo.galileo.feature.launch.LaunchActivity
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/**
 * Starts the app from the launcher as Android would, opened by [link] if given, and returns the main screen. With
 * [updateLater], the launch check's notice of a newer version is closed first, as a user goes on without updating.
 */
fun startApp(link: String? = null, updateLater: Boolean = false): ActivityController<MainActivity> {
    val launch = Robolectric.buildActivity(LaunchActivity::class.java, link?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) }).setup()
    if (updateLater) await { launch.get().supportFragmentManager.findFragmentByTag("LaunchDialogFragment")?.view }.findViewById<View>(R.id.iv_close).performClick()
    launch.pause()
    return Robolectric.buildActivity(MainActivity::class.java, nextStarted()).setup()
}

/** The views under [root], depth first. */
fun views(root: View): List<View> = listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

/** The texts shown under [root], of the text views with [id] if given. */
fun texts(root: View, id: Int = View.NO_ID): List<String> =
    views(root).filter { it is TextView && it.isShown && (id == View.NO_ID || it.id == id) }.map { (it as TextView).text.toString() }

/** The shown text view under [root] with [text]. */
fun find(root: View, text: String): TextView? = views(root).firstOrNull { it is TextView && it.isShown && it.text.toString() == text } as TextView?

/** The requests the stand-in servers got in this test ("METHOD host/path?query"); they run outside the test's sandbox. */
fun served(): List<String> =
    (ClassLoader.getSystemClassLoader().loadClass("de.cellular.galileo.stubs.StubServers").getField("LOG").get(null) as List<*>).toList().map { it.toString() } // a copy, taken under the log's lock

/** The consent dialog over [activity], once its content shows. */
fun consentDialog(activity: FragmentActivity): CMPDialogFragment {
    val dialog = await { activity.supportFragmentManager.fragments.lastOrNull { it is CMPDialogFragment } as? CMPDialogFragment }
    await { dialog.view?.findViewById<View>(R.id.cmp_content)?.takeIf { it.visibility == View.VISIBLE } }
    return dialog
}

/** Answers the consent dialog over [activity] with [button]. */
fun answerConsent(activity: FragmentActivity, button: Int) {
    val dialog = consentDialog(activity)
    dialog.requireView().findViewById<View>(button).performClick()
    await { true.takeIf { !dialog.isAdded } }
}
