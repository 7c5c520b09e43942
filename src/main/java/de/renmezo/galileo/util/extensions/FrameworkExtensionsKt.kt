/*
 * UI helpers covering main-thread dispatch, fullscreen system UI, soft keyboard control, layout
 * parameter edits, animation end callbacks, display size and choosing a device-protected storage
 * context. Main-thread work goes through ContextHelper.handler, and ContextHelper.mainThread
 * decides whether a posted call is needed.
 */
package de.renmezo.galileo.util.extensions

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.galtezo.core.recyclerview.helper.ContextHelper
import de.renmezo.galileo.R
import de.renmezo.galileo.core.app
import kotlin.math.min

inline fun postToUi(crossinline f: () -> Unit) {
    ContextHelper.handler.post { f() }
}

inline fun uiThread(crossinline f: () -> Unit): Boolean {
    // On the main thread f runs immediately; otherwise it is posted and runs later. The function
    // always returns true.
    if (ContextHelper.mainThread == Thread.currentThread())
        f.invoke()
    else
        postToUi { f() }

    return true
}

val isTablet
    get() = app().resources.getBoolean(R.bool.is_tablet)

/**
 * Visible means the FULLSCREEN flag is clear; a missing window or decor view counts as visible.
 */
val Activity.isSystemUiVisible
    get() = (window?.decorView?.systemUiVisibility ?: 0).and(
        View.SYSTEM_UI_FLAG_FULLSCREEN) == 0

fun Activity.setSystemUiVisible(visible: Boolean = true) {
    // Hiding uses sticky immersive mode, and the window FLAG_FULLSCREEN below is set or cleared to
    // match.
    window?.decorView?.systemUiVisibility = if (visible) 0
    else View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        .or(View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        .or(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        .or(View.SYSTEM_UI_FLAG_FULLSCREEN)
        .or(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

    if (visible) window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    else window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

}

/**
 * @return a device protected storage context of the application if this
 * context is not already device protected and one can be created,
 * otherwise the application context or `this`.
 */

fun Context.safeContext(): Context {
    // An ordinary context yields the application's device-protected context, falling back to
    // applicationContext when none can be created; a context already device-protected is returned
    // as is.
    return run {
        if (!ContextCompat.isDeviceProtectedStorage(this)) {
            this
        } else null
    }?.run {
        var dps: Context? = ContextCompat.createDeviceProtectedStorageContext(applicationContext)
        if (dps == null) {
            dps = applicationContext
        }
        dps
    } ?: this
}

inline fun <reified T : ViewGroup.LayoutParams> View.applyLayoutParams(block: T.() -> Unit) {
    // The cast throws if the current params are of another type; assigning them back makes the
    // view apply the change.
    val params = layoutParams as T
    params.block()
    layoutParams = params
}

fun EditText.showKeyboard() {
    requestFocus()

    // Posted so the soft input request runs after the focus request has been handled.
    post {
        val inputMethodManager = this.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }
}

fun Activity.hideKeyboard() {

    val inputMethodManager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    if (inputMethodManager != null) {

        // With no focused view there is no window token, so nothing is hidden.
        if (currentFocus?.windowToken != null)
            inputMethodManager.hideSoftInputFromWindow(
                currentFocus?.windowToken,
                /* flags */ 0
            )
    }
}

inline fun ViewPropertyAnimator.doOnFinished(crossinline callback: () -> Unit) {
    // This replaces any listener already set on the animator; only the end event is forwarded.
    setListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            callback()
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {

        }
    })
}

val Context.smallestDeviceWidth: Int
    get() {
        val metrics = Point()
        (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.also {
            // The real size includes system bars on newer versions; taking the smaller side gives
            // the same result in either orientation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) it.getRealSize(metrics)
            else it.getSize(metrics)
        }
        return min(metrics.x, metrics.y)
    }
