/*
 * Reports manifest components whose classes are missing from the build. It then runs the nested
 * Run test through JUnitCore, so Run's failures are printed instead of failing start. Run follows
 * the chain of activities from the launch intent: it builds each one and saves its window as a
 * PNG. The chain stops when no further activity is started or a class comes up again. Native
 * graphics mode lets each window be drawn into a bitmap.
 */
package de.cellular.galileo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): runs the app under Robolectric as Android would. It starts the stand-in servers, lets
 * Robolectric create the manifest's application, starts the launcher activity and then each activity that a running
 * activity starts, printing each class and saving a PNG of its window under target/start/.
 */
class StartApp {
    @Test
    fun start() {
        val manifest = File("../src/main/AndroidManifest.xml").readText()
        // Loading with initialize set to false only checks that the class exists, without running
        // its static initializers.
        val missing = Regex("<(application|activity|receiver|provider|service)\\s[^>]*?android:name=\"([\\w.]+)\"")
            .findAll(manifest).map { it.groupValues[2] }
            .filter { it.contains('.') && runCatching { Class.forName(it, false, javaClass.classLoader) }.isFailure }.toList()
        missing.forEach { println("could not start $it: not in the build (its source waits under src/pending/java)") }
        JUnitCore.runClasses(Run::class.java).failures.forEach { println("could not start: ${it.exception}") }
    }

    @RunWith(AppTestRunner::class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    class Run {
        @Test
        fun run() {
            val app = RuntimeEnvironment.getApplication()
            println(app.javaClass.name)
            var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
            val started = mutableSetOf<String>()
            // Stopping on a repeated class keeps two screens that start each other from looping
            // forever.
            while (intent != null && started.add(intent.component!!.className)) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<Activity>
                val activity = Robolectric.buildActivity(type, intent).setup().get()
                println(type.name)
                save(activity)
                // A throwing nextStarted is taken to mean that no further activity was started.
                intent = runCatching { nextStarted() }.getOrNull()
            }
        }

        private fun save(activity: Activity) {
            val view = activity.window.decorView
            // createBitmap rejects a width or height of zero, as a window that was never laid out
            // has, so both are clamped to at least 1.
            val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File("target/start").mkdirs()
            File("target/start/${activity.javaClass.simpleName}.png").outputStream().use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        }
    }
}
