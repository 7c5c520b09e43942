/*
 * Production dispatchers: IO for io, Default for background, the Android main thread for main.
 */
package dispatchers

import kotlinx.coroutines.Dispatchers

class DefaultAppDispatchers : AppDispatchers {
    override val io = Dispatchers.IO
    override val background = Dispatchers.Default
    override val main = Dispatchers.Main
}
