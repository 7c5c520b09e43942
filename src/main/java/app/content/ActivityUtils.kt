/*
 * Stateless helpers for screen-level decisions: device class from the is_tablet resource,
 * orientation, screen width, keyboard hiding, system UI and running work on the UI thread. Calls
 * made without a context read AppContextHolder's context. Many methods are plain aliases. The
 * posting family all ends in postToUi, and the fragment orientation family all ends in
 * orientationOf(fragment), so a change there reaches every alias.
 */
package app.content

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.Choreographer
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import app.core.AppContextHolder
import de.renmezo.galileo.R
import de.renmezo.galileo.core.mvvm.BaseFragment.Orientation
import de.renmezo.galileo.util.extensions.hideKeyboard
import de.renmezo.galileo.util.extensions.postToUi
import de.renmezo.galileo.util.extensions.setSystemUiVisible
import de.renmezo.galileo.util.extensions.uiThread

object ActivityUtils {

    /**
     * The answer comes from the is_tablet boolean resource, so it follows whatever resource
     * qualifiers select for the given context.
     */
    fun isTablet(context: Context = AppContextHolder.get()) = context.resources.getBoolean(R.bool.is_tablet)

    /**
     * requireContext throws if the fragment is not attached to a context.
     */
    fun isTablet(fragment: Fragment) = isTablet(fragment.requireContext())

    /**
     * Decides with AppContextHolder's context, not the caller's.
     */
    fun ifTablet(block: () -> Unit) {
        if (isTablet()) block()
    }

    /**
     * Reads the configuration of AppContextHolder's context, not that of any given activity.
     */
    fun isLandscape() = AppContextHolder.get().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * Width in raw pixels, not dp, from the context's display metrics.
     */
    fun getScreenWidth(context: Context) = context.resources.displayMetrics.widthPixels

    fun screenWidth(context: Context) = getScreenWidth(context)

    /**
     * Hands block to postToUi. springBoard, runWhenReady and runWithoutLoading differ only in name
     * and take this same path.
     */
    fun post(block: () -> Unit) = postToUi(block)

    fun springBoard(block: () -> Unit) = post(block)

    fun runWhenReady(block: () -> Unit) = post(block)

    fun runWithoutLoading(block: () -> Unit) = post(block)

    /**
     * Runs block in the Choreographer callback for the next frame. Choreographer.getInstance needs
     * a thread with a Looper, so call this from such a thread, such as the UI thread.
     */
    fun postOnNextFrame(block: () -> Unit) = Choreographer.getInstance().postFrameCallback { block() }

    /**
     * The block body makes this return Unit whatever uiThread returns.
     */
    fun runOnMainThread(block: () -> Unit) {
        uiThread(block)
    }

    fun hideKeyboard(activity: Activity) = activity.hideKeyboard()

    /**
     * Works from any view: the input method manager is fetched from the view's context and told to
     * hide the keyboard for the view's window token. If the service is missing, nothing happens.
     */
    fun hideKeyboard(view: View) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun closeActivity(activity: Activity) = activity.finish()

    fun setControlsVisibility(activity: Activity, visible: Boolean) = activity.setSystemUiVisible(visible)

    // Tablets rotate freely, phones stay in portrait.
    fun isAutoOrientationAllowed() = isTablet()

    fun useDynamicOrientation() = isAutoOrientationAllowed()

    /**
     * Always false.
     */
    fun isOrientationOverridden() = false

    /**
     * Tablet fragments get AUTO and phone fragments get PORTRAIT. The five fragment aliases below
     * all return this result.
     */
    fun orientationOf(fragment: Fragment) = if (isTablet(fragment)) Orientation.AUTO else Orientation.PORTRAIT

    fun getOrientation(fragment: Fragment) = orientationOf(fragment)

    fun orientationFor(fragment: Fragment) = orientationOf(fragment)

    fun orientationForFragment(fragment: Fragment) = orientationOf(fragment)

    fun overriddenOrientation(fragment: Fragment) = orientationOf(fragment)

    fun getDefaultRequestedOrientation(fragment: Fragment) = orientationOf(fragment)

    /**
     * Gives LANDSCAPE only when the configuration says landscape. Square or undefined orientations
     * map to PORTRAIT, and AUTO never results.
     */
    fun orientationOf(configuration: Configuration) =
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) Orientation.LANDSCAPE else Orientation.PORTRAIT

    fun orientationFromConfiguration(configuration: Configuration) = orientationOf(configuration)
}
