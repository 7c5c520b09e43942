package comment.preview

/**
 * Told by [KeyboardVisibilityHelper] when the soft keyboard is shown or hidden.
 */
interface VisibilityListener {
    fun onVisibilityChanged(visible: Boolean)
}
