/*
 * Switches a PlayerView's ad controls and shutter overlay between content, ad and shutter modes,
 * holding the view only by a weak reference. Modes change the screen only after attach, which
 * forces SHUTTER and connects the surface view to the callback; detach releases that surface.
 */
package de.renmezo.oasisplayer.widget.video

import android.view.View

import java.lang.ref.WeakReference

import timber.log.Timber

class VideoModeHandler(
    private val surfaceCallback: SurfaceCallback,
    private val withMockingbirdPlayer: Boolean) {
    enum class UiMode {
        CONTENT,
        AD,
        SHUTTER
    }

    private var uiMode: UiMode? = null

    private var playerViewRef : WeakReference<PlayerView> = WeakReference(null)

    init {
        setUiMode(UiMode.SHUTTER)
    }

    fun setUiMode(mode: UiMode?) {
        Timber.i("uiMode = ${mode?.name})")

        // Repeated modes are ignored, so attach first clears uiMode to make its SHUTTER call take
        // effect on the new view.
        if(uiMode == mode) return
        uiMode = mode

        mode?.let { playerViewRef.get()?.apply {
            when(mode) {
                UiMode.CONTENT -> {
                    adControlsView.visibility = View.GONE
                    shutterView.visibility = View.GONE
                }
                UiMode.AD -> {
                    // With withMockingbirdPlayer true, AD mode keeps the ad controls hidden.
                    adControlsView.visibility = if (withMockingbirdPlayer) View.GONE else View.VISIBLE
                    shutterView.visibility = View.GONE
                }
                UiMode.SHUTTER -> {
                    adControlsView.visibility = View.GONE
                    shutterView.visibility = View.VISIBLE
                }
            }
        }}
    }

    fun attach(playerView: PlayerView) {
        playerViewRef = WeakReference(playerView)
        uiMode = null
        setUiMode(UiMode.SHUTTER)
        playerView.playerSurfaceView.attach(playerView.videoContainer, surfaceCallback)
    }

    fun detach() {
        playerViewRef.get()?.apply {
            playerSurfaceView.release()
            playerViewRef = WeakReference(null)
        }
    }

    companion object
}
