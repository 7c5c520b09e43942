package buildinfo

import de.renmezo.galileo.BuildConfig

/**
 * Tells whether this is a debug build.
 */
class DebugFlagProvider {
    fun create(): Boolean = BuildConfig.DEBUG
}
