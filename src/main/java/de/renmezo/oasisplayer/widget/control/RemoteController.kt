/*
 * Maps remote-control key presses onto controls listener callbacks and onto the visibility of a
 * wrapped default controls view. The constructor subscribes to that view, so its visibility
 * changes update isPlayerUiVisible and are relayed to this class's own listeners; the view's other
 * callbacks are ignored. Key handling needs setPlayerInfoProvider and at least one
 * addControlsListener call first. Fast-forward and rewind go to a DpadSeekController, whose inner
 * PlayerInfoSeekControl reads the position and duration from the provider and fans seek events out
 * to the listeners.
 */
package de.renmezo.oasisplayer.widget.control

import de.renmezo.oasisplayer.widget.control.AdControlsInterface.AdControlsListener
import de.renmezo.oasisplayer.widget.control.ControlsInterface.ControlsListener
import android.view.KeyEvent

import de.renmezo.oasisplayer.ad.PlayerEventListener
import de.renmezo.oasisplayer.player.PlayerInfoProvider
import de.renmezo.oasisplayer.player_api.LifecycleListener

import com.google.android.exoplayer2.C
import java.util.concurrent.CopyOnWriteArraySet

open class RemoteController(private val defaultControlsView: ControlsInterface) : ControlsInterface, AdControlsInterface {
    private var playerInfoProvider: PlayerInfoProvider? = null
    /**
     * Mirrors the default view's last reported visibility; hideControls consults it to decide
     * whether Back is consumed.
     */
    private var isPlayerUiVisible = false
    private var controlsListener: ControlsListener? = null
    private var lifecycleListener: LifecycleListener? = null
    private var playerEventListener: PlayerEventListener? = null

    private val dpadSeekController = DpadSeekController(PlayerInfoSeekControl(), DpadSeekController.SeekMode.MODE_MEDIA)


    /**
     * Copy-on-write sets ignore duplicate registrations and iterate over a snapshot, so a listener
     * may add or remove listeners during a dispatch without breaking the loop.
     */
    private var controlsListeners = CopyOnWriteArraySet<ControlsListener>()
    private var adControlsListeners = CopyOnWriteArraySet<AdControlsListener>()

    override fun getPlayerEventListener(): PlayerEventListener? = playerEventListener
    override fun getLifecycleListener(): LifecycleListener? = lifecycleListener

    init {
        // Only the visibility callback does work: it records the flag first, then relays it to
        // every listener registered here.
        defaultControlsView.addControlsListener(object : ControlsInterface.ControlsListener {
            override fun onControlsVisibilityChanged(isVisible: Boolean) {
                isPlayerUiVisible = isVisible
                controlsListeners.forEach { it.onControlsVisibilityChanged(isVisible) }
            }

            override fun onSeekStarted() {
            }

            override fun onSeekProgress(position: Long) {
            }

            override fun onSeekEnded(position: Long) {
            }

            override fun onPauseClicked() {
            }

            override fun onPlayClicked() {
            }

            override fun onStopClicked() {
            }

            override fun onPlayPauseClicked() {
            }

            override fun onJumpClicked(jumpOffset: Long) {
            }

            override fun onMuteUnmuteClicked() {
            }

            override fun onBackToStartClicked() {
            }
        })
    }


    override fun addControlsListener(listener: ControlsListener) {
        controlsListeners.add(listener)
    }

    override fun removeControlsListener(listener: ControlsListener) {
        controlsListeners.remove(listener)
    }

    /**
     * Stored as a Long on the seek helper; how it shapes a seek is decided there.
     */
    fun setSeekStepCount(seekStep: Int) {
        dpadSeekController.seekStep = seekStep.toLong()
    }

