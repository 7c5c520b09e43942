package de.renmezo.oasisplayer.widget.video.layout

/** How the video frame follows the video's aspect ratio: fit into the view, or keep the view's width or height. */
enum class ResizeMode { Fit, FixedWidth, FixedHeight }
