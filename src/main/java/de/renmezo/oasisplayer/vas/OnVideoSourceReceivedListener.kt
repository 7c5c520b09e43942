package de.renmezo.oasisplayer.vas

import de.renmezo.commons.error.OasisError
import de.renmezo.commons.models.input.VideoSource

/**
 * This callback should be called after the VideoAdSourceService gets [VideoSource]
 *
 */
interface OnVideoSourceReceivedListener {

    /**
     * Called when [VideoSource] is returned by VAS.
     */
    fun onReceived(videoSource: VideoSource)

    /**
     * Called when VAS returns [OasisError].
     */
    fun onFailure(oasisError: OasisError)
}
