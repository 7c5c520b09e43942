package de.renmezo.oasisplayer.player_api

import android.view.KeyEvent
import de.renmezo.commons.models.input.AdMetadata
import de.renmezo.commons.models.input.ContentMetadata
import de.renmezo.commons.models.input.VideoReference
import de.renmezo.oasisplayer.ad.PlayerEventListener
import de.renmezo.oasisplayer.player.PlayerInfoProvider
import de.renmezo.oasisplayer.widget.control.ControlsInterface
import de.renmezo.oasisplayer.widget.video.PlayerView
import java.util.Date

/**
 * The interface is used as an API facade for the SDK.
 */
interface PlayerApiInterface : PlayerApiControl {

    /**
     * Pass a new [VideoReference] and the associated [ContentMetadata] to the player.
     *
     * @param videoReference Reference containing information about video content.
     * @param contentMetadata Metadata containing information about video content.
     */
    fun setContent(videoReference: VideoReference, contentMetadata: ContentMetadata)

    /**
     * Pass a new [VideoReference] and the associated [ContentMetadata] to the player.
     *
     * @param videoReference Reference containing information about video content.
     * @param contentMetadata Metadata containing information about video content.
     * @param initialPositionMs Initial position of the playback
     */
    fun setContent(videoReference: VideoReference, contentMetadata: ContentMetadata, initialPositionMs: Long)

    /**
     * Pass a new [VideoReference], the associated [ContentMetadata] and
     * [AdMetadata] to the player.
     *
     * @param videoReference Reference containing information about video content.
     * @param contentMetadata Metadata containing information about video content.
     * @param adMetadata Metadata containing information about pre/mid- roll ads.
     */
    fun setContent(videoReference: VideoReference, contentMetadata: ContentMetadata, adMetadata: AdMetadata)

    /**
     * Pass a new [VideoReference] and the associated [ContentMetadata] to the player.
     *
     * @param videoReference Reference containing information about video content.
     * @param contentMetadata Metadata containing information about video content.
     * @param initialTimestamp Absolute position of the playback
     */
    fun setContent(videoReference: VideoReference, contentMetadata: ContentMetadata, initialTimestamp: Date)

    /**
     * Pass a new [VideoReference], the associated [ContentMetadata] and [AdMetadata] to the player.
     *
     * @param videoReference Reference containing information about video content.
     * @param contentMetadata Metadata containing information about video content.
     * @param initialPositionMs Initial position of the playback
     */
    fun setContent(videoReference: VideoReference, contentMetadata: ContentMetadata, adMetadata: AdMetadata, initialPositionMs: Long)

    /**
     * Pass a new [VideoReference], the associated [ContentMetadata] and [AdMetadata] to the player.
     *
     * @param videoReference Reference containing information about video content.
     * @param contentMetadata Metadata containing information about video content.
     * @param initialTimestamp Absolute position of the playback
     */
    fun setContent(videoReference: VideoReference, contentMetadata: ContentMetadata, adMetadata: AdMetadata, initialTimestamp: Date)

    /**
     * Sets the View containing the video player.
     * For pausing or resuming the player, use [play] and [pause].
     *
     * @param playerView
     */
    fun setPlayerView(playerView: PlayerView)

    /**
     * Starts/Resumes the playback.
     */
    override fun play()

    /**
     * Attach controls, e.g. a controller to the player.
     *
     * @param controls Instance of the control interface.
     */
    fun addControls(controls: ControlsInterface)

    /**
     * Remove previously attached controls.
     *
     * @param controls Instance of the control interface.
     */
    fun removeControls(controls: ControlsInterface)

    /**
     * Deprecated with an empty message, so callers get no pointer to a replacement. It is still
     * part of the facade and every implementation must provide it.
     */
    @Deprecated("")
    fun getPlayerInfo(): PlayerInfoProvider

    /**
     * Follows the Android key-handling convention: the returned Boolean tells the caller whether
     * the event was handled, and false lets it pass on to other handlers.
     */
    fun handleRemoteControllerKey(event: KeyEvent): Boolean

    /**
     * Add a listener to receive player events.
     *
     * @param onPlayerEventListener Instance of [PlayerEventListener]
     */
    fun addPlayerEventListener(onPlayerEventListener: PlayerEventListener)

    /**
     * Remove a listener to receive player events.
     *
     * @param onPlayerEventListener Instance of [PlayerEventListener]
     */
    fun removePlayerEventListener(onPlayerEventListener: PlayerEventListener)

    /**
     * Remove all previously registered listeners.
     */
    fun clearPlayerEventListeners()

    /**
     * Add a listener to receive lifecycle events.
     *
     * @param onLifecylceListener Instance of [LifecycleListener]
     */
    fun addLifecycleListener(onLifecylceListener: LifecycleListener)

    /**
     * Remove a listener to receive lifecycle events.
     *
     * @param onLifecycleListener Instance of [LifecycleListener]
     */
    fun removeLifecycleListener(onLifecycleListener: LifecycleListener)

    /**
     * Remove all previously registered listeners.
     */
    fun clearLifecycleListeners()

}
