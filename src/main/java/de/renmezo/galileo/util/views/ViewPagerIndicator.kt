/*
 * Draws a centered row of up to six rounded white lines that act as a pager indicator, with the
 * current page shown as the longest and most opaque line. The position and fraction come from the
 * base class: currentPosition and offsetPercent. Each onChange call triggers a redraw, and onDraw
 * blends every line's length and alpha between neighbouring sizes by offsetPercent, so the row
 * shifts smoothly as a page scrolls. The dp constants are scaled to pixels once the view is
 * attached.
 */
package de.renmezo.galileo.util.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

import de.renmezo.galileo.R

/**
 * This view presents an animated [android.support.v4.view.ViewPager] indicator: a row of lines whose
 * lengths and transparency follow the scroll offset of the attached [android.support.v4.view.ViewPager]
 */
class ViewPagerIndicator : BaseViewPagerIndicator {

    val paint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = HEIGHT.toFloat()
        strokeCap = Paint.Cap.ROUND
    }

    /**
     * These hold the raw dp numbers until onAttachedToWindow multiplies them by the screen
     * density.
     */
    var lengthPrimary: Float = LENGTH_PRIMARY.toFloat()
    var lengthSecondary: Float = LENGTH_SECONDARY.toFloat()
    var lengthTertiary: Float = LENGTH_TERTIARY.toFloat()
    var margin: Float = MARGIN.toFloat()

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs, defStyleAttr)
    }

    private fun init(attrs: AttributeSet? = null, defStyleAttr: Int = 0) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator, defStyleAttr, 0)
        // Reads the first attribute of the styleable as a resource id, falling back to -1 when it
        // is absent.
        viewPagerId = ta.getResourceId(0, -1)
        // The TypedArray must be recycled after reading.
        ta.recycle()
    }

    override fun onChange() {
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // At density 2, for example, the primary line becomes 80 px and the margin 30 px.
        context.resources.displayMetrics.density.let { density ->
            lengthPrimary = LENGTH_PRIMARY * density
            lengthSecondary = LENGTH_SECONDARY * density
            lengthTertiary = LENGTH_TERTIARY * density
            margin = MARGIN * density
            paint.strokeWidth = HEIGHT * density
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The width of five lines plus four gaps: with the default dp values, 40 + 60 + 20 + 60 =
        // 180.
        val totalWidth = lengthPrimary + 2 * lengthSecondary + 2 * lengthTertiary + 4 * margin
        val startY = height / 2 - paint.strokeWidth / 2
        // The row slides left by up to one tertiary slot as offsetPercent goes from 0 to 1,
        // keeping the lines in place while their sizes change.
        var startX = width / 2 - totalWidth / 2 - (lengthTertiary + margin) * offsetPercent

        with(paint) {
            // The far-left line fades from alpha 51 at offset 0 to 0 at offset 0.5, and is drawn
            // only when two earlier pages exist.
            alpha = (ALPHA_TERTIARY * (0.5 - offsetPercent) * 2).toInt()
            if (currentPosition > 1 && offsetPercent < .5f) {
                canvas.drawLine(startX, startY, startX + lengthTertiary, startY, paint)
            }
            startX += (lengthTertiary + margin)

            alpha = mixWith(ALPHA_SECONDARY, ALPHA_TERTIARY)
            val prevLength = mixWith(lengthSecondary, lengthTertiary)
            // The previous line appears only when a page exists before the current one.
            if (currentPosition > 0) {
                canvas.drawLine(startX, startY, startX + prevLength, startY, paint)
            }
            startX += (prevLength + margin)

            alpha = mixWith(ALPHA_PRIMARY, ALPHA_SECONDARY)
            // The current line shrinks toward secondary size while the next line grows toward
            // primary size, so at offset 1 they have traded roles.
            val currLength = mixWith(lengthPrimary, lengthSecondary)
            canvas.drawLine(startX, startY, startX + currLength, startY, paint)
            startX += (currLength + margin)

            alpha = mixWith(ALPHA_SECONDARY, ALPHA_PRIMARY)
            val nextLength = mixWith(lengthSecondary, lengthPrimary)
            canvas.drawLine(startX, startY, startX + nextLength, startY, paint)
            startX += (nextLength + margin)

            alpha = mixWith(ALPHA_TERTIARY, ALPHA_SECONDARY)
            val farNextLength = mixWith(lengthTertiary, lengthSecondary)
            canvas.drawLine(startX, startY, startX + farNextLength, startY, paint)
            startX += (farNextLength + margin)

            // A new far-right line fades in once offsetPercent passes 0.5, reaching alpha 51 at
            // offset 1.
            alpha = (ALPHA_TERTIARY * (offsetPercent - 0.5) * 2).toInt()
            if (offsetPercent > .5f) {
                canvas.drawLine(startX, startY, startX + lengthTertiary, startY, paint)
            }
        }
    }

    /**
     * Linear blend where offset 0 gives from and 1 gives to; for example, mixWith(255, 128) at 0.5
     * is 191.5, truncated to 191.
     */
    fun mixWith(from: Int, to: Int): Int = (from + offsetPercent * (to - from)).toInt()

    fun mixWith(from: Float, to: Float): Float = (from + offsetPercent * (to - from))

    companion object {
        /**
         * A height off the lines which is being animated
         */
        const val HEIGHT = 2

        /**
         * Transparency for the outermost lines
         */
        const val ALPHA_TERTIARY = 51

        /**
         * Transparency for the lines next to the current one
         */
        const val ALPHA_SECONDARY = 128

        /**
         * Transparency for the current line
         */
        const val ALPHA_PRIMARY = 255

        /**
         * Length for the outermost lines
         */
        const val LENGTH_TERTIARY = 10

        /**
         * Length for the lines next to the current one
         */
        const val LENGTH_SECONDARY = 30

        /**
         * Length for the current line
         */
        const val LENGTH_PRIMARY = 40

        /**
         * Margin between lines
         */
        const val MARGIN = 15
    }
}
