/*
 * Shows a fullscreen or normal-screen icon in an ImageSwitcher and reports each click as the
 * requested fullscreen state. A click only passes !isFullscreen to the listener, so the icon
 * changes only when the caller assigns isFullscreen.
 */
package de.renmezo.oasisplayer.widget.control

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageSwitcher
import android.widget.ImageView
import android.widget.ViewSwitcher

import de.renmezo.oasisplayer.R.drawable as ResourceIds

class FullscreenButton : ImageSwitcher, ViewSwitcher.ViewFactory, View.OnClickListener {
    var isFullscreen: Boolean = false
        set(newValue) {
            // Assigning the current value does nothing, so the icon is not set again.
            if (newValue == field)
                return

            if (newValue) {
                setImageResource(ResourceIds.normalscreenIcon)
                tag = "normalscreen"
            } else {
                setImageResource(ResourceIds.fullscreenIcon)
                tag = "fullscreen"
            }
            field = newValue
        }

    private var mListener: ((Boolean) -> Unit)? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    private fun init() {
        // The factory must be set before setImageResource, because ImageSwitcher needs its child
        // ImageViews to show an image.
        setFactory(this)
        setOnClickListener(this)
        setImageResource(ResourceIds.fullscreenIcon)
        tag = "fullscreen"
    }

    override fun makeView(): View {
        return ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onClick(v: View) {
        mListener?.invoke(!isFullscreen)
    }

    fun setListener(listener: (Boolean) -> Unit) {
        this.mListener = listener
    }
}
