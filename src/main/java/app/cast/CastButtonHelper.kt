package app.cast

import androidx.mediarouter.app.MediaRouteButton

/** The cast state and the route buttons that let the user pick a cast device. */
interface CastButtonHelper {
    val state: CastState
    fun attachRouteButton(mediaRouteButton: MediaRouteButton)

    companion object {
        private val shared: CastButtonHelper by lazy { DefaultCastController() }

        fun getInstance(): CastButtonHelper = shared
    }
}
