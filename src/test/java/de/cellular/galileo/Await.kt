package de.cellular.galileo

import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Runs the main looper while the app's background work (network, coroutines) goes on, until [done] holds. */
fun <T : Any> await(seconds: Long = 30, done: () -> T?): T {
    val end = System.currentTimeMillis() + seconds * 1000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        done()?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError("not reached within $seconds s")
}

/** The next activity the app started. */
fun nextStarted(): Intent = await { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
