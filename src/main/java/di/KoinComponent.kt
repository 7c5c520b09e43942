/*
 * Gives implementers a default Koin lookup from the platform's default global context.
 */
package di

import org.koin.core.Koin
import org.koin.mp.KoinPlatformTools

interface KoinComponent {
    fun getKoin(): Koin = KoinPlatformTools.defaultContext().get()
}
