/*
 * Builds ad roll info from a Hornet event payload, resolving the lazily held payload only on the
 * first invocation of the factory.
 */
package de.renmezo.oasisplayer.hornet

import de.renmezo.oasisjsbridge.PayloadObject
import de.renmezo.oasisplayer.ad.AdEvent
import kotlin.reflect.KProperty

internal class AdRollInfoFactory(
    private val payloadObject: Lazy<PayloadObject>,
    private val payloadObjectMetadata: KProperty<*>
) : () -> AdEvent.AdRollInfo {

    override fun invoke(): AdEvent.AdRollInfo =
        AdEvent.AdRollInfo.createFromHornetEventPayload(payloadObject.value)
}
