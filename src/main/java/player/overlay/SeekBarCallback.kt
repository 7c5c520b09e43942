package player.overlay

/** Told when the user starts dragging the seek bar and where (in milliseconds) the drag ends. */
interface SeekBarCallback {
    fun seekStart()
    fun onSeekProgress(progress: Int)
}
