package ui.callbacks

import geometry.Rect2

/**
 * A [TouchCallbacks] holds optional callbacks for touch events.
 */
class TouchCallbacks(
  rect: Rect2 = Rect2.Companion.defaultRect(),
  private var onClick: (() -> Unit)? = null,
  private var onLongClick: (() -> Unit)? = null,
  private var onSwipe: (() -> Unit)? = null,
  private var onRelease: (() -> Unit)? = null
) {

}