    /**
     * Returns false without looking at the key until a provider is set and a listener exists, so
     * early presses pass to other handlers. Each branch checks ACTION_UP itself, so down events
     * return false, while seek keys go to the helper on every action.
     */
    fun handleKeyEvent(event: KeyEvent): Boolean {
        if (playerInfoProvider == null || controlsListeners.size == 0 )
            return false
        val action = event.action
        val keyCode = event.keyCode
        return when (keyCode) {
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD,
            KeyEvent.KEYCODE_MEDIA_REWIND -> dpadSeekController.onKey(null, keyCode, event)

            KeyEvent.KEYCODE_DPAD_CENTER -> showControls(action)

            KeyEvent.KEYCODE_BACK -> hideControls(action)

            KeyEvent.KEYCODE_MEDIA_PLAY -> play(action)
            KeyEvent.KEYCODE_MEDIA_PAUSE -> pause(action)
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> playPause(action)
            KeyEvent.KEYCODE_MEDIA_STOP -> stop(action)
            KeyEvent.KEYCODE_MEDIA_NEXT -> next(action)
            KeyEvent.KEYCODE_MEDIA_PREVIOUS -> previous(action)

            else -> false
        }
    }

    /**
     * Consumed only on key up, so the down event of the same press returns false and each press
     * notifies the listeners once.
     */
    private fun play(action: Int): Boolean {
        return if (action == KeyEvent.ACTION_UP) {
            controlsListeners.forEach { it.onPlayClicked() }
            true
        } else {
            false
        }
    }

    private fun pause(action: Int): Boolean {
        return if (action == KeyEvent.ACTION_UP) {
            controlsListeners.forEach { it.onPauseClicked() }
            true
        } else {
            false
        }
    }

    protected fun next(action: Int): Boolean {
        return false
    }

    protected fun previous(action: Int): Boolean {
        return false
    }

    private fun playPause(action: Int): Boolean {
        return if (action == KeyEvent.ACTION_UP) {
            controlsListeners.forEach { it.onPlayPauseClicked() }
            true
        } else {
            false
        }
    }

    private fun stop(action: Int): Boolean {
        return if (action == KeyEvent.ACTION_UP) {
            controlsListeners.forEach { it.onStopClicked() }
            true
        } else {
            false
        }
    }

    private fun showControls(action: Int): Boolean {
        return if (action == KeyEvent.ACTION_UP) {
            defaultControlsView.setVisible(true)
            true
        } else {
            false
        }
    }

    /**
     * Back is consumed only while the controls are visible; otherwise returning false lets other
     * handlers act on Back.
     */
    private fun hideControls(action: Int): Boolean {
        return if (action == KeyEvent.ACTION_UP && isPlayerUiVisible) {
            defaultControlsView.setVisible(false)
            true
        } else {
            false
        }
    }

    override fun addAdControlsListener(listener: AdControlsInterface.AdControlsListener) {
        adControlsListeners.add(listener)
    }

    override fun removeAdControlsListener(listener: AdControlsInterface.AdControlsListener) {
        adControlsListeners.remove(listener)
    }

    override fun setPlayerInfoProvider(playerInfoProvider: PlayerInfoProvider) {
        this.playerInfoProvider = playerInfoProvider
    }

    override fun setVisible(visible: Boolean) {
    }

    private inner class PlayerInfoSeekControl :
        DpadSeekController.PlaybackSeekControl {
        override val duration: Int get() {
            // without a known duration the unset time value is returned, truncated to Int
            return (playerInfoProvider?.duration ?: C.TIME_UNSET).toInt()
        }

        /**
         * The provider's Long position is narrowed to an Int, and with no provider it reads 0.
         */
        override val position: Int get() {
            return (playerInfoProvider?.currentPosition ?: 0L).toInt()
        }

        /**
         * Seek callbacks from the helper fan out unchanged to every registered controls listener,
         * with no ad check here.
         */
        override fun onSeekStarted() {
            controlsListeners.forEach {
                it.onSeekStarted()
            }
        }

        override fun onSeekProgress(position: Long) {
            controlsListeners.forEach {
                it.onSeekProgress(position)
            }
        }

        override fun onSeekEnded(position: Long) {
            controlsListeners.forEach {
                it.onSeekEnded(position)
            }
        }
    }
}
