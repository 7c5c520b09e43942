/*
 * Custom view that draws a horizontal playback bar as three stacked rectangles: a full-width
 * background, a buffered segment and a progress segment. Setting any of the three millisecond
 * properties clamps the values, recomputes the segments' right edges as fractions of the view
 * width and requests a redraw. onLayout supplies the width and height, so the segments stay
 * zero-sized until the first layout.
 */
package de.renmezo.galileo.util.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import de.renmezo.galileo.R

class VideoProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.video_progress_view_background)
    }

    private val bufferPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.video_progress_view_buffer)
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.video_progress_view_progress)
    }

    private var viewWidth: Float = 0f
    private var viewHeight: Float = 0f
    private var cornerRadius: Float = 0f

    /**
     * This is kept at least 1 so the division in updateProgress never divides by zero. Lowering it
     * pulls buffer and progress down to the new total.
     */
    var totalMilliseconds: Int = 1
        set(value) {
            require(value >= 1) { "total milliseconds must be greater than 0" }
            if (field == value) return
            field = value
            bufferMilliseconds = bufferMilliseconds.coerceAtMost(value)
            progressMilliseconds = progressMilliseconds.coerceAtMost(value)
            updateProgress()
            invalidate()
        }

    var bufferMilliseconds: Int = 0
        set(value) {
            // The value is clamped to 0..totalMilliseconds; for example, 25000 with a total of
            // 20000 becomes 20000 and fills the bar.
            field = value.coerceIn(0, totalMilliseconds)
            updateProgress()
            invalidate()
        }

    var progressMilliseconds: Int = 0
        set(value) {
            field = value.coerceIn(0, totalMilliseconds)
            updateProgress()
            invalidate()
        }

    /**
     * These are created with zero size because viewWidth and viewHeight are still 0 here.
     * calculateBounds fills them in after layout.
     */
    private val backgroundBounds = RectF(0f, 0f, viewWidth, viewHeight)
    private val bufferBounds = RectF(0f, 0f, viewWidth, viewHeight)
    private val progressBounds = RectF(0f, 0f, viewWidth, viewHeight)

    /**
     * This block must run after the bounds exist, because the setters call updateProgress. Total
     * is set first; otherwise buffer 10000 would be clamped to the old total of 1.
     */
    init {
        if (isInEditMode) {
            totalMilliseconds = 20000
            bufferMilliseconds = 10000
            progressMilliseconds = 7000
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // The bounds are recalculated only when the size actually changed.
        if (viewWidth != width.toFloat() || viewHeight != height.toFloat()) {
            viewWidth = width.toFloat()
            viewHeight = height.toFloat()
            calculateBounds()
        }
    }

    /**
     * Top and left stay at 0, and updateProgress sets the segments' right edges.
     */
    private fun calculateBounds() {
        progressBounds.bottom = viewHeight
        bufferBounds.bottom = viewHeight
        backgroundBounds.bottom = viewHeight
        backgroundBounds.right = viewWidth
        updateProgress()
    }

    private fun updateProgress() {
        // For example, 7000 of 20000 ms on a 400 px wide view gives a right edge of 140 px.
        progressBounds.right = (progressMilliseconds.toFloat() / totalMilliseconds.toFloat()) * viewWidth
        bufferBounds.right = (bufferMilliseconds.toFloat() / totalMilliseconds.toFloat()) * viewWidth
    }

    /**
     * Progress is drawn last, so it stays on top of the buffer and background.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.drawRoundRect(backgroundBounds, cornerRadius, cornerRadius, backgroundPaint)
        canvas.drawRoundRect(bufferBounds, cornerRadius, cornerRadius, bufferPaint)
        canvas.drawRoundRect(progressBounds, cornerRadius, cornerRadius, progressPaint)
    }
}
