package app.cast

import de.renmezo.oasisplayer.cast.OasisCastConnectionState

/**
 * True unless the helper's state reports that no cast device is available.
 */
fun CastButtonHelper.areDevicesAvailable(): Boolean {
    // Any state other than NoDeviceAvailable counts, including connecting and connected.
    return state.connectionState != OasisCastConnectionState.NoDeviceAvailable
}
