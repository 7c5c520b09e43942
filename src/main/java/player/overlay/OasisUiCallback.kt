package player.overlay

/** What the jump controls ask of the player UI: seek by an offset (milliseconds) and show the controls for a while. */
interface OasisUiCallback {
    fun setVodProgress(newProgress: Int)
    fun showAndAutoHide()
}
