package de.renmezo.oasisplayer.widget.video.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import kotlin.math.abs

class OasisAspectRatioFrameLayout : FrameLayout {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null
    ) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    companion object {
        private const val DEFAULT_ASPECT_RATIO = 16f / 9f
        private const val MAX_ASPECT_RATIO_DEFORMATION_FRACTION = 0.01f
    }

    var videoAspectRatio: Float = DEFAULT_ASPECT_RATIO
        set(pVideoAspectRatio) {
            // Layout is requested only when the ratio actually changes. Setting resizeMode always
            // requests it.
            if (field != pVideoAspectRatio) {
                field = pVideoAspectRatio
                requestLayout()
            }
        }
    var resizeMode: ResizeMode = ResizeMode.Fit
        set(pResizeMode) {
            field = pResizeMode
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Afterwards we have Wrap_Content Size and we replace the width and height by them
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Zero means unset, so the size from the first measure is kept.
        if (videoAspectRatio == 0f) {
            // Aspect ratio not set.
            return
        }

        val width = measuredWidth
        val height = measuredHeight
        // Height 0 makes this ratio infinite or NaN. Example: 1000x500 gives 2.0, and a 16:9 video
        // (about 1.778) gives a deformation of about -0.111.
        val viewAspectRatio = width / height.toFloat()
        // The video aspect ratio compared to the one of the view
        val aspectDeformation = videoAspectRatio / viewAspectRatio - 1
        // A mismatch of 1% or less keeps the measured size, so small rounding differences don't
        // trigger a second measure.
        if (abs(aspectDeformation) <= MAX_ASPECT_RATIO_DEFORMATION_FRACTION) {
            // We can keep our view as it is, to keep the video aspect
            return
        }

        var finalWidth = width
        var finalHeight = height
        when (resizeMode) {
            // This may give a height larger than measured. toInt() truncates, so 1000 / 1.778
            // gives 562.
            ResizeMode.FixedWidth -> finalHeight = (width / videoAspectRatio).toInt()
            ResizeMode.FixedHeight -> finalWidth = (height * videoAspectRatio).toInt()
            else ->
                if (aspectDeformation > 0) {
                    finalHeight = (width / videoAspectRatio).toInt()
                } else {
                    // Aspect ratio is too small.
                    finalWidth = (height * videoAspectRatio).toInt()
                }
        }
        // Re-measuring with EXACTLY specs makes the children lay out at the corrected size.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY)
        )
    }

}
