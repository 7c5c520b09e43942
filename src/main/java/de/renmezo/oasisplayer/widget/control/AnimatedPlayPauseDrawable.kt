/*
 * Draws a round play/pause icon that morphs between two pause bars and a play triangle. A single
 * progress value in [0, 1] drives the shape: 0 draws two rectangles and 1 collapses them into the
 * two halves of a triangle. draw() rebuilds both paths from that value each time it runs.
 * getPausePlayAnimator sets the direction flag and returns an ObjectAnimator that changes progress
 * through the PROGRESS property. Its setter invalidates the drawable, so each animation step
 * repaints. Sizes come from onBoundsChange, so bounds must be set before drawing.
 */
package de.renmezo.oasisplayer.widget.control

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.Property

import de.renmezo.oasisplayer.R

class AnimatedPlayPauseDrawable(context: Context) : Drawable() {
    private val mLeftPauseBar = Path()
    private val mRightPauseBar = Path()
    private val mPaint = Paint()
    private val mBackgroundPaint = Paint()

    /**
     * Bar sizes come from dimension resources in pixels and do not scale with the drawable's
     * bounds.
     */
    private val mPauseBarWidth: Float
    private val mPauseBarHeight: Float
    private val mPauseBarDistance: Float
    private var mHeight: Float = 0.toFloat()
    private var mWidth: Float = 0.toFloat()
    /**
     * Direction of the last requested animation; it picks the rotation range used in draw().
     */
    private var mPlay: Boolean = false

    private val mBounds = RectF()
    /**
     * Morph amount: 0 is the pause shape and 1 is the play shape.
     */
    private var progress: Float = 0.toFloat()


    init {
        val res = context.resources

        mPaint.isAntiAlias = true
        mPaint.style = Paint.Style.FILL
        mPaint.color = Color.WHITE

        mBackgroundPaint.isAntiAlias = true
        mBackgroundPaint.style = Paint.Style.FILL
        mBackgroundPaint.color = 0x40000000

        mPauseBarWidth = res.getDimensionPixelSize(R.dimen.pause_bar_width).toFloat()
        mPauseBarHeight = res.getDimensionPixelSize(R.dimen.pause_bar_height).toFloat()
        mPauseBarDistance = res.getDimensionPixelSize(R.dimen.pause_bar_distance).toFloat()
    }

    /**
     * Only the PROGRESS property calls this, so each animator step triggers a redraw.
     */
    private fun setProgress(progress: Float) {
        this.progress = progress
        invalidateSelf()
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        mBounds.set(bounds)
        // Width and height are cached for draw(); both stay 0 until the first bounds change.
        mWidth = mBounds.width()
        mHeight = mBounds.height()
    }


