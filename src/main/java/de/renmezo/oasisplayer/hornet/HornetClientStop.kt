/*
 * Stops playback by logging the call, then resetting the Orca player API.
 */
package de.renmezo.oasisplayer.hornet

import de.renmezo.oasisplayer.orca.OrcaNativeJsApi
import timber.log.Timber

internal fun OrcaNativeJsApi.runStop() {
    Timber.d("stop()")
    reset()
}
