/*
 * Callback contract for receiving ad events, content events, errors, and a signal that content is
 * ready.
 */
package de.renmezo.oasisplayer.hornet

import de.renmezo.commons.error.OasisError
import de.renmezo.oasisplayer.ad.AdEvent
import de.renmezo.oasisplayer.player.ContentEvent

interface HornetClientListener {
    fun onAdEvent(adEvent: AdEvent)

    fun onContentEvent(contentEvent: ContentEvent)

    fun onError(error: OasisError)

    fun onContentReady()
}