    override fun draw(canvas: Canvas) {
        // The paths are rewound and rebuilt on every draw; rewind keeps their allocated storage.
        mLeftPauseBar.rewind()
        mRightPauseBar.rewind()


        // Draw background circle
        canvas.drawCircle(mWidth / 2f, mHeight / 2f, Math.min(mWidth, mHeight) / 2f, mBackgroundPaint)

        // At progress 0 the bars are mPauseBarWidth wide with the resource gap between them. At 1
        // the gap is 0 and each bar is half the bar height wide, with its top corners meeting at x
        // = height/2, so the two halves form a triangle whose base equals the bar height and whose
        // apex points up.
        val pauseBarDistance = lerp(mPauseBarDistance, 0f, progress)
        val pauseBarLeftOffset = lerp(mPauseBarWidth, mPauseBarHeight / 2f, progress)
        val leftPauseBarRotation = lerp(0f, pauseBarLeftOffset, progress)
        val rightPauseBarRotation = lerp(pauseBarLeftOffset * 2f + pauseBarDistance,
                pauseBarLeftOffset + pauseBarDistance, progress)

        // Build the two pause bar paths, which merge into the play triangle as progress grows
        mLeftPauseBar.moveTo(0f, 0f)
        mLeftPauseBar.lineTo(leftPauseBarRotation, -mPauseBarHeight)
        mLeftPauseBar.lineTo(pauseBarLeftOffset, -mPauseBarHeight)
        mLeftPauseBar.lineTo(pauseBarLeftOffset, 0f)
        mLeftPauseBar.close()
        mRightPauseBar.moveTo(pauseBarLeftOffset + pauseBarDistance, 0f)
        mRightPauseBar.lineTo(pauseBarLeftOffset + pauseBarDistance, -mPauseBarHeight)
        mRightPauseBar.lineTo(rightPauseBarRotation, -mPauseBarHeight)
        mRightPauseBar.lineTo(pauseBarLeftOffset * 2f + pauseBarDistance, 0f)
        mRightPauseBar.close()

        canvas.save()
        // Translate the play button a tiny bit to the right so it looks more centered.
        canvas.translate(lerp(0f, mPauseBarHeight / 8f, progress), 0f)

        // (1) Pause --> Play: rotate 0 to 90 degrees clockwise.
        // (2) Play --> Pause: rotate 90 to 180 degrees clockwise.
        val rotationProgress = if (mPlay) progress else 1 - progress
        // For play, progress runs from 0 to 1 and the angle from 0 to 90. For pause, the animator
        // runs progress from 1 to 0, so 1 - progress again runs from 0 to 1 and the angle from 90
        // to 180. Halfway through a play animation, lerp(0, 90, 0.5) = 45 degrees.
        val startingRotation = lerp(if (mPlay) 0f else 90f, if (mPlay) 90f else 180f, rotationProgress)
        canvas.rotate(startingRotation, mWidth / 2f, mHeight / 2f)
        // Centres the shape's total width horizontally. The paths extend from y 0 up to minus the
        // bar height, so shifting down by half the height centres it vertically. The rotation
        // about the canvas centre is applied first, so the centred shape turns about its own
        // middle.
        canvas.translate(mWidth / 2f - (pauseBarLeftOffset * 2f + pauseBarDistance) / 2f, mHeight / 2f + mPauseBarHeight / 2f)

        canvas.drawPath(mLeftPauseBar, mPaint)
        canvas.drawPath(mRightPauseBar, mPaint)
        canvas.restore()
    }

    /**
     * Returns an animator to play the animation.
     *
     * @param play true to animate from pause to play
     * false to animate from play to pause
     * @return a animator to play the animation
     */
    fun getPausePlayAnimator(play: Boolean): Animator {
        // The flag changes at once, so any draw after this call uses the new rotation range even
        // before the returned animator starts.
        mPlay = play
        val animator = ObjectAnimator.ofFloat(this, PROGRESS, if (mPlay) 0f else 1f, if (mPlay) 1f else 0f)
        return animator
    }


    /**
     * Alpha and colour filter affect only the bar paint; the background circle keeps its own
     * paint.
     */
    override fun setAlpha(alpha: Int) {
        mPaint.alpha = alpha
        invalidateSelf()
    }


    override fun setColorFilter(cf: ColorFilter?) {
        mPaint.colorFilter = cf
        invalidateSelf()
    }


    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    companion object {
        /**
         * Gives ObjectAnimator direct get and set access to progress; set goes through
         * setProgress, so each new value repaints.
         */
        private val PROGRESS = object: Property<AnimatedPlayPauseDrawable, Float>(Float::class.java, "progress") {
            override fun get(d: AnimatedPlayPauseDrawable): Float {
                return d.progress
            }

            override fun set(d: AnimatedPlayPauseDrawable, value: Float) {
                d.setProgress(value)
            }
        }

        /**
         * A simple linear interpolation method.
         *
         * @param f1 starting value
         * @param f2 ending value
         * @param dt percent of magnitude between f1 and f2 [0, 1]
         * @return the result
         */
        private fun lerp(f1: Float, f2: Float, dt: Float): Float {
            // Values of dt outside [0, 1] extrapolate past f1 or f2 rather than being clamped.
            return f1 + dt * (f2 - f1)
        }
    }
}
