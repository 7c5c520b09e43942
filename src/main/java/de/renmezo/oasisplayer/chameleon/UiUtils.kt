/*
 * Declares two UI hooks: throttling and skipping ads in debug mode.
 */
package de.renmezo.oasisplayer.chameleon

interface UiUtils {
    fun throttle()
    fun skipAdsInDebugMode()
}
