/*
 * Bit flags, or-ed into one Int, that select crop and blur/fade image transforms.
 */
package de.renmezo.galileo.util.bindings

object ImageTransformations {
    const val CIRCLE_CROP = 1
    const val FIT = 2
    const val CENTER_CROP = 4
    const val BLUR_TOP = 8
    const val BLUR_BOTTOM = 16
    const val FADE_TOP = 32
    const val FADE_BOTTOM = 64

    /**
     * True when any blur or fade bit is set; for example, 10 and 120 gives 8, so the result is
     * true.
     */
    fun hasBlurFadeTransformation(flag: Int): Boolean {
        return flag and (BLUR_TOP or BLUR_BOTTOM or FADE_TOP or FADE_BOTTOM) > 0
    }
}
