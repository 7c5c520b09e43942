package player.overlay

/** Told when the player controls are shown or hidden. */
interface ControlsVisibilityAware {
    fun onControlsVisibilityChanged(visible: Boolean)
}
