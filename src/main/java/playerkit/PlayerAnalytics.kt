/*
 * Extends ExoPlayer's EventLogger, which uses the player's name as its log tag and the track
 * selector, when one is given, for track details. It adds metadata logging through Logger2.
 */
package playerkit

import app.util2.Logger2
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.MetadataOutput
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.util.EventLogger

/** Logs a player's playback, track and metadata events under the player's name. */
class PlayerAnalytics(private val playerName: String, trackSelector: MappingTrackSelector?) :
    EventLogger(trackSelector, playerName), Player.EventListener, MetadataOutput {

    /**
     * Logs the metadata's toString under the player name.
     */
    override fun onMetadata(metadata: Metadata) {
        Logger2.debug(playerName, "metadata: $metadata")
    }
}
