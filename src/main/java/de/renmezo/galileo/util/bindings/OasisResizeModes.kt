package de.renmezo.galileo.util.bindings

/**
 * Values for the resizeMode attribute. Any value other than FIT_WIDTH or FIT_HEIGHT resolves to
 * ResizeMode.Fit.
 */
object OasisResizeModes {
    /**
     * Uses [de.renmezo.oasisplayer.widget.video.layout.ResizeMode.Fit].
     */
    const val FIT = 0

    /**
     * Uses [de.renmezo.oasisplayer.widget.video.layout.ResizeMode.FixedWidth].
     */
    const val FIT_WIDTH = 1

    /**
     * Uses [de.renmezo.oasisplayer.widget.video.layout.ResizeMode.FixedHeight].
     */
    const val FIT_HEIGHT = 2

    /**
     * Uses a 1:1 aspect ratio outside of landscape orientation and 16:9 in landscape.
     */
    const val _1_1_IN_16_9_HACK = 3
}
