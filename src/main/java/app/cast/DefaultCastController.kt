/*
 * CastButtonHelper whose state always reports no device available, so areDevicesAvailable returns
 * false.
 */
package app.cast

import androidx.mediarouter.app.MediaRouteButton
import de.renmezo.oasisplayer.cast.OasisCastConnectionState

class DefaultCastController : CastButtonHelper {
    override val state: CastState = CastState(
        connectionState = OasisCastConnectionState.NoDeviceAvailable
    )

    /**
     * Attaching a route button does nothing here.
     */
    override fun attachRouteButton(mediaRouteButton: MediaRouteButton) = Unit
}
