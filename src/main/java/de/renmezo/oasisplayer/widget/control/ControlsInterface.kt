/*
 * Defines the contract between a playback controls view and whoever drives or observes it: the
 * player data source, visibility, optional player and lifecycle listeners, and the registration of
 * controls listeners that receive user commands.
 */
package de.renmezo.oasisplayer.widget.control

import de.renmezo.oasisplayer.ad.PlayerEventListener
import de.renmezo.oasisplayer.player.PlayerInfoProvider
import de.renmezo.oasisplayer.player_api.LifecycleListener

interface ControlsInterface {
    fun setPlayerInfoProvider(playerInfoProvider: PlayerInfoProvider)
    fun setVisible(visible: Boolean)
    fun getPlayerEventListener(): PlayerEventListener?
    fun getLifecycleListener(): LifecycleListener?
    fun addControlsListener(listener: ControlsListener)
    fun removeControlsListener(listener: ControlsListener)

    interface OnSeekListener {
        fun onSeekStarted()
        fun onSeekProgress(position: Long)
        fun onSeekEnded(position: Long)
    }

    /**
     * Extends OnSeekListener, so each registered controls listener also receives seek start,
     * progress and end.
     */
    interface ControlsListener : OnSeekListener {
        fun onControlsVisibilityChanged(isVisible: Boolean)

        fun onPauseClicked()

        fun onPlayClicked()

        fun onStopClicked()

        fun onPlayPauseClicked()

        fun onJumpClicked(jumpOffset: Long)

        fun onMuteUnmuteClicked()

        fun onBackToStartClicked()
    }
}
