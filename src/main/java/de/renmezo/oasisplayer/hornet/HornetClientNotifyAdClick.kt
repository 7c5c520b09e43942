/*
 * Extension that forwards an ad click, with its URL, to Hornet.
 */
package de.renmezo.oasisplayer.hornet

internal fun HornetJsApi.runNotifyAdClick(url: String) {
    notifyAdClick(url)
}
