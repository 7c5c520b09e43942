/*
 * Couples one PlayerControls instance with the current PlayerView by giving it the view's surface
 * and subtitle view. Each attach creates a new SurfaceCallback and stores it in surfaceCallback; a
 * callback ignores events once that field no longer points to it, so surface events from a
 * replaced view stop reaching the player. The PlayerView is held only through a weak reference.
 * detach either releases the surface view or just clears the player's surface, and release drops
 * the current callback.
 */
package de.renmezo.oasisplayer.widget.video

import android.view.Surface
import de.renmezo.oasisplayer.player.PlayerControls
import app.util2.Logger2
import java.lang.ref.WeakReference

/**
 * Handler for coupling the OasisPlayer with the active PlayerView
 */
internal class VideoViewHandler {

    private var playerViewRef: WeakReference<PlayerView?> = WeakReference(null)
    private var surfaceCallback: SurfaceCallback? = null


    private fun createContentSurfaceCallback(videoPlayer: PlayerControls,
                                             oldSurfaceView: OasisPlayerSurfaceView?): SurfaceCallback {
        return object : SurfaceCallback {

            /**
             * Remembers which surface this callback gave the player, to compare against on
             * destroy.
             */
            private var surfaceRef = WeakReference<Surface?>(null)

            override fun onSurfaceCreated(surface: Surface) {
                Logger2.debug("Surface created.")
                // A replaced or cleared callback must not change the player's surface.
                if (surfaceCallback !== this) {
                    return
                }

                surfaceRef = WeakReference(surface)

                // Attach the surface
                Logger2.debug("Attaching surface to video player...")
                videoPlayer.setSurface(surface)

                // The previous view is released only after the new surface has been handed to the
                // player.
                if (oldSurfaceView != null) {
                    Logger2.debug("Releasing previous surface view after attach...")
                    oldSurfaceView.release()
                }
            }

            override fun onSurfaceDestroyed() {
                Logger2.debug("Surface destroyed.")
                if (surfaceCallback !== this) {
                    return
                }

                // Only detach the surface if it is still the one used by the video player
                val currentSurface = videoPlayer.getSurface()
                // If a newer surface was set in the meantime, it is left in place.
                if (currentSurface == surfaceRef.get()) {
                    Logger2.debug("Detaching surface from video player...")
                    videoPlayer.clearSurface()
                }
            }
        }
    }

    fun attach(playerView: PlayerView, videoPlayer: PlayerControls, releasePreviousView: Boolean) {
        Logger2.debug("Attaching view...")
        // Read before playerViewRef is overwritten; null when the previous view should be kept.
        val previousSurfaceView = if (releasePreviousView) playerViewRef.get()?.playerSurfaceView else null
        playerViewRef = WeakReference(playerView)

        val surfaceCallback = createContentSurfaceCallback(videoPlayer, oldSurfaceView = previousSurfaceView)
        // Stored before attaching, because attach calls onSurfaceCreated at once when the surface
        // is already valid, and the callback checks this field.
        this.surfaceCallback = surfaceCallback

        playerView.playerSurfaceView.attach(playerView.videoContainer, surfaceCallback)

        videoPlayer.setSubtitleView(playerView.subtitleView)
    }

    fun detach(videoPlayer: PlayerControls, doReleaseView: Boolean) {
        Logger2.debug("Detaching player view...")

        playerViewRef.get()?.let { playerView ->
            if (doReleaseView) {
                Logger2.debug("Releasing surface view...")
                playerView.playerSurfaceView.release()
            } else {
                Logger2.debug("Detaching video player surface from video player...")
                videoPlayer.clearSurface()

                // Stop passing surface events of the detached view to the video player
                this.surfaceCallback = null
            }
            // The subtitle view is disconnected and the view reference dropped in both branches,
            // and only when a view is still referenced.
            videoPlayer.setSubtitleView(null)
            playerViewRef = WeakReference(null)
        }
    }

    /**
     * Only stops surface events; the player's surface and the view reference are left unchanged.
     */
    fun release() {
        this.surfaceCallback = null
    }
}
