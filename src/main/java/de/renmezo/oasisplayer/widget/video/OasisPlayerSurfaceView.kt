package de.renmezo.oasisplayer.widget.video

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup
import app.util2.Logger2

/**
 * Implements SurfaceCallback itself so that holder events and manual notifications from attach,
 * detach and window detach all reach the current callback the same way.
 */
class OasisPlayerSurfaceView : SurfaceView, SurfaceCallback {

    companion object {
        private const val TAG = "OasisPlayerSurfaceView"
    }

    // Forwards the surface holder events of this view to its own SurfaceCallback methods
    private val surfaceCallback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            onSurfaceCreated(holder.surface)
        }

        // Size and format changes are not forwarded. Only creation and destruction reach the
        // callback.
        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            onSurfaceDestroyed()
        }
    }
    private var callback: SurfaceCallback? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Releases only a valid surface, so calling this again after an earlier release does nothing.
     */
    private fun releaseSurface() {
        val surface = holder.surface
        if (surface != null && surface.isValid) {
            surface.release()
        }
    }

    /**
     * Attach this surface view to the given view. The view is only added if the given view is not
     * already its parent. If the surface is already valid, the callback is notified right away.
     */
    fun attach(surfaceFrame: ViewGroup, callback: SurfaceCallback) {
        Logger2.debug("Attaching surface...")
        this.callback = callback
        // Index 0 puts the surface view below the frame's other children, so overlays added later
        // draw on top of it.
        if (parent != surfaceFrame) {
            surfaceFrame.addView(this, 0)
        }
        this.holder.addCallback(surfaceCallback)

        // surfaceCreated does not fire again for a surface that already exists, so a reattached
        // view notifies the new callback directly.
        val surface = holder.surface
        if (surface != null && surface.isValid) {
            onSurfaceCreated(surface)
        }
    }

    /**
     * Detaches this video surface view from the given surface frame layout that has presumably
     * been passed to [attach] and removes the view, if the layout is not <code>null</code>.
     * Afterwards the callback is notified of the destroyed surface, dropped, and the surface is released.
     */
    fun detach(surfaceFrame: ViewGroup?) {
        Logger2.debug("Detaching surface...")
        surfaceFrame?.removeView(this)
        // The callback is notified before it is dropped, so it can detach the surface from its
        // consumer before the surface is released.
        onSurfaceDestroyed()
        this.callback = null
        releaseSurface()
    }

    /**
     * The holder callback stays registered here, so later holder events are still forwarded. They
     * reach nobody until attach sets a new callback.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onSurfaceDestroyed()
        this.callback = null
    }

    override fun onSurfaceCreated(surface: Surface) {
        Logger2.verbose("onSurfaceCreated($surface)")
        this.callback?.onSurfaceCreated(surface)
    }

    override fun onSurfaceDestroyed() {
        Logger2.verbose("onSurfaceDestroyed()")
        this.callback?.onSurfaceDestroyed()
    }

    /**
     * Detach surface from its layout if still attached, release the view surface and stop receiving
     * further notifications about changes of the surface.
     */
    fun release() {
        if (parent != null) {
            detach(parent as ViewGroup)
        }
        // detach has already released the surface. The validity check makes this second release
        // harmless.
        releaseSurface()
        // Removed last, so the destroy event raised during detach still reaches the callback.
        holder.removeCallback(surfaceCallback)
    }

}
