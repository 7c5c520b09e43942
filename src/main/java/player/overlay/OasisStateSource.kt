package player.overlay

/** Player state that comes from where the video plays (e.g. a cast device). */
interface OasisStateSource {
    val isChromecast: Boolean
    val infoText: String?
}
