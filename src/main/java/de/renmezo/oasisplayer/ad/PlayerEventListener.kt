/*
 * Contract for receiving both ad events and content events.
 */
package de.renmezo.oasisplayer.ad

import de.renmezo.oasisplayer.player.ContentEvent

interface PlayerEventListener {

    fun onAdEvent(adEvent: AdEvent)

    fun onContentEvent(contentEvent: ContentEvent)
}
