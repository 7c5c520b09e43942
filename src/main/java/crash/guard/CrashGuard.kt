package crash.guard

import android.os.Handler
import android.os.Looper
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData
import java.util.Collections
import java.util.WeakHashMap

/**
 * Crash guard: swallows throwables of guarded objects and remembers which objects have crashed.
 */
object CrashGuard {
    private var enabled = false
    /**
     * Weak keys, so marking an object as crashed never keeps it from being garbage collected.
     */
    private val ignored = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    @JvmStatic
    fun enable() {
        this.enabled = true
    }

    /**
     * Marks [key] as crashed. When [FacebookSdk.getAutoLogAppEventsEnabled] is on, the throwable is also handed to the SDK's crash
     * reporting and saved as a `CrashShield` report; afterwards it is passed on to [postCrash].
     */
    @JvmStatic
    fun report(t: Throwable?, key: Any) {
        // Until enable() is called, reports are dropped and nothing is marked as ignored.
        if (!enabled) {
            return
        }
        ignored.add(key)
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            ExceptionAnalyzer.execute(t)
            InstrumentData.Builder.build(t, InstrumentData.Type.CrashShield).save()
        }
        postCrash(t)
    }

    @JvmStatic
    fun isIgnored(key: Any): Boolean = ignored.contains(key)

    /**
     * Rethrows [t] on the main thread if [isEnabled] allows it.
     */
    @JvmStatic
    fun postCrash(t: Throwable?) {
        // isEnabled() always returns false, so nothing is ever posted to the main thread.
        if (isEnabled()) {
            Handler(Looper.getMainLooper()).post(object : Runnable {
                override fun run() {
                    if (isIgnored(this)) {
                        return
                    }
                    try {
                        throw RuntimeException(t)
                    } catch (t2: Throwable) {
                        // The runnable is its own key, so once reported it returns early on any
                        // later run.
                        report(t2, this)
                    }
                }
            })
        }
    }

    // rethrowing on the main thread is switched off
    @JvmStatic
    fun isEnabled(): Boolean = false
}
