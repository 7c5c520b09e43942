/*
 * Exposes the inherited unmute as a suspend function; the body only forwards the call.
 */
package de.renmezo.oasisplayer.hornet

internal suspend fun HornetJsApi.unmuteSuspend() = unmute()
