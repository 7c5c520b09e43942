/*
 * A seek bar that draws ad markers at given progress positions underneath its progress and thumb,
 * and enables itself only once max is non-zero. The thumb and marker drawables are loaded in init
 * and cached, so setEnabled can null them to hide them and restore them later. progressBarColor
 * tints the progress, the cached thumb and the marker. Key-driven seeks arrive through
 * onSeekListener and set progress, and setMax sends the current progress to the stored change
 * listener again.
 */
package de.renmezo.oasisplayer.widget.control

import android.content.Context
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatSeekBar

import androidx.core.content.res.ResourcesCompat as ResourceDrawables

import de.renmezo.oasisplayer.R.color as ColorRes
import de.renmezo.oasisplayer.R.drawable as ResourceIds
import de.renmezo.oasisplayer.R.styleable as SessionResumeEvent

class MarkerSeekBar : AppCompatSeekBar {

    /**
     * Marker positions in progress units. Only values in 1 until max are drawn.
     */
    private val markers: MutableList<Int> = ArrayList(5)
    private var adMarkerCache: Drawable? = null
    private var thumbCache: Drawable? = null
    private var listener: SeekBar.OnSeekBarChangeListener? = null

    var adMarker: Drawable? = null

    /**
     * The progress and end callbacks both move the bar to the reported position; the start
     * callback does nothing.
     */
    val onSeekListener = object : ControlsInterface.OnSeekListener {
        override fun onSeekStarted() {}
        override fun onSeekProgress(position: Long) { progress = position.toInt() }
        override fun onSeekEnded(position: Long) { progress = position.toInt() }
    }

    constructor(ctx: Context) : super(ctx) {
        init(null)
    }

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {
        init(attrs)
    }

    constructor(ctx: Context, attrs: AttributeSet, defStyle: Int) : super(ctx, attrs, defStyle) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        // The bar starts disabled, and setMax enables it once max is non-zero.
        isEnabled = false
        isClickable = true

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            splitTrack = false
        }

        val array = context.obtainStyledAttributes(attrs, SessionResumeEvent.markerSeekBarAttrs)
        val adMarkerDrawableRes =
            array.getResourceId(SessionResumeEvent.markerSeekBarAttrs_adMarker, ResourceIds.defaultAdMarker)
        adMarker = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            resources.getDrawable(adMarkerDrawableRes, null)
        } else {
            resources.getDrawable(adMarkerDrawableRes)
        }
        adMarkerCache = adMarker
        val defaultProgressColor = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resources.getColor(ColorRes.defaultProgressColor, null)
        } else {
            resources.getColor(ColorRes.defaultProgressColor)
        }
        progressBarColor = array.getColor(SessionResumeEvent.markerSeekBarAttrs_progressBarColor, defaultProgressColor)
        val thumbRes = ResourceIds.seekBarThumb
        thumb = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            resources.getDrawable(thumbRes, null)
        } else {
            resources.getDrawable(thumbRes)
        }
        thumbCache = thumb
        background = ResourceDrawables.getDrawable(resources, ResourceIds.seekBarBackground, null)
        array.recycle()
    }

    fun addMarker(position: Int) {
        if (position <= 0) {
            return
        }

        markers.add(position)
        invalidate()
    }

    fun clearMarkers() {
        markers.clear()
        invalidate()
    }

    /**
     * X of the thumb centre in view pixels. For example, with width 1000, paddings 16 and progress
     * 250 of 1000: 16 + 968 × 0.25 = 258.
     */
    fun getThumbPosition(): Int {
        val progressRelative = 1f * progress / max
        val thumbWidth = thumb?.intrinsicWidth
        return paddingLeft + ((width - paddingLeft - paddingRight) * progressRelative).toInt()
    }

    override fun onDraw(canvas: Canvas) {
        adMarker?.let { adMarker ->
            markers
                    .filter { it in 1 until max }
                    .forEach {
                        // A marker taller than the view is scaled down with its aspect ratio kept;
                        // for example, 40×20 at height 10 becomes 20×10.
                        val markerHeight = minOf(adMarker.intrinsicHeight, height)
                        val markerWidth = if (markerHeight < adMarker.intrinsicHeight) {
                            (1f * markerHeight / adMarker.intrinsicHeight * adMarker.intrinsicWidth).toInt()
                        } else {
                            adMarker.intrinsicWidth
                        }
                        val thumbWidth = thumb.intrinsicWidth

                        // The bounds are centred on the origin, so the translations below place
                        // the marker's centre.
                        adMarker.setBounds(-markerWidth / 2, -markerHeight / 2, markerWidth / 2, markerHeight / 2)
                        val save = canvas.save()
                        // The first translate moves the origin to the thumb centre at progress 0
                        // and to mid-height, and offsetX adds the marker's fraction of the thumb's
                        // travel. With width 1000, paddings 16, thumbOffset 12 and thumbWidth 24,
                        // the travel is 968 and the start x is 16, so a marker at 250 of 1000
                        // lands at x 258.
                        val offsetX =
                                1f * it / max * (width - paddingLeft - paddingRight + thumbOffset * 2 - thumbWidth)

                        canvas.translate(paddingLeft - thumbOffset + thumbWidth / 2.0f, height / 2.0f)
                        canvas.translate(offsetX, 0f)
                        adMarker.draw(canvas)
                        canvas.restoreToCount(save)
                    }
        }
        // Drawn after the markers, so the progress and thumb paint over them.
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        adMarker?.let { adMarker ->
            if (adMarker.intrinsicHeight > h) {
                // Fits a taller marker to the new height with its aspect ratio kept. onDraw sets
                // its own bounds on every pass.
                adMarker.setBounds(0, 0, (1f * h / adMarker.intrinsicHeight * adMarker.intrinsicWidth).toInt(), h)
            }
        }
        super.onSizeChanged(w, h, oldw, oldh)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // When the bar is not clickable, touches are consumed without moving it.
        return if (isClickable) super.onTouchEvent(event) else true
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        // The drawables are swapped only once they are cached, so earlier calls leave them as they
        // are.
        thumbCache?.let {
            thumb = if (enabled) it else null
        }

        adMarkerCache?.let {
            adMarker = if (enabled) it else null
        }
    }

    fun setMarkers(markers: List<Int>) {
        // Earlier markers are dropped, values ≤ 0 are skipped by addMarker, and duplicates are
        // kept.
        clearMarkers()
        markers.forEach { addMarker(it) }
    }

    @Synchronized
    override fun setMax(max: Int) {
        super.setMax(max)
        isEnabled = max != 0
        // Reports the unchanged progress again, with fromUser false, against the new max.
        listener?.onProgressChanged(this, progress, false)
    }

    override fun setOnSeekBarChangeListener(l: SeekBar.OnSeekBarChangeListener) {
        super.setOnSeekBarChangeListener(l)
        listener = l
    }

    var progressBarColor = 0
        set(value) {
            tag = "thumb"
            field = value

            // A value of 0 leaves the existing filters in place. Otherwise MULTIPLY tints the
            // progress and marker, and SRC_IN recolours the thumb inside its own shape. The tint
            // is set on the cached thumb, so it survives hiding and restoring.
            if (value != 0) {
                progressDrawable?.setColorFilter(value, PorterDuff.Mode.MULTIPLY)
                thumbCache?.setColorFilter(value, PorterDuff.Mode.SRC_IN)
                adMarker?.setColorFilter(value, PorterDuff.Mode.MULTIPLY)
                invalidate()
            }
        }
}
