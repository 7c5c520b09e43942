/*
 * Defines what a playback strategy must offer on top of the basic controls, the ad-control
 * callbacks and bundle loading. This includes ducking, attaching a view, managing player event
 * listeners, reading player and runtime info, forwarding content errors, resetting, and hooking up
 * a Conviva tracker.
 */
package de.renmezo.oasisplayer.player_api

import de.renmezo.commons.error.OasisError
import de.renmezo.commons.models.output.RuntimeInfo
import de.renmezo.oasisplayer.ad.PlayerEventListener
import de.renmezo.oasisplayer.player.PlayerInfoProvider
import de.renmezo.oasisplayer.tracking.conviva.ConvivaTracker
import de.renmezo.oasisplayer.widget.control.AdControlsInterface
import de.renmezo.oasisplayer.widget.video.PlayerView

interface PlayerApiStrategyInterface : PlayerApiControl, AdControlsInterface.AdControlsListener, VideoBundleLoadable {

    fun setDucked(isDucked: Boolean)
    /**
     * Unlike the public facade, this accepts null, so a strategy can be left without a view.
     */
    fun setPlayerView(playerView: PlayerView?)
    fun addPlayerEventListener(onPlayerEventListener: PlayerEventListener)
    fun removePlayerEventListener(onPlayerEventListener: PlayerEventListener)
    fun removeAllPlayerEventListeners()
    /**
     * Both info getters return nullable values, so callers must handle the case where no info is
     * available.
     */
    fun getCurrentPlayerInfo(): PlayerInfoProvider?
    fun getCurrentRuntimeInfo(): RuntimeInfo?
    fun forwardContentError(error: OasisError)
    fun reset()
    fun setConvivaTrackerPlayer(convivaTracker: ConvivaTracker)
}
