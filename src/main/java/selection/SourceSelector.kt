package selection

import de.renmezo.oasisplayer.player.JSSource
import de.renmezo.oasisplayer.player.StreamType

/** Picks the source to play: the first DASH source, else HLS, else progressive, else Smooth Streaming. */
class SourceSelector private constructor() {
    fun select(sources: Array<JSSource>): JSSource = sources.minBy {
        when (StreamType.fromMimeType(it.mimetype)) {
            StreamType.DASH -> 0
            StreamType.HLS -> 1
            StreamType.SMOOTH_STREAMING -> 3
            else -> 2
        }
    }

    companion object {
        val instance = SourceSelector()
    }
}
