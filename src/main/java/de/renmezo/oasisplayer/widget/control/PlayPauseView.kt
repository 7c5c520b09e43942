/*
 * Shows a play, pause or replay icon and sets the view's tag to a matching string, so the current
 * icon can be identified. The init block applies the default ShowingPlay image, and later
 * assignments to state redraw only when the value changes.
 */
package de.renmezo.oasisplayer.widget.control

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import de.renmezo.oasisplayer.R.drawable as ResourceIds

class PlayPauseView(context: Context, attrs: AttributeSet) : ImageView(context, attrs) {
    enum class State {
        ShowingPlay,
        ShowingPause,
        ShowingReplay
    }

    var state: State = State.ShowingPlay
        set(value) {
            // An equal value returns early, so repeated updates don't reset the image resource.
            if (value == field) {
                return
            }

            field = value
            updateState()
        }

    init {
        updateState()
    }

    private fun updateState() {
        when (state) {
            State.ShowingPlay -> {
                setImageResource(ResourceIds.ic_play_arrow_24dp)
                tag = "play"
            }
            State.ShowingPause -> {
                setImageResource(ResourceIds.ic_pause_24dp)
                tag = "pause"
            }
            State.ShowingReplay -> {
                setImageResource(ResourceIds.ic_replay_24dp)
                tag = "replay"
            }
        }
    }
}
