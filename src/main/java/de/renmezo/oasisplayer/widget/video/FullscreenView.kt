/*
 * Holds a single child view and moves it into a full-screen dialog and back whenever isFullscreen
 * changes. The change can come from code, from Back inside the dialog, or from an orientation
 * listener. That listener runs only while the view is attached, enterFullscreenOnLandscape is set
 * and handling isn't disabled. Entering hides the system bars and can request landscape, and
 * leaving can request portrait. Subclasses can hook in through onEnterFullscreen and
 * onLeaveFullscreen, which run after the child has moved and, on entry, after the dialog is shown.
 */
package de.renmezo.oasisplayer.widget.video

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.util.AttributeSet
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import de.renmezo.oasisplayer.R.styleable as Styleables

/**
 * Bands of device angles in degrees, both ends inclusive. Readings between the bands, such as 45
 * or 135, match neither list and leave the state unchanged.
 */
private val PORTAIT_RANGES = arrayOf(
        (350..360),
        (0..10)
)
private val LANDSCAPE_RANGES = arrayOf(
        (80..100),
        (260..280)
)

@Suppress("ConvertSecondaryConstructorToPrimary", "RemoveExplicitSuperQualifier")
open class FullscreenView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    private enum class ScreenOrientation {
        Portrait,
        Landscape,
        None
    }

    // The one child, recorded by addView. The same reference is kept while the child lives in the
    // dialog.
    private var child: View? = null

    // Back first clears isFullscreen, which moves the child back and dismisses the dialog, and
    // then runs the dialog's default Back handling.
    private val fullscreenDialog: Dialog = object : Dialog(context, android.R.style.Theme_Material_NoActionBar_Fullscreen) {
        override fun onBackPressed() {
            if (isFullscreen) {
                isFullscreen = false
            }
            super.onBackPressed()
        }
    }

    // Every assignment is ignored while disableFullscreenHandling is true, and the child moves
    // only when the value actually changes.
    var isFullscreen: Boolean = false
        set(value) {
            if (disableFullscreenHandling) {
                return
            }

            val changed = field != value
            field = value

            if (changed) {
                if (value) {
                    enterFullscreen()
                } else {
                    leaveFullscreen()
                }
            }
        }
    private val orientationEventListener = OrientationEventListenerImpl(context)
    private var currentOrientation = ScreenOrientation.None

    // The field is assigned after isFullscreen is cleared, because the isFullscreen setter would
    // ignore the change once the flag is set. Setting the flag back to false does not restart the
    // listener.
    var disableFullscreenHandling = false
        set(value) {
            if (value) {
                this.isFullscreen = false
                orientationEventListener.disable()
            }
            field = value
        }

    // Takes effect at once only while attached; otherwise onAttachedToWindow enables the listener
    // later.
    var enterFullscreenOnLandscape = false
        set(value) {
            field = value
            if (isAttachedToWindow && !disableFullscreenHandling) {
                if (value) {
                    this.orientationEventListener.enable()
                } else {
                    this.orientationEventListener.disable()
                }
            }
        }
    var enterLandscapeOnFullscreen = false

    // Every attribute defaults to false. The view isn't attached yet, so these setters don't start
    // the listener.
    init {
        val typedArray = context.obtainStyledAttributes(attrs, Styleables.FullscreenView)
        this.disableFullscreenHandling = typedArray.getBoolean(Styleables.FullscreenView_disableFullscreenHandling, false)
        this.enterFullscreenOnLandscape = typedArray.getBoolean(Styleables.FullscreenView_enterFullscreenOnLandscape, false)
        this.enterLandscapeOnFullscreen = typedArray.getBoolean(Styleables.FullscreenView_enterLandscapeOnFullscreen, false)
        typedArray.recycle()
    }

    protected open fun onEnterFullscreen() {
        val activity = getActivity() ?: return
        val decorView = fullscreenDialog.window?.decorView ?: return
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

        // Skipped when the listener has already seen landscape.
        if (enterLandscapeOnFullscreen && currentOrientation != ScreenOrientation.Landscape) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
    }

    // Portrait is requested whenever the flag is set, whatever the orientation was before
    // entering.
    protected open fun onLeaveFullscreen() {
        if (enterLandscapeOnFullscreen) {
            val activity = getActivity() ?: return
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // A second child throws IllegalStateException. leaveFullscreen can re-add the child
        // because by then it has been removed from its previous parent.
        check(childCount < 1) { "Only one child view supported in FullscreenView" }
        this.child = child
        super.addView(child, index, params)
    }

    private fun enterFullscreen() {
        // The child is removed here first because a view can have only one parent.
        this.child?.let {
            this.removeView(it)
            fullscreenDialog.addContentView(it, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            fullscreenDialog.show()
            onEnterFullscreen()
        }
    }

    private fun leaveFullscreen() {
        this.child?.let {
            (it.parent as ViewGroup).removeView(it)
            addView(it)
            fullscreenDialog.dismiss()
            onLeaveFullscreen()
        }
    }

    // Follows the chain of ContextWrapper base contexts until it reaches an Activity. It returns
    // null if the chain ends in another kind of Context.
    private fun getActivity(context: Context = this.context): Activity? {
        return when (context) {
            is Activity -> context
            is ContextWrapper -> getActivity((context as ContextWrapper).baseContext)
            else -> null
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (enterFullscreenOnLandscape && !disableFullscreenHandling) {
            orientationEventListener.enable()
        }
    }

    // Detaching always stops the listener, whatever the flags.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        orientationEventListener.disable()
    }

    private inner class OrientationEventListenerImpl(context: Context) : OrientationEventListener(context) {
        override fun onOrientationChanged(orientation: Int) {
            if (!enterFullscreenOnLandscape) {
                throw IllegalStateException("BUG: Orientation changed event received but listener shouldn't be enabled")
            }

            val orientationEnum = when {
                PORTAIT_RANGES.any { it.contains(orientation) } -> ScreenOrientation.Portrait
                LANDSCAPE_RANGES.any { it.contains(orientation) } -> ScreenOrientation.Landscape
                else -> ScreenOrientation.None
            }

            // For example, a reading of 85 while in portrait switches to landscape: fullscreen is
            // entered and the full sensor is allowed. Later readings in the same band change
            // nothing.
            if (orientationEnum != ScreenOrientation.None && orientationEnum != currentOrientation) {
                currentOrientation = orientationEnum
                isFullscreen = orientationEnum == ScreenOrientation.Landscape
                getActivity()?.let {
                    when (orientationEnum) {
                        ScreenOrientation.Landscape -> it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                        ScreenOrientation.Portrait -> it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        else -> {}
                    }
                }
            }
        }
    }
}
